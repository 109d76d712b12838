/*
 * Splits the shared app list into pages of a ViewPager, one four-column GridView per page, with
 * one dot indicator per page. initPages builds the pages and dots. The first onMeasure after that
 * finds the parent layout, adds the dots to its tip container and connects the OK and cancel
 * buttons. selectedApps holds the apps picked so far. Either button sends a broadcast and clears
 * that list, then resetPages rebuilds the pages and empties the tip container, so the next measure
 * pass adds the new dots.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.common.AdState;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;
import cm.hola.launcher.wallpaper.theme.view.BubbleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐藏应用选择列表控件
 */
public class PagerViewSelectApp extends ViewPager implements
		View.OnClickListener {

	/**
	 * One GridView per page, in page order; initPages hands this list to AppPagerAdapter as the
	 * pager's pages.
	 */
	private List<View> gridViews;
	private LinearLayout parentLayout;
	private LinearLayout tipContainer;
	List<View> indicators;
	List<AppInfo> selectedApps;
	List<BubbleTextView> bubbleViews;
	List<AppInfo> hiddenApps;
	private ViewGroup.LayoutParams indicatorParams;
	private List<AppInfo> apps;
	private Button okButton;
	private Button cancelButton;
	private int pageCount;
	/**
	 * Set once the parent's views are wired in onMeasure; initPages clears it, so a rebuild makes
	 * the next measure pass wire the new dots again.
	 */
	private boolean initialized;

	/**
	 * Apps per page; with four grid columns a full page is four rows.
	 */
	private static final int PER_SCREEN_COUNT = 16;

	public PagerViewSelectApp(Context context) {
		super(context);
	}

	public PagerViewSelectApp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Pages and dots are built right after inflation, so the dots already exist when the first
		// onMeasure adds them to the tip container.
		initPages();
	}

	public void initPages() {
		this.pageCount = 0;
		this.initialized = false;
		this.indicators = new ArrayList<View>();
		this.bubbleViews = new ArrayList<BubbleTextView>();
		this.indicatorParams = new ViewGroup.LayoutParams(
				DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(15));
		this.gridViews = new ArrayList<View>();
		this.selectedApps = new ArrayList<AppInfo>();
		this.apps = new ArrayList<AppInfo>();
		// Uses the shared ThemeModel.allApps list itself, so the page count reflects its size at
		// the time of this call.
		this.apps = ThemeModel.allApps;
		if (this.apps != null && this.apps.size() > 0) {
			// Ceiling division. For example, 37 apps gives 37 % 16 = 5, so 37 / 16 + 1 = 3 pages;
			// exactly 32 apps gives 2 pages.
			if (apps.size() % PER_SCREEN_COUNT > 0) {
				pageCount = apps.size() / PER_SCREEN_COUNT + 1;
			} else {
				pageCount = apps.size() / PER_SCREEN_COUNT;
			}
			for (int j = 0; j < pageCount; j++) {
				List<AppInfo> appTempList = new ArrayList<AppInfo>();
				// Takes the slice [j*16, j*16+16), cut short at the list end, so the last page of
				// 37 apps holds indices 32 to 36.
				for (int i = j * PER_SCREEN_COUNT; i < (j * PER_SCREEN_COUNT + PER_SCREEN_COUNT)
						&& i < apps.size(); i++) {
					AppInfo appInfo = apps.get(i);
					appTempList.add(appInfo);
				}
				AppListAdapter adapter = new AppListAdapter(this, getContext(),
						appTempList);
				GridView gridview = new GridView(getContext());
				gridview.setNumColumns(4);
				gridview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				gridview.setAdapter(adapter);
				gridViews.add(gridview);
			}
			for (int i = 0; i < pageCount; i++) {
				ImageView dot = new ImageView(getContext());
				dot.setLayoutParams(indicatorParams);
				dot.setBackgroundResource(R.drawable.ic_pageindicator_default);
				dot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				indicators.add(dot);
			}
		} else {
			// With no apps there is still one dot and one empty GridView with no adapter, so the
			// pager and the indicator strip are never empty.
			ImageView dot = new ImageView(getContext());
			dot.setLayoutParams(indicatorParams);
			dot.setBackgroundResource(R.drawable.ic_pageindicator_default);
			dot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			indicators.add(dot);
			GridView gridview = new GridView(getContext());
			gridview.setNumColumns(4);
			gridview.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			gridViews.add(gridview);
		}
		// Index 0 always exists because both branches add at least one dot; the first page starts
		// highlighted.
		indicators.get(0).setBackgroundResource(R.drawable.ic_pageindicator_current);
		AppPagerAdapter pagerAdapter = new AppPagerAdapter(this, gridViews);
		setAdapter(pagerAdapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!initialized) {
			this.hiddenApps = PrivateAppActivity.hiddenApps;
			// Requires the parent to be a LinearLayout that contains ll_tipcontent and both
			// select-app buttons; otherwise the cast or the listener calls throw here.
			this.parentLayout = ((LinearLayout) this.getParent());
			tipContainer = ((LinearLayout) this.parentLayout
					.findViewById(R.id.ll_tipcontent));
			for (int i = 0; i < indicators.size(); i++) {
				tipContainer.addView(indicators.get(i));
			}
			this.cancelButton = ((Button) this.parentLayout
					.findViewById(R.id.btn_selectapp_cancel));
			this.okButton = ((Button) this.parentLayout
					.findViewById(R.id.btn_selectapp_ok));
			this.okButton.setOnClickListener(this);
			this.cancelButton.setOnClickListener(this);
			initialized = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Package-visible listener built around this view; selectedApps, bubbleViews and indicators
	 * are also package-visible, so classes in this package can reach them.
	 */
	View.OnClickListener clickListener = new AppSelectClickListener(this);

	@Override
	public void onClick(View view) {
		Intent intent = new Intent("cm.hola.launcher.wallpaper.theme.action");
		intent.putExtra("call_back_type", 1003);
		switch (view.getId()) {
		case R.id.btn_selectapp_ok:
			// The picks are appended to the shared AdState list before the broadcast, so a
			// receiver of the action already sees them.
			AdState.selectedApps.addAll(this.selectedApps);
			this.getContext().sendBroadcast(intent);
			this.selectedApps.clear();
			this.resetPages();
			break;
		case R.id.btn_selectapp_cancel:
			// Adding an empty list leaves AdState.selectedApps as it was, so cancel only sends the
			// broadcast and resets.
			AdState.selectedApps.addAll(new ArrayList<AppInfo>());
			getContext().sendBroadcast(intent);
			selectedApps.clear();
			resetPages();
			break;
		}

	}

	/**
	 * 清除所有选择页面并重置
	 */
	public void resetPages() {
		initPages();
		// initPages has already made new dots; clearing the old ones here leaves the container
		// empty until onMeasure, now uninitialized, adds the new set.
		this.tipContainer.removeAllViews();
	}

}
