package cm.hola.launcher.wallpaper.theme.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps the most recently used entries and drops the eldest past its capacity.
 */
public class BitmapCache<K, V> extends LinkedHashMap<K, V> {
    private static final int MAX_ENTRIES = 64;

    public BitmapCache() {
        super(16, 0.75f, true);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > MAX_ENTRIES;
    }
}
