/*
 * Holds a whole theme pack: its settings, its screens and an optional root group, all written
 * through a ThemeWriter. saveToDatabase first inserts one settings row into table 2. If that
 * insert did not return -1, it then writes each screen in list order with its position as rank.
 * Last, it writes the root group with container -101. Screens are added one at a time with
 * addScreen, and screenCount changes only when updateScreenCount is called.
 */
package cm.hola.launcher.wallpaper.theme.model2;

import android.content.ContentValues;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;

import java.util.ArrayList;

/**
 * 主题元素
 */
public class PackThemeItem {
    private String version;      // 主题版本
    private String description; // 主题描述
    private String density;     // 元素单位
    /**
     * Starts as an empty string, so getTemplateMode returns "" rather than null when no mode was
     * set.
     */
    private String templateMode = ""; // 主题分组模式
    private boolean hasHotseat;   // 是否有Hotseat
    private int hotseatHeight;    // Hotseat高度
    private String grid;    // 布局
    private String background; // 背景
    /**
     * 0 by default; isLayoutType counts only 1 and 2 as layout types.
     */
    private int type = 0;
    /**
     * May stay null, in which case saveToDatabase writes no group rows.
     */
    private GroupThemeItem rootGroup;
    private ArrayList<ScreenThemeItem> screens;
    /**
     * Saved in the hotseatcount column; stays 3 unless a caller changes this public field.
     */
    public int hotseatCount = 3;
    /**
     * Stays 0 until updateScreenCount copies the current number of screens.
     */
    public int screenCount = 0;
    /** Screens added to the theme's own ones (pages merged from the former launcher). */
    public ArrayList<Long> screenIds = null;
    /** The pack's id, which names its folder ("1009" is the bundled pack). */
    private String id;

    public PackThemeItem() {
        screens = new ArrayList<ScreenThemeItem>();
        // Replaces the null field initializer, so a new pack starts with an empty list.
        screenIds = new ArrayList<Long>();
    }

    public String getId() {
        return id;
    }

    public void setId(String _id) {
        id = _id;
    }

    /** A pack config has no setting that hides a theme's extra items. */
    public boolean isHidden() {
        return false;
    }

    /** A pack config has no setting that turns a theme's extra items off. */
    public boolean isEnabled() {
        return true;
    }

    public void addScreen(ScreenThemeItem item) {
        screens.add(item);
    }

    public ArrayList<ScreenThemeItem> getScreens() {
        return screens;
    }

    public void setRootGroup(GroupThemeItem group) {
        rootGroup = group;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String _version) {
        version = _version;
    }

    public void setDescription(String _description) {
        description = _description;
    }

    public void setDensity(String _density) {
        density = _density;
    }

    public String getTemplateMode() {
        return templateMode;
    }

    public void setTemplateMode(String _templateMode) {
        templateMode = _templateMode;
    }

    public void setHotseatHeight(int _hotseatHeight) {
        hotseatHeight = _hotseatHeight;
    }

    public boolean getHasHotseat() {
        return hasHotseat;
    }

    public void setHasHotseat(boolean _hasHotseat) {
        hasHotseat = _hasHotseat;
    }

    public String getGrid() {
        return grid;
    }

    public void setGrid(String _grid) {
        grid = _grid;
    }

    /** The folder the pack was unpacked to. */
    public String getDirectory() {
        // Worked out from the id on each call, so it follows any later setId.
        return ThemeFileUtils.getPackDir(id);
    }

    /** The pack's wallpaper image, relative to its folder. */
    public String getFileName() {
        // Returns the same value as getBackground.
        return background;
    }

    public String getBackground() {
        return  background;
    }

    public void setBackground(String _background) {
        background = _background;
    }

    public int getType() {
        return type;
    }

    public void setType(int _type) {
        type = _type;
    }

    /**
     * For example, type 2 gives true and the default type 0 gives false.
     */
    public boolean isLayoutType() {
        return type == 1 || type == 2;
    }

    public String toString() {
        return "PackThemeItem[ " +
                "version:" + version +
                " description:" + description +
                " density:" + density +
                " templateMode:" + templateMode +
                " hasHotseat:" + hasHotseat +
                " hotseatHeight:" + hotseatHeight +
                " grid:" + grid +
                "]";
    }

    public void updateScreenCount() {
        screenCount = screens.size();
    }

    public void saveToDatabase(ThemeWriter writer) {
        ContentValues values = new ContentValues();
        // The settings row is always given id 0 rather than a generated id.
        values.put("_id", 0L);
        values.put("version", version);
        values.put("description", description);
        values.put("density", density);
        values.put("templateMode", templateMode);
        values.put("version", version);
        values.put("grid", grid);
        values.put("hashotseat", hasHotseat ? 1 : 0);
        values.put("hotseatHeight", hotseatHeight);
        values.put("background", background);
        values.put("hotseatcount", hotseatCount);
        values.put("type", type);
        // Stores the size of the screen list itself, not screenCount, which may be out of date.
        values.put("screen", screens.size());
        long id = writer.insert(values, 2);
        // If the settings insert returns -1, no screen rows are written, but the root group below
        // is still saved.
        if (id != -1) {
            for (int index = 0; index < screens.size(); ++index) {
                screens.get(index).saveToDatabase(writer, index);
            }
        }
        if (rootGroup != null) {
            rootGroup.container = -101;
            // The root group is written on screen 0 with parent -1.
            rootGroup.addToDatabase(writer, 0, -1);
        }
    }
}
