/*
 * Handles taps on grid cells that loadWallpapers builds from the cached list. Cells whose model is
 * cleared, which the adapter draws as ads, are ignored. The others open WallpaperImageShowActivity
 * when the network is up, or show a toast when it is not.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperModel;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final WallpaperFragment fragment;
    
    ItemClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final WallpaperModel weather = (WallpaperModel) parent.getItemAtPosition(position);
        if (!weather.cleared) {
            if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())){
                Toast.makeText(fragment.getActivity(),R.string.notification_network_set, Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(fragment.getActivity(),WallpaperImageShowActivity.class);
                Bundle bundle = new Bundle();
                // This is the repository's list, not the fragment's copy with ads in it, so grid
                // position and viewer index can differ. The viewer finds the tapped item by
                // thumbUrl instead.
                bundle.putSerializable("wallpaperItems", fragment.getWallpapers());
                bundle.putSerializable("wallpaper", weather);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
            }
        }
    }
}
