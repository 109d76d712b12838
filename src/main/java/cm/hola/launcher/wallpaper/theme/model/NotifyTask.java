/*
 * Wakes threads waiting on this task's monitor and clears the model's isReloading flag, both while
 * holding that monitor.
 */
package cm.hola.launcher.wallpaper.theme.model;

class NotifyTask implements Runnable {
    final LauncherModel owner;
    NotifyTask(LauncherModel context) {
    	this.owner = context;
    }

    @Override
    public void run() {
        synchronized (this) {
            this.notifyAll();
            owner.isReloading=false;
        }
    }
}
