/*
 * Thread that runs Launcher.loadInBackground off the calling thread once started.
 */
package cm.hola.launcher.wallpaper.theme;

class LauncherInitThread extends Thread {
	final Launcher launcher;

	LauncherInitThread(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		this.launcher.loadInBackground();
	}
}
