package cm.hola.launcher.wallpaper.theme.function.wallpaper.util;

import android.content.Context;

/**
 * Screen size conversions.
 */
public class ScreenUtils {

    /** A size in dp as pixels of this screen. */
    public static float convertSize(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
