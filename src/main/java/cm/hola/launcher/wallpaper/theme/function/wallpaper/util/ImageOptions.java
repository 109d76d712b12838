package cm.hola.launcher.wallpaper.theme.function.wallpaper.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image loader options of the online images. Images are kept on disk as well, because saving
 * and applying a wallpaper read the picture back from the disk cache.
 */
public class ImageOptions {
    private static DisplayImageOptions defaultOptions;

    public static DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return defaultOptions;
    }
}
