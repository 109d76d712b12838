/*
 * Base for each element placed in a theme layout. It holds the position, size, title, icon and
 * ownership fields every kind shares, and toContentValues turns them into a row that subclasses
 * extend with their own columns before inserting. addToDatabase does nothing here, so a kind is
 * saved only if it overrides it.
 */
package cm.hola.launcher.wallpaper.theme.model2;

import android.content.ContentValues;

/**
 * 主题元素基类
 */
public abstract class ThemeItem {
    protected int type;         // 元素类型
    protected String icon;      // 元素图标
    protected String title;     // 元素标题
    protected String titleColor; // 元素标题颜色
    /**
     * -1 until setAppId is called.
     */
    protected long appId = -1;        // 元素应用ID
	public String className;

	protected int cellX;
    protected int cellY;
    /**
     * Spans default to 1, so an item with no span set covers a single cell.
     */
    protected int spanX = 1;
    protected int spanY = 1;
    /**
     * Defaults to -100; group, folder and pack saving set it to -103, -102 and -101 on their
     * children before those rows are built.
     */
    public int container = -100;

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setIcon(String _icon) {
        icon = _icon;
    }

    public void setTitle(String _title) {
        title = _title;
    }

    public void setTitleColor(String _titleColor) {
        titleColor = _titleColor;
    }

    public void setType(int _type) {
        type = _type;
    }

    public void setCellX(int x) {
        cellX = x;
    }

    public void setCellY(int y) {
        cellY = y;
    }

    public void setSpanX(int x) {
        spanX = x;
    }

    public void setSpanY(int y) {
        spanY = y;
    }

    public void addToDatabase(ThemeWriter writer, int screen, long parentId) {
    }

    protected ContentValues toContentValues(ThemeWriter writer) {
        ContentValues values = new ContentValues();
        // Each call takes a new id from the writer, so building values twice for one item gives
        // two different ids.
        values.put("_id", writer.generateId());
        values.put("title", title);
        values.put("icon", icon);
        values.put("titleColor", titleColor);
        values.put("type", type);
        values.put("appId", appId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
		// Public and may be null; it is stored as it is.
		values.put("className", className);
        values.put("container", container);
        return values;
    }
}
