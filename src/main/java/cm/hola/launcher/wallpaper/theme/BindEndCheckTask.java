/*
 * Timer task that checks the the_apps_bind_end preference on each tick. Once it reads true, it
 * opens SetDefaultLauncherActivity and cancels itself, so no later ticks follow.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;

import java.util.TimerTask;

class BindEndCheckTask extends TimerTask {
	final Launcher launcher;

	BindEndCheckTask(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void run() {
		if(this.launcher.mLauncherPrefs.getBoolean("the_apps_bind_end", false)) {
			this.launcher.startActivity(new Intent(this.launcher, SetDefaultLauncherActivity.class));
			this.cancel();
		}
	}
}
