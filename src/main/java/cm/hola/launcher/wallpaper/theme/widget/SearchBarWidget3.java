/*
 * Inflates the third search bar layout into itself, shows the theme's search icon in its button
 * image, and hands clicks anywhere on the bar to SearchBarWidget3ClickListener. It reuses the same
 * view ids as SearchBarWidget2 (ll_searchbar1 and img_searchbar1_btn), so only the layout file
 * tells the two apart.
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

public class SearchBarWidget3 extends LinearLayout{
	private LinearLayout searchBar;
	private ImageView searchButtonIcon;

	public SearchBarWidget3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public SearchBarWidget3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SearchBarWidget3(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar3, this, true);
		// Loads the background image from the theme's icon folder; this method assigns it to no
		// view.
		Bitmap searchBarBgBitmap = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/search/search_bg.png");
		Bitmap searchButtonIconBitmap = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/search/search_icon.png");
		searchBar = (LinearLayout) findViewById(R.id.ll_searchbar1);

		searchButtonIcon = (ImageView) findViewById(R.id.img_searchbar1_btn);

		searchButtonIcon.setImageBitmap(searchButtonIconBitmap);

		// The listener gets this widget, not the inner bar, as its reference.
		searchBar.setOnClickListener(new SearchBarWidget3ClickListener(this));

	}
	
	

}
