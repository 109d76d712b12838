package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.view.folder.Folder;
import cm.hola.launcher.wallpaper.theme.view.folder.FolderIcon;

public class CustomizeItemFolderView extends CustomizeItemAppView {
    private FolderController folderController;
    static boolean initialized;
    static {
        initialized = true;
    }
    public static Drawable folderBackground = null;
    private Folder folder;

    public CustomizeItemFolderView(Context context) {
        this(context, null);
    }

    public CustomizeItemFolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeItemFolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 加载文件夹内容
     * @param info item对应的属性
     */
    private void bindFolder(ItemInfo info) {
        // Inflates and binds through CustomizeItemAppView first, so itemInfo is set before it is
        // cast to FolderInfo below.
        super.setItemInfo(info);
        setTag(this.itemInfo);
        // launcher must be set already; createView does this before setItemInfo.
        Folder rv = Folder.create(launcher);
        rv.setDragController(launcher.getDragController());
        rv.setmCustomizeItemFolderView(this);
        rv.bind((FolderInfo)itemInfo);
        folder = rv;
        folderController = new FolderController(launcher, this);
        setOnFocusChangeListener(launcher.focusChangeListener);
        // Set last, so it replaces the ItemClickListener installed by the parent setItemInfo.
        setOnClickListener(new FolderClickListener(this));
    }

    /**
     * 加载文件夹图标内容
     * @param info item的属性
     */
    private void bindFolderIcon(ItemInfo info) {
        // The workspace's first child is used as the parent for creating the icon, so the
        // workspace must already have a child; the icon is then added to this view.
        FolderIcon folderIcon = FolderIcon.createFolderIcon(R.layout.folder_icon, launcher,
                (ViewGroup)launcher.getWorkspace().getChildAt(0),
                (FolderInfo)info, null, this);
        addView(folderIcon);
        folderIcon.setTag(info);
        setTag(info);
        // The icon takes the touches, so it carries the long press that picks the item up.
        itemInfo = info;
        folderIcon.setOnLongClickListener(launcher);
    }

    /**
     * type 1008 builds only a folder icon: it skips the parent setItemInfo, so no layout is
     * inflated and the icon's own click and long-click listeners serve. Every other type builds a
     * full folder.
     */
    @Override
    public void setItemInfo(ItemInfo info) {
        switch (info.type) {
            case 1008:
                bindFolderIcon(info);
                break;
            default:
                bindFolder(info);
                break;
        }
    }

    FolderController getFolderController() {
        return folderController;
    }

    public Folder getFolder()
    {
        return folder;
    }

    @Override
    public void onClick(View v) {
        launcher.onClick(v);
    }
}
