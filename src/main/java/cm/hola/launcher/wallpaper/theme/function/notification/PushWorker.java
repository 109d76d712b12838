/*
 * Runs on BGService's thread: it calls startUpdateCheck once, then loops checkAndNotify while
 * running is true and ignores any exception.
 */
package cm.hola.launcher.wallpaper.theme.function.notification;

class PushWorker implements Runnable {
	final BGService service;

	PushWorker(BGService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.launcher.startUpdateCheck();

		while (service.running) {
			try {
				service.checkAndNotify();
			} catch (Exception e) {
			}
		}
	}
}
