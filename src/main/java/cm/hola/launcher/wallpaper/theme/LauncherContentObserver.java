package cm.hola.launcher.wallpaper.theme;

import android.database.ContentObserver;
import android.os.Handler;

class LauncherContentObserver extends ContentObserver {
	final Launcher launcher;

	public LauncherContentObserver(Launcher arg1) {
		// new Handler() binds to the constructing thread's looper, so change callbacks arrive on
		// that thread.
		super(new Handler());
		this.launcher = arg1;
	}

	@Override
	public void onChange(boolean selfChange) {
		this.launcher.onObservedContentChange();
	}
}
