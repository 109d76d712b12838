/*
 * Tap handler for the zoomable image that toggles the activity's overlay controls. It animates the
 * title bar, the side layouts and the bottom layout out of view or back into view, then flips
 * uiVisible.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.TouchImageListener;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.TouchImageView;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

class ImageTapListener implements TouchImageListener {
    final WallpaperImageShowActivity activity;

    ImageTapListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap(TouchImageView view) {
        if (activity.uiVisible) {
            activity.toggleUI(false);
            // The offsets come from DisplayUtils.toPixelSize with 52 for the title bar and side
            // layouts and 100 for the bottom layout; the title and left offsets are negative, the
            // right and bottom offsets positive.
            activity.slideView(activity.titleBar, 0, 0, 0, -DisplayUtils.toPixelSize(activity.context, 52.0F));
            activity.slideView(activity.leftLayout, 0, -DisplayUtils.toPixelSize(activity.context, 52.0F), 0, 0);
            activity.slideView(activity.rightLayout, 0, DisplayUtils.toPixelSize(activity.context, 52.0F), 0, 0);
            activity.slideView(activity.bottomLayout, 0, 0, 0, DisplayUtils.toPixelSize(activity.context, 100.0F));
        } else {
            activity.toggleUI(true);
            // Showing passes the same offsets with each pair of arguments swapped, so every view
            // runs its hide animation in reverse.
            activity.slideView(activity.titleBar, 0, 0, -DisplayUtils.toPixelSize(activity.context, 52.0F), 0);
            activity.slideView(activity.leftLayout, -DisplayUtils.toPixelSize(activity.context, 52.0F), 0, 0, 0);
            activity.slideView(activity.rightLayout, DisplayUtils.toPixelSize(activity.context, 52.0F), 0, 0, 0);
            activity.slideView(activity.bottomLayout, 0, 0, DisplayUtils.toPixelSize(activity.context, 100.0F), 0);
        }
        // The flag is flipped after either branch, so the next tap takes the other branch.
        activity.uiVisible = !activity.uiVisible;
    }
}
