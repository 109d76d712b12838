package cm.hola.launcher.wallpaper.theme.view;

/**
 * Told when the preview bitmaps of a WidgetPreviewData request are ready.
 */
public interface PreviewCallback {
    void onPreviewsLoaded(WidgetPreviewData data);
}
