/*
 * Handler callback for the lock screen receiver: any message starts the lock screen unless the
 * receiver's inCall flag is set. Returning false lets the handler's own handleMessage run as well.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ReceiverHandlerCallback implements Handler.Callback {

    final LockScreenReceiver receiver;

    ReceiverHandlerCallback(LockScreenReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.i("qqq","handleMessage2");
        if (!receiver.inCall) {
            receiver.startLockScreen(receiver.context);
        }
        return false;
    }
}
