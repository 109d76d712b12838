/*
 * One screen of a theme. It collects items through onResult and saves a screen row to table 3,
 * then a row for each item.
 */
package cm.hola.launcher.wallpaper.theme.model2;

import android.content.ContentValues;

import cm.hola.launcher.wallpaper.theme.bitmap.ResultListener;

import java.util.ArrayList;

/**
 * 屏幕实体
 */
public class ScreenThemeItem implements ResultListener {
    private String  background =  "";
    private long appId = -1;
    private int index;
    private ArrayList<ThemeItem> items;

    public ScreenThemeItem() {
        items = new ArrayList<ThemeItem>();
    }

    @Override
    public void onResult(ThemeItem item) {
        items.add(item);
    }

    public void setIndex(int _index) {
        index = _index;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setAppId(long _appId) {
        appId = _appId;
    }

    public void saveToDatabase(ThemeWriter writer, int screenRank) {
        ContentValues values = new ContentValues();
        // Row ids are one-based: index 0 is stored as id 1, and each item on this screen receives
        // that same index+1 as its screen number.
        values.put("_id", index+1);
        values.put("screenRank", screenRank);
        values.put("appId", appId);
        values.put("background", background);
        writer.insert(values, 3);
        for (int index = 0; index < items.size(); ++index) {
            // Uses this.index because the loop variable hides the field; items on a screen get
            // parent -1.
            items.get(index).addToDatabase(writer, this.index+1, -1);
        }
    }
}
