/*
 * Handler callback for BatteryCoreService: a type-1 message asks the service to start the lock
 * screen activity, and other types are ignored. Returning false lets the handler's own
 * handleMessage run as well.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ServiceMessageCallback implements Handler.Callback {

    final BatteryCoreService service;//内部类引用外部类成员

    ServiceMessageCallback (BatteryCoreService service) {//构造方法赋值外部变量
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                {
                    Log.d("lockSceen1","handleMessage_1");
                    service.startLockScreenActivity(service);
                }
                break;
        }
        return false;
    }
}
