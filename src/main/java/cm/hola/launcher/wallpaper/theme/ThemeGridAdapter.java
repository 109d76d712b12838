package cm.hola.launcher.wallpaper.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import cm.hola.launcher.wallpaper.theme.ads.AdBaseView;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.ImageOptions;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

import java.util.List;

/**
 * Grid adapter for the theme switcher with one cell per ThemeInfo in the list it was given. Cells
 * are inflated once and reused through a ThemeViewHolder stored in the view's tag. For a theme
 * whose isDownloaded is true the image is hidden and the container filled: description "000" or
 * "001" builds an AdBaseView with 0 or 1 as its fourth argument, and any other description gets a
 * blank full-size layout. Other themes show their first screenshot through the shared ImageLoader.
 */
class ThemeGridAdapter extends BaseAdapter {
		final ThemeSwitcherActivity activity;
		private LayoutInflater inflater;
		private List<ThemeInfo> items;

		public ThemeGridAdapter(ThemeSwitcherActivity activity, Context context, List themes){
			this.activity = activity;
			this.inflater = LayoutInflater.from(context);
			// The adapter keeps the caller's list object, not a copy, so later changes to that
			// list show once the grid is refreshed.
			items = themes;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position){
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup group) {
			ThemeInfo theme = (ThemeInfo)this.items.get(position);
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.theme_item_layout, null);
				ThemeViewHolder holder = new ThemeViewHolder();
				holder.container = ((RelativeLayout)convertView.findViewById(R.id.rel_adview_content));
				holder.image = ((ImageView)convertView.findViewById(R.id.foto_theme_item));
				ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
				// Three cells fit across after 20 dp of spacing, in a 9:16 shape. Example: a
				// 1080-px screen at density 3.0 gives (1080 - 60) / 3 = 340 wide and (int)(16 *
				// 340 / 9) = 604 high.
				layoutParams.width = ((DisplayUtils.getScreenWidth(this.activity) - DisplayUtils.dpToPx(20)) / 3);
				layoutParams.height = ((int)(16.0F * layoutParams.width / 9.0F));
				holder.image.setLayoutParams(layoutParams);
				// The container gets the same params object, so the ad slot matches the image
				// size.
				holder.container.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			}
			ThemeViewHolder tag = (ThemeViewHolder)convertView.getTag();
			if (theme.isDownloaded()) {
				String description = theme.getDescription();
				AdBaseView adBaseView = null;
				if ("000".equals(description)) {
					adBaseView = new AdBaseView(this.activity.getApplicationContext(), 4, "FB_PLACEMENT_ID_THEME", 0, true, 1200000);
				} else if ("001".equals(description)) {
					adBaseView = new AdBaseView(this.activity.getApplicationContext(), 4, "FB_PLACEMENT_ID_THEME", 1, true, 1200000);
				}
				if (adBaseView != null) {
					// addView throws if the view already has a parent, so any parent is emptied
					// first.
					ViewGroup parent = (ViewGroup)adBaseView.getParent();
					if (parent != null) {
						parent.removeAllViews();
					}
					tag.container.setVisibility(View.VISIBLE);
					// A reused cell may still hold an earlier ad or layout, so the container is
					// cleared before the new view is added.
					tag.container.removeAllViews();
					tag.image.setVisibility(View.GONE);
					tag.container.addView(adBaseView);
				} else {
					RelativeLayout layout = new RelativeLayout(this.activity.getApplicationContext());
					// -1 is MATCH_PARENT, so the blank layout fills the container both ways.
					layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
					layout.setBackgroundColor(-1);
					tag.container.setVisibility(View.VISIBLE);
					tag.image.setVisibility(View.GONE);
					tag.container.removeAllViews();
					tag.container.addView(layout);
				}
			}else{
				// Clearing drops any ad or layout left in a reused cell before the screenshot is
				// shown.
				tag.container.removeAllViews();
				tag.image.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(theme.getScreenshots()[0], tag.image, ImageOptions.getDefaultOptions(), null, null);
			}
			return convertView;
		}
	}
