/*
 * Connects the fragment's pull-to-refresh frame to the network check. Starting a refresh never
 * reloads wallpapers: it only ends the refresh animation, either at once or through the fragment's
 * finishRefreshDelayed.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.View;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {
    final WallpaperFragment fragment;
    
    RefreshHandler(WallpaperFragment wallpaperFragment) {
        this.fragment = wallpaperFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Defers to the library's default test, which allows a pull only when the content view
        // cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Offline, it shows a toast and calls refreshComplete() right away. Online, it runs 300 ms later.
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())){
            Toast.makeText(fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
            fragment.refreshLayout.refreshComplete();
        } else {
            fragment.finishRefreshDelayed();
        }
    }
}
