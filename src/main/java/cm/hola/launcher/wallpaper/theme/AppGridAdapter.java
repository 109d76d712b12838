/*
 * Fills a grid of AppItem entries for MoreActivity, asking the activity whether each app's package
 * is present. That answer sets the download badge and is passed into AppItemClickListener, which
 * launches installed apps and opens the download link for the rest. Icons are looked up through
 * the activity by trimmed icon name.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.model.app.AppItem;

import java.util.List;

class AppGridAdapter extends BaseAdapter {
	final MoreActivity activity;
	Context context;
	List<AppItem> items;

	public AppGridAdapter(MoreActivity activity, Context context, List items) {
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
		ImageView imageview1;
		TextView textview;
		String s;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.grid_layout_common_item, null);
		}
		AppItem appitem = (AppItem) items.get(i);
		// Checked only when the cell is bound, so the badge and click action keep this answer
		// until the cell is bound again.
		boolean flag = activity.hasPackage(appitem.getPackageName());
		imageview = (ImageView) view.findViewById(R.id.grid_item_img1);
		imageview1 = (ImageView) view.findViewById(R.id.img_app_down);
		textview = (TextView) view.findViewById(R.id.grid_item_text);
		textview.setText(appitem.getTitle());
		s = appitem.getIconName().trim();
		// INVISIBLE keeps the badge's space in the layout, so cells are laid out the same whether
		// or not the app is installed.
		if (flag) {
			imageview1.setVisibility(View.INVISIBLE);
		} else {
			imageview1.setVisibility(View.VISIBLE);
		}
		imageview.setImageBitmap(activity.getDrawableByName(s));
		imageview.setOnClickListener(new AppItemClickListener(this, flag, appitem));
		return view;
	}
}
