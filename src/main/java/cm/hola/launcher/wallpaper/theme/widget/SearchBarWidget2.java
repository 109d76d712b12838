/*
 * Inflates the second search bar layout into itself, loads the search icon from the theme's icon
 * folder into its button image, and hands clicks anywhere on the bar to
 * SearchBarWidget2ClickListener. All three constructors run the same setup.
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

public class SearchBarWidget2 extends LinearLayout {
	private LinearLayout searchBar;
	private ImageView searchButtonIcon;

	public SearchBarWidget2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public SearchBarWidget2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SearchBarWidget2(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar2, this, true);
		// The bitmap is loaded before the views are looked up, but it is only applied once the
		// image view has been found.
		Bitmap searchButtonIconBitmap = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/search/search_icon.png");
		searchBar = (LinearLayout) findViewById(R.id.ll_searchbar1);

		searchButtonIcon = (ImageView) findViewById(R.id.img_searchbar1_btn);

		searchButtonIcon.setImageBitmap(searchButtonIconBitmap);

		// The click target is the whole bar layout, not just the icon, so a tap anywhere on it
		// goes to the listener.
		searchBar.setOnClickListener(new SearchBarWidget2ClickListener(this));

	}

}
