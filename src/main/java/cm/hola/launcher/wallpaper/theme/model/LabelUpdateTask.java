/*
 * Passes a label to the model's current callbacks through updateLabel, and does nothing when no
 * callbacks are set.
 */
package cm.hola.launcher.wallpaper.theme.model;

class LabelUpdateTask implements Runnable {
    final LauncherModel owner;
    final String label;
    LabelUpdateTask(LauncherModel context, String label) {
    	this.owner= context;
        this.label = label;
    }

    @Override
    public void run() {
        LauncherCallbacks cb = owner.getCallbacks();
        if (cb != null) {
            cb.updateLabel(label);
        }
    }
}
