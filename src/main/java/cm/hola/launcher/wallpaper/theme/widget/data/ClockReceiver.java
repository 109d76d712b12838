/*
 * Rebuilds the owner's clock snapshot on each registered broadcast, then passes the newly built
 * snapshot to the owner's listener. The order matters because updateClock replaces the snapshot
 * object with a new one.
 */
package cm.hola.launcher.wallpaper.theme.widget.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClockReceiver extends BroadcastReceiver {

    final DigitalClockData owner;

    ClockReceiver(DigitalClockData owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.updateClock();
        owner.listener.onClockChanged(owner.snapshot);
    }
}
