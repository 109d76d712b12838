/*
 * Feeds a grid of AdvertItem entries for MoreActivity. Each cell shows the item's title and icon.
 * A click on the icon starts the item's intent through AdvertItemClickListener, which reaches the
 * activity through the adapter's activity field.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.model.app.AdvertItem;

import java.util.List;

class AdvertGridAdapter extends BaseAdapter {
	final MoreActivity activity;
	Context context;
	List<AdvertItem> items;

	public AdvertGridAdapter(MoreActivity activity, Context context, List items) {
		this.activity = activity;
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ImageView imageview;
		TextView textview;
		// A recycled cell is reused as is and only a null view inflates a new layout. Title, icon
		// and click listener are all set again below, so nothing from the previous item stays.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.grid_layout_advert_item, null);
		}
		AdvertItem adverttitle = (AdvertItem) items.get(i);
		imageview = (ImageView) view.findViewById(R.id.grid_item_img);
		textview = (TextView) view.findViewById(R.id.grid_item_text);
		textview.setText(adverttitle.getTitle());
		imageview.setImageDrawable(adverttitle.getIcon());
		// A new listener is bound on each call, so a recycled icon opens the item now at position
		// i rather than the one it showed before.
		imageview.setOnClickListener(new AdvertItemClickListener(this, adverttitle));
		return view;
	}
}
