/*
 * Target for theme rows: it hands out new ids and inserts rows into the store chosen by dbIndex.
 */
package cm.hola.launcher.wallpaper.theme.model2;

import android.content.ContentValues;

public interface ThemeWriter {
    public long generateId();
    public long insert(ContentValues values, int dbIndex);
}
