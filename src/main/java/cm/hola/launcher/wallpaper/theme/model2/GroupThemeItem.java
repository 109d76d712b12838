/*
 * A group element with a background and grid that collects child items through onResult. Saving
 * writes its row as item type 1, then each child beneath it.
 */
package cm.hola.launcher.wallpaper.theme.model2;

import android.content.ContentValues;

import cm.hola.launcher.wallpaper.theme.bitmap.ResultListener;

import java.util.ArrayList;

public class GroupThemeItem extends ThemeItem implements ResultListener {
    private String background;
    private String grid;
    /**
     * Filled by onResult in arrival order and written in that same order.
     */
    protected ArrayList<ThemeItem> children;

    public GroupThemeItem() {
        children = new ArrayList<ThemeItem>();
    }

    public void setGrid(String _grid) {
        grid = _grid;
    }

    public String toString() {
        return "GroupThemeItem[ " +
                "title:" + title +
                " title_color:" + titleColor +
                " icon:" + icon +
                "]";
    }

    @Override
    public void onResult(ThemeItem item) {
        children.add(item);
    }

    public void setBackground(String _background) {
        background = _background;
    }

    @Override
    public void addToDatabase(ThemeWriter writer, int screen, long parentId) {
        ContentValues values = toContentValues(writer);
        values.put("itemType", 1);
        values.put("screen", screen);
        values.put("background", background);
        values.put("grid", grid);
        values.put("parent", parentId);
        // The group's new id becomes each child's parent id; unlike folder children, these keep
        // the group's screen number.
        long id = writer.insert(values, 1);
        for (int index = 0; index < children.size(); ++index) {
            ThemeItem item = children.get(index);
            // Sets container to -103 on every child, replacing any earlier value, before the child
            // builds its row.
            item.container = -103;
            item.addToDatabase(writer, screen, id);
        }
    }
}
