/*
 * Inflates the garland search bar layout into itself, fills its line image with a bitmap from the
 * theme's search icon folder, and hands clicks on the bar to SearchBarWidgetGarlendClickListener.
 * All three constructors run the same setup.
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

public class SearchBarWidgetGarlend extends LinearLayout{
	private LinearLayout searchBar;
	private ImageView lineImage;

	public SearchBarWidgetGarlend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public SearchBarWidgetGarlend(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SearchBarWidgetGarlend(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_garlend, this, true);
		// This layout gets only the line image from the theme; no search icon bitmap is loaded.
		Bitmap lineBitmap = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/search/search_bg_line.png");
		searchBar = (LinearLayout) findViewById(R.id.ll_searchbar1);

		lineImage = (ImageView) findViewById(R.id.img_line);

		lineImage.setImageBitmap(lineBitmap);

		// Clicks are taken on the bar layout rather than the line image, so the whole bar
		// responds.
		searchBar.setOnClickListener(new SearchBarWidgetGarlendClickListener(this));

	}

}
