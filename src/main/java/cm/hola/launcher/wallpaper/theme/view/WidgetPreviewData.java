/*
 * Holds one widget preview request: the widget type, the source data list, the target width and
 * height, two PreviewCallback references and the loader. It also keeps an output list of bitmaps,
 * which starts empty and is emptied by clearBitmaps.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.graphics.Bitmap;

import cm.hola.launcher.wallpaper.theme.control.WidgetPreviewLoader;

import java.util.ArrayList;

class WidgetPreviewData {
    public ArrayList<Object> data;
    public ArrayList<Bitmap> bitmaps;
    public int widgetType;
    public int width;
    public int height;
    public PreviewCallback preloadInfo;
    public PreviewCallback widgetInstanceInfo;
    public WidgetPreviewLoader loader;

    public WidgetPreviewData(int widgetType, ArrayList<Object> data, int width, int height, PreviewCallback preloadInfo, PreviewCallback widgetInstanceInfo, WidgetPreviewLoader widgetPreviewLoader) {
        this.widgetType = widgetType;
        this.data = data;
        bitmaps = new ArrayList<>();
        this.width = width;
        this.height = height;
        this.preloadInfo = preloadInfo;
        this.widgetInstanceInfo = widgetInstanceInfo;
        loader = widgetPreviewLoader;
    }

    public void clearBitmaps(boolean cancelled) {
        // The list is only emptied; this method does not recycle the bitmaps themselves.
        if (bitmaps != null) {
            bitmaps.clear();
        }
    }
}
