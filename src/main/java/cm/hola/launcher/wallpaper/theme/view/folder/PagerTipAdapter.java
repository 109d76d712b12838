/*
 * Pages through a fixed list of prebuilt views for AddItemIntoFolderActivity and keeps the
 * activity's page indicators in step: the current page's indicator shows the selected image and
 * every other indicator shows the plain one.
 */
package cm.hola.launcher.wallpaper.theme.view.folder;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cm.hola.launcher.wallpaper.theme.R;

import java.util.List;

public class PagerTipAdapter extends PagerAdapter {
	private List<View> views;
	final AddItemIntoFolderActivity activity;

	public PagerTipAdapter(AddItemIntoFolderActivity context, List views) {
		this.activity = context;
		this.views = views;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each position maps to one prebuilt view, which is also returned as the page key, so
		// isViewFromObject can compare by identity.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Runs on every setPrimaryItem call and decodes a new bitmap for each indicator; indicator
		// i matches page i, so a position beyond the indicator count leaves all of them
		// unselected.
		int i = 0;
		for (i = 0; i < activity.pageIndicators.size(); i++) {
			if (i == position) {
				((ImageView) activity.pageIndicators.get(i))
						.setImageBitmap(BitmapFactory.decodeResource(
								activity.getResources(),
								R.drawable.change_pager_tip_selected));
			} else {
				((ImageView) activity.pageIndicators.get(i))
						.setImageBitmap(BitmapFactory.decodeResource(
								activity.getResources(),
								R.drawable.change_pager_tip));

			}
		}
		super.setPrimaryItem(container, position, object);
	}

}
