/*
 * Shows one FolderInfo as a floating panel. bind registers the panel as the info's listener, so
 * each add or remove of an item reruns syncItemViews, which keeps one grid cell per item. open
 * adds the panel to the DragLayer when it has no parent and sets info.opened, the flag that isOpen
 * reads. close clears that flag, saves an edited title through LauncherModel and the FolderIcon,
 * then calls Launcher.onFolderClosed. Most calls need bind first, because info stays null until
 * then, and create must run so that launcher is set.
 */
package cm.hola.launcher.wallpaper.theme.view.folder;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.config.CellSize;
import cm.hola.launcher.wallpaper.theme.control.DragController;
import cm.hola.launcher.wallpaper.theme.model.LauncherModel;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo2;
import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.FolderListener;
import cm.hola.launcher.wallpaper.theme.view.CustomizeItemBaseView;
import cm.hola.launcher.wallpaper.theme.view.CustomizeItemFolderView;
import cm.hola.launcher.wallpaper.theme.view.Workspace;

import java.util.ArrayList;

/**
 * The open-folder panel: an editable title over a grid with one item view per folder item. It
 * opens over the DragLayer and closes on back or by {@link #close}, which stores a changed title
 * and tells the Launcher. It follows the FolderInfo's adds and removes.
 */
public class Folder extends LinearLayout implements FolderListener {
    /**
     * Milliseconds for both the open and the close animation.
     */
    private static final int OPEN_DURATION = 150;

    private Launcher launcher;
    private DragController dragController;
    private FolderIcon folderIcon;
    private CustomizeItemFolderView customizeItemFolderView;
    private FolderInfo info;
    private FolderEditText titleEdit;
    private GridLayout content;
    /**
     * One view per item that has a view, in the order the views were created. Each view's tag is
     * its AppInfo2, and viewOf uses that tag to find it.
     */
    private final ArrayList<View> itemViews = new ArrayList<>();
    /**
     * Set only by openForDrop, so notifyDrop closes only a panel that a hover opened.
     */
    private boolean openedForDrop;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Folder create(Launcher launcher) {
        // Inflated with no parent, and launcher is set only after inflation, so onFinishInflate
        // must not use launcher.
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        folder.launcher = launcher;
        return folder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleEdit = (FolderEditText) findViewById(R.id.folder_name);
        titleEdit.setFolder(this);
        content = (GridLayout) findViewById(R.id.folder_content);
        setClickable(true);
        findViewById(R.id.folder_add_apps).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editApps(true);
            }
        });
        findViewById(R.id.folder_remove_apps).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editApps(false);
            }
        });
    }

    /** AddItemIntoFolderActivity picks apps to add or remove; Launcher applies them (callbacks 1004, 1005). */
    void editApps(boolean add) {
        // Each key is "package#class" of an item's component. Items without a componentName are
        // left out.
        ArrayList<String> keys = new ArrayList<>();
        for (AppInfo2 item : info.contents) {
            if (item.componentName != null) {
                keys.add(item.componentName.getPackageName() + "#" + item.componentName.getClassName());
            }
        }
        getContext().startActivity(new Intent(getContext(), AddItemIntoFolderActivity.class)
                .putStringArrayListExtra("currentItems", keys).putExtra("addOrRemoveFlag", add));
    }

    public void setDragController(DragController controller) {
        dragController = controller;
    }

    public void setFolderIcon(FolderIcon icon) {
        folderIcon = icon;
    }

    public void setmCustomizeItemFolderView(CustomizeItemFolderView view) {
        customizeItemFolderView = view;
    }

    public void bind(FolderInfo folderInfo) {
        info = folderInfo;
        folderInfo.addListener(this);
        // A null title shows as empty text, which matches the empty string that close compares
        // against.
        titleEdit.setText(folderInfo.title == null ? "" : folderInfo.title);
        titleEdit.setHint(R.string.folder_hint_text);
        CellSize size = ThemeModel.getInstance().getDeviceProfile().getCellSize();
        // Falls back to 4 columns when the device profile has no cell size or reports fewer than
        // one column.
        content.setColumnCount(size == null || size.columnCount < 1 ? 4 : (int) size.columnCount);
        syncItemViews();
    }

    /**
     * The folder holds as many items as the home grid has cells, for example 4 columns by 5 rows
     * gives 20. Without a usable size it holds 16.
     */
    private int capacity() {
        CellSize size = ThemeModel.getInstance().getDeviceProfile().getCellSize();
        if (size == null || size.columnCount < 1 || size.rowCount < 1) {
            return 16;
        }
        return (int) size.columnCount * (int) size.rowCount;
    }

    public boolean isFull() {
        // An unbound folder never counts as full. A count equal to the capacity already does.
        return info != null && info.contents.size() >= capacity();
    }

    /** A folder that holds no FolderInfo (unbound) takes no drops. */
    public boolean isDestroyed() {
        return info == null;
    }

    public int getItemCount() {
        return info == null ? 0 : info.contents.size();
    }

    /** The item views, in the order of the folder's items. */
    public ArrayList<View> getItemsInReadingOrder() {
        // A copy, so callers can reorder or change it without touching itemViews.
        return new ArrayList<>(itemViews);
    }

    private View viewOf(AppInfo2 item) {
        for (View v : itemViews) {
            // Compares the tag by identity, not by equals, so an equal but different AppInfo2
            // object finds no view.
            if (v.getTag() == item) {
                return v;
            }
        }
        return null;
    }

    public void hideItem(AppInfo2 item) {
        View v = viewOf(item);
        if (v != null) {
            v.setVisibility(INVISIBLE);
        }
    }

    public void showItem(AppInfo2 item) {
        View v = viewOf(item);
        if (v != null) {
            v.setVisibility(VISIBLE);
        }
    }

    /** An item is being dropped on the folder icon: a folder opened by the hover closes. */
    public void notifyDrop() {
        if (openedForDrop) {
            close(false);
        }
    }

    /** Makes a view for each item that has none, and drops the views of removed items. */
    private void syncItemViews() {
        // Walks backwards so that remove(i) does not shift entries that have not been checked yet.
        for (int i = itemViews.size() - 1; i >= 0; i--) {
            View v = itemViews.get(i);
            if (!info.contents.contains(v.getTag())) {
                itemViews.remove(i);
                content.removeView(v);
            }
        }
        for (AppInfo2 item : info.contents) {
            if (viewOf(item) == null) {
                View v = CustomizeItemBaseView.createView(launcher, item);
                // createView can return null. Such an item gets no view, and every later sync
                // tries to create one again.
                if (v != null) {
                    // A fixed 72 dp square, for example 144 px at density 2.0.
                    int size = (int) (72 * getResources().getDisplayMetrics().density);
                    content.addView(v, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(size, size)));
                    itemViews.add(v);
                }
            }
        }
        // The folder icon is redrawn after every sync, so it reflects the current items.
        if (folderIcon != null) {
            folderIcon.invalidate();
        }
    }

    @Override
    public void onItemsChanged() {
        syncItemViews();
    }

    @Override
    public void onAdd(AppInfo2 item) {
        syncItemViews();
    }

    @Override
    public void onItemAdded(AppInfo2 item, Workspace workspace) {
        syncItemViews();
    }

    @Override
    public void onItemRemoved(AppInfo2 item, Workspace workspace) {
        syncItemViews();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        // Sets the text only when it differs, because setText on an EditText would reset the
        // cursor even for the same text.
        if (!title.toString().equals(titleEdit.getText().toString())) {
            titleEdit.setText(title);
        }
    }

    // ---- open and close ----

    public boolean isOpen() {
        // The open state lives on the shared FolderInfo, not on this view.
        return info != null && info.opened;
    }

    /** Shows the panel over the DragLayer (the Launcher's openFolder adds it there itself). */
    public void open() {
        // Adds the panel only when it has no parent, so a panel the Launcher already placed is not
        // added twice.
        if (getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            launcher.getDragLayer().addView(this, lp);
        }
        animateOpen();
    }

    /** The panel grows and fades in, centred in its parent. */
    public void animateOpen() {
        if (info == null) {
            return;
        }
        info.opened = true;
        // In a FrameLayout parent the panel is forced to the centre at its content size, whatever
        // earlier params said.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.CENTER;
            getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            requestLayout();
        }
        // Starts at 80% scale and transparent, then grows to full size and opacity over
        // OPEN_DURATION.
        setScaleX(0.8f);
        setScaleY(0.8f);
        setAlpha(0f);
        animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(OPEN_DURATION).start();
    }

    /** Opens the folder for an item hovering over its icon; the drop closes it again. */
    void openForDrop() {
        open();
        // Set after open, so the drop that follows closes the panel through notifyDrop.
        openedForDrop = true;
    }

    /** Stores a changed title, then the panel shrinks away and the Launcher is told it closed. */
    public void close(boolean animate) {
        if (!isOpen()) {
            return;
        }
        // Both flags are cleared before the animation, so isOpen is false at once and a second
        // close call returns early.
        openedForDrop = false;
        info.opened = false;
        String title = titleEdit.getText().toString();
        // Saves the title only when it differs from the stored one, with a null stored title
        // counting as empty.
        if (!title.equals(info.title == null ? "" : info.title.toString())) {
            info.title = title;
            LauncherModel.updateItem(getContext(), info);
            if (folderIcon != null) {
                folderIcon.onTitleChanged(title);
            }
        }
        Runnable closed = new Runnable() {
            @Override
            public void run() {
                launcher.onFolderClosed(Folder.this, folderIcon);
            }
        };
        // When animated, the Launcher hears of the close only after the 150 ms shrink ends.
        // Otherwise it hears at once.
        if (animate) {
            animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(OPEN_DURATION).withEndAction(closed).start();
        } else {
            closed.run();
        }
    }
}
