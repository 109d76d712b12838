/*
 * Dialog button handler that, on any button, looks up the item stored under the key through
 * LauncherModel. It then asks the launcher to replace it in the given item view with the stored
 * widget info; the lookup happens at click time.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.DialogInterface;

import cm.hola.launcher.wallpaper.theme.model.LauncherModel;
import cm.hola.launcher.wallpaper.theme.model.info.WidgetInfo;
import cm.hola.launcher.wallpaper.theme.view.ItemView;

class ThemeSelectClick
implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final String key;
    final ItemView view;
    final WidgetInfo item;

    ThemeSelectClick(Launcher launcher, ItemView itemView, String key, WidgetInfo widgetInfo) {
        this.launcher = launcher;
        this.view = itemView;
        this.key = key;
        this.item = widgetInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.launcher.replaceItem(this.view, LauncherModel.getItemByKey(this.key), this.item);
    }
}
