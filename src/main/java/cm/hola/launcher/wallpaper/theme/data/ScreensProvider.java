/*
 * Resolves the screens table's content URI through ItemsProvider.tableUri, passing false for its
 * flag.
 */
package cm.hola.launcher.wallpaper.theme.data;

import android.content.Context;
import android.net.Uri;

import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;

/**
 * The screens table of ItemsProvider.
 */
public class ScreensProvider {
    public static Uri getContentUri(Context context) {
        return ItemsProvider.tableUri("screens", false);
    }
}
