package cm.hola.launcher.wallpaper.theme.function.wallpaper;

/**
 * Posted by finishRefreshDelayed. It calls refreshComplete() on the refresh layout.
 */
class RefreshCompleteTask implements Runnable {
    
    final WallpaperFragment fragment;
    
    RefreshCompleteTask(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.refreshComplete();
    }

}
