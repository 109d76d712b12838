/*
 * Builds a search bar by inflating its layout into itself, filling two image views with bitmaps
 * loaded from the theme's icon folder, and handing clicks on the background to
 * SearchBarDiamondClickListener. Every constructor runs the same setup, so it looks the same
 * whether built in code or from XML.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;

public class SearchBarDiamond extends LinearLayout {
	private LinearLayout searchBackground;
	/**
	 * Package-private, like searchAnimator, so other classes in this package can reach them.
	 */
	ImageView searchDropIcon;
	private ImageView searchIcon;
	AnimatorSet searchAnimator;

	public SearchBarDiamond(Context context) {
		super(context);
		initViews();
	}

	public SearchBarDiamond(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SearchBarDiamond(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * 赋予控件不同的样式
	 */
	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_diamond, this, true);
		searchBackground = (LinearLayout) findViewById(R.id.mll_searchbg);
		searchIcon = (ImageView) findViewById(R.id.img_search_icon);
		searchDropIcon = (ImageView) findViewById(R.id.img_search_drop);

		// The search_icon image goes to the drop icon and the SHEARCH image to the main search
		// icon.
		Bitmap bitmapOne = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/search/search_icon.png");
		Bitmap bitmapTwo = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/search/SHEARCH.png");

		searchIcon.setImageBitmap(bitmapTwo);
		searchDropIcon.setImageBitmap(bitmapOne);

		// The listener gets this view rather than the background, giving it access to the whole
		// widget.
		searchBackground.setOnClickListener(new SearchBarDiamondClickListener(this));

	}

}
