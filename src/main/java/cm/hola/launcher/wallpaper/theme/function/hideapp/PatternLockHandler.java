/*
 * Redraws a PatternLockView on the thread whose Looper it was built on, calling refreshLayout for
 * any message regardless of its content.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.os.Handler;
import android.os.Message;

/**
 * 用于重设界面的Handler
 *
 */
class PatternLockHandler extends Handler {

    final PatternLockView lockView;

    PatternLockHandler(PatternLockView lockView) {
        super();
        this.lockView = lockView;
    }

    @Override
    public void handleMessage(Message msg) {
        lockView.refreshLayout();
    }
}
