/*
 * A custom-view element that adds its component and resource folder to the shared ThemeItem
 * fields, and saves itself as one row of item type 4.
 */
package cm.hola.launcher.wallpaper.theme.model2;

import android.content.ContentValues;

/**
 * 自定义View元素
 */
public class CustomViewThemeItem extends ThemeItem {
    private String component;
	private String resourceDir;
	private boolean systemApp;

    public void setComponent(String component) {
        this.component = component;
    }


	public void setResourceDir(String resourceDir) {
		this.resourceDir = resourceDir;
	}

	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}

	public String toString() {
        return "CustomViewTheme[ " +
                "title:" + title +
                "icon:" + icon +
                " component:" + component +
                " appId:" + appId +
                " type:" + type +
				" resourceDir:" + resourceDir +
                "]";
    }

    @Override
    public void addToDatabase(ThemeWriter writer, int screen, long parentId) {
        ContentValues values = toContentValues(writer);
        values.put("itemType", 4);
        values.put("component", component);
		values.put("resourceDir", resourceDir);
        values.put("screen", screen);
        values.put("parent", parentId);
        writer.insert(values, 1);
    }
}
