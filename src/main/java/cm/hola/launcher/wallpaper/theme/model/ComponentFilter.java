package cm.hola.launcher.wallpaper.theme.model;

import android.content.ComponentName;

import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

/**
 * Picks items by the component they start; parent is the folder holding the item, or null.
 */
public interface ComponentFilter {
    boolean matches(ItemInfo parent, ItemInfo item, ComponentName cn);
}
