/*
 * An app shortcut element holding an intent, component, background, system-app flag and download
 * URL, saved as one row of item type 3 in table 1.
 */
package cm.hola.launcher.wallpaper.theme.model2;

import android.content.ContentValues;

/**
 * Shortcut实体
 */
public class ShortcutThemeItem extends ThemeItem {
    private String intent;
    private String component;
    private String background;
    private boolean  systemApp;
    private String downloadUrl;

    public void setSystemApp(boolean _system) {
        systemApp = _system;
    }

    public void setIntent(String _intent) {
        intent = _intent;
    }

    public void setComponent(String _component) {
        component = _component;
    }

    public void setBackground(String _background) {
        background = _background;
    }

    public void setDownloadUrl(String _downloadUrl) {
        downloadUrl = _downloadUrl;
    }

    public String toString() {
        return "ShortcutThemeItem[ " +
                "title:" + title +
                " background:" + background +
                " title_color:" + titleColor +
                " icon:" + icon +
                " component:" + component +
                " intent:" + intent +
                " isSystem:" + systemApp +
				" intent:" + intent +
                "]";
    }

    @Override
    public void addToDatabase(ThemeWriter writer, int screen, long parentId) {
        ContentValues values = toContentValues(writer);
        values.put("itemType", 3);
        values.put("screen", screen);
        values.put("background", background);
        values.put("intent", intent);
        values.put("component", component);
        // The flag is stored as 1 for a system app and 0 otherwise.
        values.put("isSystemApp", systemApp ? 1:0);
        // A download URL that was never set is stored as null.
        values.put("downloadUrl", downloadUrl);
        values.put("parent", parentId);
        writer.insert(values, 1);
    }
}
