package cm.hola.launcher.wallpaper.theme.control;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.view.Workspace;
import cm.hola.launcher.wallpaper.theme.view.drag.DragLayer;
import cm.hola.launcher.wallpaper.theme.view.drag.DragView;

/**
 * Runs an item drag: puts a DragView of the item into the DragLayer, moves it with the finger
 * (the DragLayer hands its touch events here) and reports start, moves, drop and end to the
 * Workspace, the drop target.
 */
public class DragController {
    private final Context context;
    private DragLayer dragLayer;
    private Workspace workspace;
    private DropInfo dropInfo;
    private View deleteTarget;
    private int lastTouchX;
    private int lastTouchY;

    public DragController(Context context) {
        this.context = context;
    }

    public void setDragLayer(DragLayer layer) {
        dragLayer = layer;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public void setWorkspace(Workspace target) {
        workspace = target;
    }

    /** A view shown while an item is dragged; a drop on it asks the Launcher to delete the item. */
    public void setDeleteTarget(View target) {
        deleteTarget = target;
    }

    public boolean isDragging() {
        return dropInfo != null;
    }

    /**
     * Starts a drag of source (whose item is dragInfo) shown by bitmap, grabbed at the last touch
     * point.
     */
    public void startDrag(View source, Object dragInfo, Bitmap bitmap) {
        Rect r = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(source, r);
        DragView view = new DragView(context, bitmap, lastTouchX - r.left, lastTouchY - r.top);
        dragLayer.addView(view);
        view.move(lastTouchX, lastTouchY);
        dropInfo = new DropInfo();
        dropInfo.dragInfo = dragInfo;
        dropInfo.dragSource = source;
        dropInfo.dragView = view;
        dropInfo.x = lastTouchX;
        dropInfo.y = lastTouchY;
        if (source != null) {
            source.cancelLongPress();
        }
        if (deleteTarget != null) {
            deleteTarget.setVisibility(View.VISIBLE);
        }
        workspace.onDragStart(dropInfo);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        lastTouchX = (int) ev.getX();
        lastTouchY = (int) ev.getY();
        return isDragging();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        lastTouchX = (int) ev.getX();
        lastTouchY = (int) ev.getY();
        if (!isDragging()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(lastTouchX, lastTouchY);
                break;
            case MotionEvent.ACTION_UP:
                moveTo(lastTouchX, lastTouchY);
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    private void moveTo(int x, int y) {
        dropInfo.dragView.move(x, y);
        dropInfo.x = x;
        dropInfo.y = y;
        workspace.onDragOver(dropInfo);
    }

    private void drop() {
        DropInfo d = dropInfo;
        if (deleteTarget != null && context instanceof Launcher) {
            Rect r = new Rect();
            dragLayer.getDescendantRectRelativeToSelf(deleteTarget, r);
            if (r.contains(d.x, d.y)) {
                dragLayer.removeView(d.dragView);
                endDrag(d);
                // an app or widget carried from the drawer is let go on nothing: only home-screen items are deleted
                if (!(d.dragInfo instanceof AppInfo || d.dragInfo instanceof AppWidgetProviderInfo)) {
                    ((Launcher) context).confirmDelete(d.dragSource);
                }
                return;
            }
        }
        boolean handedOff = workspace.onDrop(d);
        if (!handedOff) {
            dragLayer.removeView(d.dragView);
        }
        endDrag(d);
    }

    public void cancelDrag() {
        if (dropInfo != null) {
            DropInfo d = dropInfo;
            dragLayer.removeView(d.dragView);
            endDrag(d);
        }
    }

    private void endDrag(DropInfo d) {
        dropInfo = null;
        if (deleteTarget != null) {
            deleteTarget.setVisibility(View.GONE);
        }
        workspace.onDragEnd(d);
    }
}
