/*
 * Asks the launcher's workspace to load an ad of the stored type, using the application context.
 */
package cm.hola.launcher.wallpaper.theme;

class LoadAdRunnable implements Runnable {
	final Launcher launcher;
	final String adType;

	LoadAdRunnable(Launcher launcher, String adType) {
		super();
		this.launcher = launcher;
		this.adType = adType;
	}

	@Override
	public void run() {
		this.launcher.mWorkspace.loadAd(this.adType, this.launcher.getApplicationContext());
	}
}
