/*
 * Enum with a single constant that tags widget preview loading data.
 */
package cm.hola.launcher.wallpaper.theme.view;

public enum PreviewDataType {
    LoadWidgetPreviewData
}
