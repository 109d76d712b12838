/*
 * A folder element that collects child items through onResult. When saved, it writes its own row
 * as item type 2, then one row for each child, linked to the folder's new id.
 */
package cm.hola.launcher.wallpaper.theme.model2;

import android.content.ContentValues;

import cm.hola.launcher.wallpaper.theme.bitmap.ResultListener;

import java.util.ArrayList;

/**
 * Folder实体
 */
public class FolderThemeItem extends ThemeItem implements ResultListener {
    private String background;
    private ArrayList<ThemeItem> children;
    public FolderThemeItem() {
        children = new ArrayList<ThemeItem>();
    }

    public void setBackground(String _background) {
        background = _background;
    }



    public String toString() {
        return "FolderThemeItem[ " +
                " type:" + type +
                " title_color:" + titleColor +
                " title:" + title +
                "]";
    }

    @Override
    public void onResult(ThemeItem item) {
        children.add(item);
    }

    @Override
    public void addToDatabase(ThemeWriter writer, int screen, long parentId) {
        ContentValues values = toContentValues(writer);
        values.put("itemType", 2);
        values.put("screen", screen);
        values.put("background", background);
        values.put("parent", parentId);
        // The id returned here becomes each child's parent, so the folder row has to be inserted
        // before its children.
        long id = writer.insert(values, 1);
        for (int index = 0; index < children.size(); ++index) {
            ThemeItem item = children.get(index);
            // Each child gets container -102 and screen 0, whatever it had before, and children
            // are written in the order they arrived.
            item.container = -102;
            item.addToDatabase(writer, 0, id);
        }
    }
}
