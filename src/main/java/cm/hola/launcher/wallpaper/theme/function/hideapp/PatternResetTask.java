/*
 * Sends an empty message to the lock view's handler field, letting a delayed or off-thread run
 * hand the refresh to that handler's thread.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

class PatternResetTask implements Runnable {
    final PatternLockView lockView;

    PatternResetTask(PatternLockView lockView) {
        super();
        this.lockView = lockView;
    }

    @Override
    public void run() {
        lockView.handler.sendEmptyMessage(0);
    }
}
