/*
 * Forwards content changes to Launcher.onObservedContentChange, delivered on a Handler bound to
 * the constructing thread's looper. selfChange is ignored.
 */
package cm.hola.launcher.wallpaper.theme;

import android.database.ContentObserver;
import android.os.Handler;

class LauncherContentObserver extends ContentObserver {
	final Launcher launcher;

	public LauncherContentObserver(Launcher launcher) {
		super(new Handler());
		this.launcher = launcher;
	}

	@Override
	public void onChange(boolean selfChange) {
		this.launcher.onObservedContentChange();
	}
}
