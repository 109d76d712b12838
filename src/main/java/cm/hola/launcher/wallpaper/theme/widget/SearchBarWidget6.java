/*
 * Inflates the sixth search bar layout into itself, draws the bar's background and its button icon
 * from images in the theme's clock icon folder, and hands clicks on the bar to
 * SearchBarWidget6ClickListener. All three constructors run the same setup.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;

public class SearchBarWidget6 extends LinearLayout {

	private LinearLayout searchBar;
	private ImageView searchButtonIcon;

	public SearchBarWidget6(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public SearchBarWidget6(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SearchBarWidget6(Context context) {
		super(context);
		initViews();
	}

	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar6, this, true);
		// Unlike the other search bars, both images come from icon/clock instead of icon/search.
		Bitmap searchBarBgBitmap = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/clock/search_bg.png");
		Bitmap searchButtonIconBitmap = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/clock/search_icon.png");
		searchBar = (LinearLayout) findViewById(R.id.ll_searchbar1);

		// The background is set in code from the theme file, wrapped in a BitmapDrawable built
		// without a Resources object, and replaces any background the layout set.
		searchBar.setBackground(new BitmapDrawable(searchBarBgBitmap));
		searchButtonIcon = (ImageView) findViewById(R.id.img_searchbar1_btn);

		searchButtonIcon.setImageBitmap(searchButtonIconBitmap);

		// The bar that now shows the themed background is also the click target.
		searchBar.setOnClickListener(new SearchBarWidget6ClickListener(this));

	}

}
