package cm.hola.launcher.wallpaper.theme;

/**
 * Asks the workspace to load the given ad type when run.
 */
class LoadAdRunnable implements Runnable {
	final Launcher launcher;
	final String adType;

	LoadAdRunnable(Launcher arg1, String adType) {
		super();
		this.launcher = arg1;
		this.adType = adType;
	}

	@Override
	public void run() {
		this.launcher.mWorkspace.loadAd(this.adType, this.launcher.getApplicationContext());
	}
}
