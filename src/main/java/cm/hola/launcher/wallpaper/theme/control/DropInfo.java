package cm.hola.launcher.wallpaper.theme.control;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.view.drag.DragView;

/**
 * What a drop target gets for one drag: the dragged item, its view and floating image, and where
 * the image's centre is in drag-layer coordinates.
 */
public class DropInfo {
    /** The dragged item (an ItemInfo, AppInfo or AppInfo2). */
    public Object dragInfo;
    /** The view the drag started from. */
    public View dragSource;
    public DragView dragView;
    /** Runs once the drop animation has ended. */
    public Runnable postAnimationRunnable;
    public int x;
    public int y;
    /** False when the drop found no place and the item goes back where it came from. */
    public boolean accepted;
}
