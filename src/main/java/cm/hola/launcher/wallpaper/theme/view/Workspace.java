package cm.hola.launcher.wallpaper.theme.view;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.TabStateListener;
import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;
import cm.hola.launcher.wallpaper.theme.control.DragController;
import cm.hola.launcher.wallpaper.theme.control.DropInfo;
import cm.hola.launcher.wallpaper.theme.model.LauncherModel;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo2;
import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.view.drag.DragLayer;
import cm.hola.launcher.wallpaper.theme.view.folder.FolderIcon;

import java.util.ArrayList;

/**
 * The home screen: a PagedView whose pages are CellLayouts, one per screen id. Launcher binds
 * items with {@link #addInScreen}, starts an item drag with {@link #startDrag} from its long
 * click, and the DragController reports the drag here: the item lands on the cell under it (on
 * the page shown, or in the Hotseat), pushes aside the item there, or drops into a folder; the
 * move is stored with LauncherModel. A long press on an empty part of a page picks the page up
 * for reordering; the new page order is stored too.
 */
public class Workspace extends PagedView implements View.OnLongClickListener {
    private static final long CONTAINER_DESKTOP = -100L;
    private static final long CONTAINER_HOTSEAT = -101L;
    private static final long CONTAINER_GROUP = -103L;
    private static final int EDGE_SCROLL_DELAY = 500;
    private static final long GESTURE_SETTLE_TIME = 300L;

    private DragController dragController;
    private Hotseat hotseat;
    private boolean needsRefresh;
    /** No gesture yet: not busy at once, even when the clock has just started. */
    private long lastGestureEnd = -GESTURE_SETTLE_TIME;
    private float lastTouchX, lastTouchY;

    // the drag in progress
    private View dragSource;
    private CellLayout dragSourceLayout;
    private CellLayout dragTargetLayout;
    private final int[] targetCell = {-1, -1};
    private FolderIcon dragOverFolder;
    private View reorderOccupant;
    private Bitmap dragOutline;
    private Runnable edgeScroll;
    private final Rect tmpRect = new Rect();
    private View pendingDropView;
    private CellLayout pendingDropLayout;
    private TabStateListener overlayListener;
    private boolean overlayShown;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(DragController controller, Hotseat dock) {
        dragController = controller;
        hotseat = dock;
        controller.setWorkspace(this);
    }

    // ---- screens ----

    public CellLayout insertNewScreen(long screenId) {
        CellLayout page = new CellLayout(getContext());
        page.screenId = screenId;
        page.setOnLongClickListener(this);
        addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    public CellLayout getScreenWithId(long screenId) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            if (page.screenId == screenId) {
                return page;
            }
        }
        return null;
    }

    public ArrayList<Long> getScreenOrder() {
        ArrayList<Long> order = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            order.add(((CellLayout) getChildAt(i)).screenId);
        }
        return order;
    }

    /**
     * Puts an item view at a cell of the page with screenId (made if missing), of the dock when
     * container is -101, or of its group (the view's ItemInfo parentId) when container is -103.
     * A view of the same item bound before is replaced. Returns false when the cell is outside the
     * grid or the group is not bound.
     */
    public boolean addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        removeViewOf(child.getTag());
        CellLayout layout;
        if (container == CONTAINER_GROUP) {
            for (View v : getAllItemViews()) {
                if (v instanceof CustomizeItemGroupView && v.getTag() instanceof ItemInfo
                        && child.getTag() instanceof ItemInfo
                        && ((ItemInfo) v.getTag()).id == ((ItemInfo) child.getTag()).parentId) {
                    ((CustomizeItemGroupView) v).addChildItem(child, (ItemInfo) child.getTag());
                    return true;
                }
            }
            return false;
        }
        if (container == CONTAINER_HOTSEAT) {
            if (hotseat == null) {
                return false;
            }
            layout = hotseat.getLayout();
        } else {
            layout = getScreenWithId(screenId);
            if (layout == null) {
                layout = insertNewScreen(screenId);
            }
        }
        // a theme folder's icon is the cell item itself, so that it takes drops
        if (child instanceof CustomizeItemFolderView && ((ViewGroup) child).getChildAt(0) instanceof FolderIcon) {
            child = ((ViewGroup) child).getChildAt(0);
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(x, y, Math.max(1, spanX), Math.max(1, spanY));
        if (!layout.addItemView(child, lp)) {
            return false;
        }
        if (!(child instanceof CustomizeItemBaseView) && !(child instanceof FolderIcon)
                && getContext() instanceof View.OnLongClickListener) {
            child.setOnLongClickListener((View.OnLongClickListener) getContext());
        }
        return true;
    }

    /** A rebound item replaces the view it had. */
    private void removeViewOf(Object tag) {
        if (!(tag instanceof ItemInfo) || ((ItemInfo) tag).id <= 0) {
            return;
        }
        for (View v : getAllItemViews()) {
            if (v.getTag() instanceof ItemInfo && ((ItemInfo) v.getTag()).id == ((ItemInfo) tag).id) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
    }

    /** Every item view on the pages and in the dock. */
    public ArrayList<View> getAllItemViews() {
        ArrayList<View> views = new ArrayList<>();
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        if (hotseat != null) {
            layouts.add(hotseat.getLayout());
        }
        for (CellLayout layout : layouts) {
            ShortcutAndWidgetContainer c = layout.getShortcutsAndWidgets();
            for (int i = 0; i < c.getChildCount(); i++) {
                views.add(c.getChildAt(i));
            }
        }
        return views;
    }

    /** Removes an item's view and deletes the item (a folder with its contents) from the database. */
    public void deleteItem(View view) {
        CellLayout layout = getCellLayoutOf(view);
        if (layout != null) {
            layout.removeItemView(view);
        }
        Object tag = view.getTag();
        if (tag instanceof FolderInfo) {
            LauncherModel.deleteFolder(getContext(), (FolderInfo) tag);
        } else if (tag instanceof ItemInfo) {
            LauncherModel.removeItem(getContext(), (ItemInfo) tag);
        }
    }

    static CellLayout getCellLayoutOf(View view) {
        if (view != null && view.getParent() instanceof ShortcutAndWidgetContainer) {
            return (CellLayout) view.getParent().getParent();
        }
        return null;
    }

    // ---- state asked by Launcher's helpers ----

    /** True while the pages move, a drag or page reorder runs, a drop is pending, or right after a swipe. */
    public boolean isBusy() {
        if (!scroller.isFinished() || nextPage != -1 || isReordering() || deferringForDelete
                || (dragController != null && dragController.isDragging())) {
            return true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (((CellLayout) getChildAt(i)).isDropPending()) {
                return true;
            }
        }
        return System.currentTimeMillis() - lastGestureEnd < GESTURE_SETTLE_TIME;
    }

    /** time: the end of the last gesture, in System.currentTimeMillis(). */
    public void onGestureEnd(long time) {
        lastGestureEnd = time;
    }

    public boolean needsRefresh() {
        return needsRefresh || getChildCount() == 0;
    }

    public void refresh() {
        refresh(false);
    }

    /** Reloads the items from the model when reload is set; otherwise redraws the item views. */
    public void refresh(boolean reload) {
        needsRefresh = false;
        if (reload) {
            ThemeModel.getInstance().getModel().reloadAllItems();
            return;
        }
        for (View v : getAllItemViews()) {
            v.invalidate();
        }
    }

    /** Rebinds the item views that launch an app of packageName, so they show its new state. */
    public void updateApps(String packageName, AppInfoList user) {
        for (View v : getAllItemViews()) {
            Object tag = v.getTag();
            if (tag instanceof ItemInfo && ((ItemInfo) tag).componentName != null
                    && ((ItemInfo) tag).componentName.getPackageName().equals(packageName)) {
                rebind(v, (ItemInfo) tag);
            }
        }
        needsRefresh = true;
    }

    /** Rebinds the views of the given items (matched by id) from the items' new state. */
    public void updateItems(ArrayList<? extends ItemInfo> items) {
        for (View v : getAllItemViews()) {
            Object tag = v.getTag();
            for (ItemInfo info : items) {
                if (tag instanceof ItemInfo && ((ItemInfo) tag).id == info.id) {
                    rebind(v, info);
                }
            }
        }
    }

    private static void rebind(View v, ItemInfo info) {
        if (v instanceof CustomizeItemAppView && !(v instanceof CustomizeItemFolderView)) {
            ((CustomizeItemAppView) v).removeAllViews();
            v.setTag(info);
            ((CustomizeItemAppView) v).setItemInfo(info);
        }
    }

    /** Reloads the ads shown by the ad shortcuts (style 1101). */
    public void loadAd(String adType, Context context) {
        for (View v : getAllItemViews()) {
            if (v instanceof CustomizeItemAppView && ((CustomizeItemAppView) v).adView != null) {
                ((CustomizeItemAppView) v).adView.reloadAd();
            }
        }
    }

    /** Shows the next ad in each ad shortcut and refreshes its icon. */
    public void findAndChangeAdInItem(Context context) {
        for (View v : getAllItemViews()) {
            if (v instanceof CustomizeItemAppView && ((CustomizeItemAppView) v).adView != null) {
                ((CustomizeItemAppView) v).adView.loadCurrentAd();
                ((CustomizeItemAppView) v).getDrawable();
                v.invalidate();
            }
        }
    }

    /** Keeps the page's final transform while a drop target rectangle is measured (pages are not scaled here). */
    public void setFinalTransitionTransform(CellLayout layout) {
    }

    public void resetTransitionTransform(CellLayout layout) {
    }

    // ---- the overlay left of the first page ----

    /** Told as the first page is pulled right: onShow, onSelect(progress 0-100), then onHide and onReset. */
    public void setOverlayListener(TabStateListener listener) {
        overlayListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        if (overlayListener == null || isReordering()) {
            return result;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && getScrollX() < 0) {
            if (!overlayShown) {
                overlayShown = true;
                overlayListener.onShow();
            }
            overlayListener.onSelect(Math.min(100, -getScrollX() * 100 / Math.max(1, getWidth())), true);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && overlayShown) {
            overlayShown = false;
            overlayListener.onHide();
            overlayListener.onReset();
        }
        return result;
    }

    // ---- page reorder ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastTouchX = ev.getX();
        lastTouchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /** A long press on an empty part of a page picks the page up. */
    @Override
    public boolean onLongClick(View v) {
        if (isBusy()) {
            return false;
        }
        return startReordering(v, lastTouchX, lastTouchY);
    }

    @Override
    protected boolean canDeletePage(View page) {
        return getChildCount() > 1 && page instanceof CellLayout
                && ((CellLayout) page).getShortcutsAndWidgets().getChildCount() == 0;
    }

    @Override
    protected void onEndReordering() {
        ThemeModel.getInstance().getModel().updateWorkspaceScreenOrder(getContext(), getScreenOrder());
    }

    // ---- item drag and drop ----

    /** Starts dragging an item view (called from the Launcher's long click on it). */
    public boolean startDrag(View child) {
        // a long press on a view inside an item (the icon of a folder item) drags the item
        while (child != null && !(child.getParent() instanceof ShortcutAndWidgetContainer)
                && child.getParent() instanceof View) {
            child = (View) child.getParent();
        }
        CellLayout layout = getCellLayoutOf(child);
        if (layout == null || dragController == null || isBusy()) {
            return false;
        }
        Bitmap bitmap = createDragBitmap(child);
        dragOutline = createOutline(bitmap);
        dragController.startDrag(child, child.getTag(), bitmap);
        return true;
    }

    private static Bitmap createDragBitmap(View v) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static Bitmap createOutline(Bitmap source) {
        Bitmap b = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        b.eraseColor(0x40FFFFFF);
        return b;
    }

    public void onDragStart(DropInfo d) {
        dragSource = d.dragSource;
        dragSourceLayout = getCellLayoutOf(dragSource);
        if (dragSource != null) {
            dragSource.setVisibility(INVISIBLE);
        }
    }

    /** The page or dock under the drag-layer point (x, y), with the point moved into it. */
    private CellLayout layoutUnder(int x, int y, int[] local) {
        DragLayer dragLayer = dragController.getDragLayer();
        if (hotseat != null && hotseat.getVisibility() == VISIBLE) {
            float scale = dragLayer.getDescendantRectRelativeToSelf(hotseat.getLayout(), tmpRect);
            if (tmpRect.contains(x, y)) {
                local[0] = (int) ((x - tmpRect.left) / scale);
                local[1] = (int) ((y - tmpRect.top) / scale);
                return hotseat.getLayout();
            }
        }
        CellLayout page = (CellLayout) getChildAt(getNextPage());
        if (page == null) {
            return null;
        }
        // measured at the page's resting place, so it does not matter whether a snap is running
        float scale = dragLayer.getDescendantRectRelativeToSelf(this, tmpRect);
        local[0] = (int) ((x - tmpRect.left) / scale) - getPaddingLeft();
        local[1] = (int) ((y - tmpRect.top) / scale) - getPaddingTop();
        return page;
    }

    public void onDragOver(DropInfo d) {
        int[] local = new int[2];
        CellLayout layout = layoutUnder(d.x, d.y, local);
        if (layout != dragTargetLayout) {
            clearDropState();
            dragTargetLayout = layout;
        }
        if (layout == null) {
            return;
        }
        int[] cell = new int[2];
        layout.pointToCell(local[0], local[1], cell);
        targetCell[0] = cell[0];
        targetCell[1] = cell[1];
        View over = layout.getChildAt(cell[0], cell[1]);
        if (over == dragSource) {
            over = null;
        }
        FolderIcon folder = folderIconOf(over);
        // the folder entered stays the target when its hover timer opens it for the drop
        if (folder != null && (folder == dragOverFolder || (d.dragInfo instanceof AppInfo2 || d.dragInfo instanceof AppInfo)
                && folder.acceptDrop(d.dragInfo))) {
            layout.revertReorder();
            reorderOccupant = null;
            layout.clearDragOutlines();
            if (folder != dragOverFolder) {
                exitFolder(d);
                dragOverFolder = folder;
                folder.onDragEnter(d.dragInfo);
            }
        } else {
            exitFolder(d);
            if (over != null && over != reorderOccupant) {
                reorderOccupant = layout.previewReorder(over, cell, dragSource) ? over : null;
            } else if (over == null && reorderOccupant != null) {
                layout.revertReorder();
                reorderOccupant = null;
            }
            if (over == null || reorderOccupant != null) {
                layout.visualizeDropLocation(dragOutline, cell[0], cell[1], 1, 1);
            }
        }
        if (layout != (hotseat == null ? null : hotseat.getLayout())) {
            scrollAtEdge(local[0], layout.getWidth());
        }
    }

    private void scrollAtEdge(int x, int width) {
        int edge = width / 10;
        int direction = x < edge ? -1 : x > width - edge ? 1 : 0;
        if (direction == 0) {
            removeCallbacks(edgeScroll);
            edgeScroll = null;
        } else if (edgeScroll == null) {
            edgeScroll = new EdgeScrollRunnable(direction);
            postDelayed(edgeScroll, EDGE_SCROLL_DELAY);
        }
    }

    private class EdgeScrollRunnable implements Runnable {
        final int direction;

        EdgeScrollRunnable(int direction) {
            this.direction = direction;
        }

        @Override
        public void run() {
            edgeScroll = null;
            clearDropState();
            snapToPage(getNextPage() + direction);
        }
    }

    /** A folder icon that is itself a cell item takes drops (it measures itself in its CellLayout). */
    private static FolderIcon folderIconOf(View v) {
        return v instanceof FolderIcon ? (FolderIcon) v : null;
    }

    private void exitFolder(DropInfo d) {
        if (dragOverFolder != null) {
            dragOverFolder.onDragExit(d.dragInfo);
            dragOverFolder = null;
        }
    }

    private void clearDropState() {
        if (dragTargetLayout != null) {
            dragTargetLayout.revertReorder();
            dragTargetLayout.clearDragOutlines();
        }
        reorderOccupant = null;
        if (dragOverFolder != null) {
            dragOverFolder.resetDropState();
            dragOverFolder = null;
        }
    }

    /**
     * Drops the dragged item: into the folder under it, or onto the cell under it (the item there
     * moves to the nearest free cell) when all the cells of its span are free, or the nearest free
     * area of its span; when the page has none the item stays where it was. Returns true when the folder animates the drag view away itself.
     */
    public boolean onDrop(DropInfo d) {
        removeCallbacks(edgeScroll);
        edgeScroll = null;
        CellLayout layout = dragTargetLayout;
        if (dragOverFolder != null && dragSource != null) {
            // dragOverFolder stays set, so onDragEnd takes the folder out of its accept state
            FolderIcon folder = dragOverFolder;
            // an app (not an item of a page) goes in as a new shortcut; its view stays
            if (dragSourceLayout != null && !(d.dragInfo instanceof AppInfo)) {
                dragSourceLayout.removeItemView(dragSource);
            }
            folder.onItemDrop(d);
            FolderInfo target = folder.getFolderInfo();
            // the item onItemDrop put in: the dragged shortcut or the one made of the app
            AppInfo2 info = target.contents.get(target.contents.size() - 1);
            info.parentId = (int) target.id;
            LauncherModel.addOrMoveItem(getContext(), info, -102L, 0, info.cellX, info.cellY);
            d.accepted = true;
            return true;
        }
        if (d.dragInfo instanceof AppWidgetProviderInfo || d.dragInfo instanceof AppInfo) {
            return dropFromDrawer(d.dragInfo, layout, d);
        }
        if (layout == null || dragSource == null) {
            return false;
        }
        int[] cell = {targetCell[0], targetCell[1]};
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dragSource.getLayoutParams();
        View over = layout.getChildAt(cell[0], cell[1]);
        if (over != null && over == reorderOccupant) {
            for (View moved : layout.commitReorder()) {
                storeMove(moved, layout);
            }
            reorderOccupant = null;
        }
        // the cells under the finger when all of the item's span is free there, else the nearest free area
        cell = layout.findNearestVacantArea(cell[0], cell[1], lp.cellHSpan, lp.cellVSpan, dragSource, null);
        layout.clearDragOutlines();
        if (cell == null) {
            return false;
        }
        if (layout != dragSourceLayout) {
            CellLayout.LayoutParams newLp = new CellLayout.LayoutParams(cell[0], cell[1], lp.cellHSpan, lp.cellVSpan);
            layout.addItemView(dragSource, newLp);
        } else {
            lp.cellX = cell[0];
            lp.cellY = cell[1];
            dragSource.requestLayout();
        }
        pendingDropView = dragSource;
        pendingDropLayout = layout;
        if (getContext() instanceof Launcher) {
            ((Launcher) getContext()).postCompleteDrop(cell[0], cell[1], layout);
        } else {
            completeDrop(cell[0], cell[1]);
        }
        d.accepted = true;
        return false;
    }

    /**
     * A widget or app of the drawer dropped on a page: the Launcher adds it (an app as a shortcut)
     * on the free cells of its size nearest the drop.
     */
    private boolean dropFromDrawer(Object dragInfo, CellLayout layout, DropInfo d) {
        if (layout == null || (hotseat != null && layout == hotseat.getLayout()) || !(getContext() instanceof Launcher)) {
            return false;
        }
        layout.revertReorder();
        reorderOccupant = null;
        layout.clearDragOutlines();
        // an app takes one cell
        AppWidgetProviderInfo info = dragInfo instanceof AppWidgetProviderInfo ? (AppWidgetProviderInfo) dragInfo : null;
        int cellWidth = Math.max(1, layout.getWidth() / layout.getCountX());
        int cellHeight = Math.max(1, layout.getCellHeight());
        int spanX = info == null ? 1 : Math.min(layout.getCountX(), Math.max(1, (info.minWidth + cellWidth - 1) / cellWidth));
        int spanY = info == null ? 1 : Math.min(layout.getCountY(), Math.max(1, (info.minHeight + cellHeight - 1) / cellHeight));
        int[] cell = layout.findNearestVacantArea(targetCell[0], targetCell[1], spanX, spanY, null, null);
        if (cell == null) {
            return false;
        }
        if (info == null) {
            ((Launcher) getContext()).addAppShortcut((AppInfo) dragInfo, layout.screenId, cell[0], cell[1]);
        } else {
            ((Launcher) getContext()).addAppWidget(info, layout.screenId, cell[0], cell[1], spanX, spanY);
        }
        d.accepted = true;
        return false;
    }

    /** Stores the cell the last dropped item landed on (its layout waited for this with a drop pending). */
    public void completeDrop(int cellX, int cellY) {
        if (pendingDropView != null && pendingDropView.getParent() != null) {
            storeMove(pendingDropView, pendingDropLayout);
        }
        pendingDropView = null;
        pendingDropLayout = null;
    }

    private void storeMove(View view, CellLayout layout) {
        Object tag = view.getTag();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        if (tag instanceof ItemInfo) {
            boolean dock = hotseat != null && layout == hotseat.getLayout();
            LauncherModel.moveItem(getContext(), (ItemInfo) tag, dock ? CONTAINER_HOTSEAT : CONTAINER_DESKTOP,
                    dock ? -1 : layout.screenId, lp.cellX, lp.cellY);
        }
    }

    public void onDragEnd(DropInfo d) {
        removeCallbacks(edgeScroll);
        edgeScroll = null;
        clearDropState();
        if (dragSource != null && (dragSource.getParent() != null || !d.accepted)) {
            dragSource.setVisibility(VISIBLE);
        }
        dragSource = null;
        dragSourceLayout = null;
        dragTargetLayout = null;
    }
}
