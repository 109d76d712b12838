/*
 * Runnable that sends a type-1 message to the service's handler, the type that
 * ServiceMessageCallback handles by starting the lock screen activity.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.os.Message;

class ServiceMessageSender implements Runnable{

    final BatteryCoreService service;

    ServiceMessageSender(BatteryCoreService service) {
        this.service = service;
    }
    @Override
    public void run() {
        Message m = Message.obtain();
        m.what = 1;
        service.handler.sendMessage(m);
    }
}
