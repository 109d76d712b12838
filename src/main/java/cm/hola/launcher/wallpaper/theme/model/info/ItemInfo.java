package cm.hola.launcher.wallpaper.theme.model.info;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;
import cm.hola.launcher.wallpaper.theme.compat.ProfileManager;

/**
 * One home-screen item as a row of the items table.
 *
 * itemType: 1 group, 2 folder, 3 shortcut, 4 widget or custom view, 5 like 3.
 * container: -100 desktop, -101 dock, -102 in the folder parentId, -103 in a group, -1 not stored.
 */
public class ItemInfo {
    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int parentId = -1;
    public CharSequence title;
    public String titleColor = "#ffffff";
    /** Style code of the item: 1008 plain shortcut, 1101 ad slot, ... */
    public int type;
    /** Pack-relative image path(s): "left#center", or "installed-notInstalled". */
    public String iconPath;
    /** "#AARRGGBB" or a pack-relative image path. */
    public String backgroundPath;
    /** The pack's appId of the item (1001..1013 known apps, 1311 the gift), or its id elsewhere. */
    public int originalId = -1;
    /** View class that shows the item, when not the default one. */
    public String viewClassName;
    public ComponentName componentName;
    public String downloadUrl;
    public AppInfoList user = AppInfoList.myUser();

    /** A launch intent for the component, or null. */
    public Intent getIntent() {
        if (componentName == null) {
            return null;
        }
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName);
    }

    /** The launch intent as text: the key by which an app is picked (SelectAppMoudleActive). */
    public String getClassName() {
        Intent intent = getIntent();
        return intent == null ? null : intent.toString();
    }

    /** Takes the place of an item of another launcher. */
    public void copyFrom(ItemInfo info) {
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
    }

    public void onAddToDatabase(Context context, ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("parent", parentId);
        values.put("title", title == null ? null : title.toString());
        values.put("titleColor", titleColor);
        values.put("type", type);
        values.put("icon", iconPath);
        values.put("background", backgroundPath);
        values.put("appId", originalId);
        values.put("className", viewClassName);
        values.put("downloadUrl", downloadUrl);
        if (componentName != null) {
            values.put("component", componentName.flattenToString());
        }
        values.put("profileId", ProfileManager.getInstance(context).getSerialNumber(user));
    }

    public void updateValuesWithCoordinates(ContentValues values, int cellX, int cellY) {
        values.put("cellX", cellX);
        values.put("cellY", cellY);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell=" + cellX + "," + cellY + " span=" + spanX + "," + spanY
                + " parent=" + parentId + " title=" + title + ")";
    }
}
