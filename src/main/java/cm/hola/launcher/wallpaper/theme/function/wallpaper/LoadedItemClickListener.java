/*
 * Does the same work as ItemClickListener for grids built by WallpaperLoadCallback, and reaches
 * the fragment through that callback's fragment field. Taps on cleared (ad) cells do nothing,
 * offline taps show a toast, and online taps open WallpaperImageShowActivity with the repository
 * list and the chosen model.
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

class LoadedItemClickListener implements AdapterView.OnItemClickListener {

    final WallpaperLoadCallback parent;
    
    LoadedItemClickListener(WallpaperLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final WallpaperModel weather = (WallpaperModel) parent.getItemAtPosition(position);
        if (!weather.cleared) {
            // The parameter named parent shadows the field, so the callback is reached as
            // this.parent.
            if (!NetworkUtils.isNetworkAvailable(this.parent.fragment.getActivity())){
                Toast.makeText(this.parent.fragment.getActivity(),
                        R.string.notification_network_set, Toast.LENGTH_LONG)
                        .show();
            } else {
                Intent intent = new Intent(this.parent.fragment.getActivity(),
                        WallpaperImageShowActivity.class);
                Bundle bundle = new Bundle();
                // Sends getWallpapers(), which holds no inserted ads; the viewer locates the
                // tapped model by thumbUrl because grid positions shift once ads are added.
                bundle.putSerializable("wallpaperItems", this.parent.fragment.getWallpapers());
                bundle.putSerializable("wallpaper", weather);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.parent.fragment.startActivity(intent);
            }
        }
    }
}
