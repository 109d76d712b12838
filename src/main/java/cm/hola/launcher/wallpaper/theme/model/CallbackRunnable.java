/*
 * Binds a CallbackTask's item snapshot through bindAll, but only while the model still holds the
 * same non-null callbacks the task captured.
 */
package cm.hola.launcher.wallpaper.theme.model;

class CallbackRunnable implements Runnable {
	final CallbackTask task;

	CallbackRunnable(CallbackTask task) {
		this.task = task;
	}

	@Override
	public void run() {
			LauncherCallbacks oldCallbacks = task.owner.getCallbacks();
			if (task.callbacks == oldCallbacks && oldCallbacks != null) {
				task.callbacks.bindAll(null,null,null,task.items);
			}
		}
}
