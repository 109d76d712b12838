/*
 * Feeds the fragment's grid from a list it holds by reference, not a copy, so ad entries that
 * addAds inserts appear after notifyDataSetChanged without a new adapter. Each cell is a
 * WallpaperItemView reused through a ViewHolder tag. Cleared models are drawn with showAd, and all
 * others with setModel.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperModel;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.views.WallpaperItemView;

import java.util.ArrayList;

class WallpaperAdapter extends BaseAdapter {
    final WallpaperFragment fragment;
    private LayoutInflater inflater;
    private ArrayList<WallpaperModel> items;

    public WallpaperAdapter(WallpaperFragment fragment, Context context,
            ArrayList items) {
        super();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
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
        // Item ids are list indexes, so an item's id changes when an ad is inserted ahead of it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        WallpaperModel wallpaper = items.get(i);
        // For ad entries this is the slot number addAds assigned: 0 for the first ad, 1 for the
        // second.
        int position = wallpaper.getPosition();
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflating with a null parent ignores the layout params of the item layout's root.
            view = inflater.inflate(R.layout.wallpaper_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.itemView = (WallpaperItemView) view
                    .findViewById(R.id.wallpaperItemView);
            view.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) view.getTag();
        if (wallpaper.cleared) {
            viewHolder.itemView.showAd(position);
        } else {
            viewHolder.itemView.setModel(wallpaper);
        }
        return view;
    }
}
