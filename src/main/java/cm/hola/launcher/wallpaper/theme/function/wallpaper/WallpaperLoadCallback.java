/*
 * Receives the repository's page-load result for one fragment and stores the paging state on
 * success. Whether or not the load succeeded, it rebuilds the grid with a new adapter and a
 * LoadedItemClickListener.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperModel;

import java.util.ArrayList;

class WallpaperLoadCallback implements PageLoadListener {
    final WallpaperFragment fragment;

    WallpaperLoadCallback(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageLoaded(boolean success, int nextPage, int pageCount,
            long nextCursor) {
        // On failure, pageCount and nextCursor keep their earlier values, so the next request from
        // loadWallpapers starts from the same point.
        if(success){
            fragment.pageCount = pageCount;
            fragment.nextCursor = nextCursor;
        }
        ArrayList<WallpaperModel> wallpaperList = fragment.getWallpapers();
        // The list is rebuilt from the cached items on each call. Ads are inserted after the
        // items, so their positions count within the combined list.
        fragment.wallpapers.clear();
        fragment.wallpapers.addAll(wallpaperList);
        if (fragment.showAds) {
            fragment.addAds();
        }

        // Uses the same hostActivity fallback as loadWallpapers, with getActivity() when it is
        // unset.
        if (fragment.hostActivity != null) {
            fragment.adapter = new WallpaperAdapter(fragment,
                    fragment.hostActivity, fragment.wallpapers);
        } else {
            fragment.adapter = new WallpaperAdapter(fragment,
                    fragment.getActivity(), fragment.wallpapers);
        }

        fragment.gridView.setAdapter(fragment.adapter);
        fragment.gridView.setOnItemClickListener(new LoadedItemClickListener(this));
    }

}
