/*
 * Thread that injects a Back key down and up through Instrumentation.sendKeyDownUpSync, which
 * waits for delivery, so it runs off the UI thread; any exception is only logged.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

class KeyEventThread extends Thread {
    final BackKeyClickListener listener;

    KeyEventThread(BackKeyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Instrumentation inst = new Instrumentation();
            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
        } catch (Exception e) {
            Log.e("Excep sendPointerSync", e.toString());
        }
    }
}
