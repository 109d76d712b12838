/*
 * Builds a pager of four-column app grids from ThemeModel.allApps, cutting the list into slices of
 * 16 and making one indicator dot per page. The first dot gets the current bitmap and the others
 * the default one. The dots wait until the first measure pass finds a parent view, then go into
 * its ll_tipcontent once.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

/**
 * The app picker of SelectAppMoudleActive: the installed apps in pages of 16 (four columns), a
 * dot per page in the parent's ll_tipcontent. A tap reports the app to {@link #appItemListener}.
 */
public class PaperViewSelectAppMoudle extends ViewPager {
	private static final int PER_SCREEN_COUNT = 16;

	/**
	 * Static, so one listener serves every picker, and a later setAppItemListener call replaces it
	 * for all of them.
	 */
	static AppItemListener appItemListener;

	View.OnClickListener appClickListener = new AppClickListener(this);
	List<View> indicatorViews = new ArrayList<View>();
	Bitmap currentIndicatorBitmap;
	Bitmap defaultIndicatorBitmap;
	private boolean indicatorsAdded;

	public PaperViewSelectAppMoudle(Context context) {
		this(context, null);
	}

	public PaperViewSelectAppMoudle(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentIndicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pageindicator_current);
		defaultIndicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pageindicator_default);
		// A null app list is treated as empty instead of failing.
		List<AppInfo> apps = ThemeModel.allApps == null ? new ArrayList<AppInfo>() : ThemeModel.allApps;
		List<View> pages = new ArrayList<View>();
		// The pages.isEmpty() test keeps at least one page, so no apps give one empty grid and one
		// dot. With 35 apps, start runs 0, 16 and 32, giving pages of 16, 16 and 3 apps and three
		// dots.
		for (int start = 0; start < apps.size() || pages.isEmpty(); start += PER_SCREEN_COUNT) {
			GridView grid = new GridView(context);
			grid.setNumColumns(4);
			grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Math.min keeps both ends inside the list. subList returns a view backed by allApps,
			// so that list must not change size while these grids show it.
			grid.setAdapter(new AppListAdapter(this, context,
					apps.subList(Math.min(start, apps.size()), Math.min(start + PER_SCREEN_COUNT, apps.size()))));
			pages.add(grid);
			ImageView dot = new ImageView(context);
			dot.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(15)));
			dot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// pages.size() is 1 only on the first pass, so only the first dot starts as current.
			dot.setImageBitmap(pages.size() == 1 ? currentIndicatorBitmap : defaultIndicatorBitmap);
			indicatorViews.add(dot);
		}
		setAdapter(new PaperPagerAdapter(this, pages));
	}

	public static void setAppItemListener(AppItemListener listener) {
		appItemListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The dots go into the parent's tip container once the pager is attached to it.
		if (!indicatorsAdded && getParent() instanceof View) {
			LinearLayout tips = (LinearLayout) ((View) getParent()).findViewById(R.id.ll_tipcontent);
			for (View dot : indicatorViews) {
				tips.addView(dot);
			}
			indicatorsAdded = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
