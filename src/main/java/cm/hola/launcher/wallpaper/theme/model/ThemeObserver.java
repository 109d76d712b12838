/*
 * On any change notification, clears the theme model's loaded flags with (false, true) and then
 * asks the model to reload if needed.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.database.ContentObserver;
import android.os.Handler;

class ThemeObserver extends ContentObserver {
    final ThemeModel owner;
    ThemeObserver(ThemeModel context, Handler handler) {
        super(handler);
        this.owner = context;
    }

    @Override
    public void onChange(boolean selfChange) {
    	owner.model.resetLoadedFlags(false,true);
    	owner.model.reloadIfNeeded();
    }
 
}
