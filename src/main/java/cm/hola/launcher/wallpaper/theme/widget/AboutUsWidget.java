/*
 * App widget provider that overrides nothing, relying entirely on AppWidgetProvider defaults.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.appwidget.AppWidgetProvider;

public class AboutUsWidget extends AppWidgetProvider {

}
