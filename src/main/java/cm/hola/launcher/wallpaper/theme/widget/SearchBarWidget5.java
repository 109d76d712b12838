/*
 * Builds a search bar from four theme images (a left cap, a middle line, a right cap and a search
 * icon), each loaded from the theme's icon folder into its own image view in the inflated layout.
 * Clicks on the root layout go to SearchBarWidget5ClickListener. All three constructors run the
 * same setup.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;

public class SearchBarWidget5 extends LinearLayout {

	private LinearLayout backgroundRoot;
	private ImageView leftImage;
	private ImageView middleLineImage;
	private ImageView rightImage;
	private ImageView searchButtonIcon;

	public SearchBarWidget5(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public SearchBarWidget5(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SearchBarWidget5(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		// The layout is inflated first because the findViewById calls below only find views that
		// are already attached to this widget.
		LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar5, this, true);

		leftImage = (ImageView) findViewById(R.id.img_left);
		middleLineImage = (ImageView) findViewById(R.id.img_middleline);
		rightImage = (ImageView) findViewById(R.id.img_right);
		backgroundRoot = (LinearLayout) findViewById(R.id.ll_bg_root);
		searchButtonIcon = (ImageView) findViewById(R.id.img_searchbar1_btn);

		// All four bitmaps come from the same icon/search folder, so a theme restyles the bar by
		// replacing those files.
		Bitmap searchButtonIconBitmap = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/search/search_icon.png");
		Bitmap searchBarLeftBgBitmap = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/search/search_left.png");
		Bitmap searchBarRightBgBitmap = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/search/search_right.png");
		Bitmap searchBarMiddleBitmap = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/search/middle_line.png");

		middleLineImage.setImageBitmap(searchBarMiddleBitmap);
		leftImage.setImageBitmap(searchBarLeftBgBitmap);
		rightImage.setImageBitmap(searchBarRightBgBitmap);
		searchButtonIcon.setImageBitmap(searchButtonIconBitmap);

		// Only the root layout gets a listener, so a tap on any part of the bar, caps included,
		// goes through this one handler.
		backgroundRoot.setOnClickListener(new SearchBarWidget5ClickListener(this));

	}

}
