package cm.hola.launcher.wallpaper.theme.model.info;

/**
 * A group of items (the dock, or a ViewGroup of a pack).
 */
public class GroupItem extends ItemInfo {
    public int primaryType;
    public int secondaryType;
    public String label;
    public Object extra;

    public GroupItem() {
        itemType = 1;
    }
}
