/*
 * Starts the intent of one advert item from the adapter's MoreActivity when its grid icon is
 * clicked; the item is fixed when the adapter binds the cell.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.model.app.AdvertItem;

class AdvertItemClickListener implements View.OnClickListener {
	final AdvertGridAdapter adapter;
	final AdvertItem item;

	AdvertItemClickListener(AdvertGridAdapter adapter, AdvertItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.startActivity(item.getIntent());
	}
}
