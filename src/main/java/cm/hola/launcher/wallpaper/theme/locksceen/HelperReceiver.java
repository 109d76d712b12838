/*
 * Each event starts BatteryCoreService with a different extra: power_state for power connection,
 * after_boot_finish for boot, and none for unlock. The service uses the extra to pick its path. On
 * unlock, the receiver also resets a component, named by a hard-coded class name, to its default
 * enabled state whenever it is in any other state.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Starts the battery service on power, unlock and boot events.
 */
public class HelperReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            Log.d("lockSceen1", "onReceive:Intent.ACTION_POWER_CONNECTED.....");

            final Intent intent1 = new Intent(context, BatteryCoreService.class);
            intent1.putExtra("power_state", true);
            context.startService(intent1);

        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            Log.d("lockSceen1", "onReceive:Intent.ACTION_USER_PRESENT.....");

            final Intent intent2 = new Intent(context, BatteryCoreService.class);
            // With no extras, the service only updates its start count and charge flags and
            // registers no receiver.
            context.startService(intent2);

            // Any exception from the package manager is swallowed. The service start above has
            // already happened.
            try {
                boolean isEnable = isComponentEnabled(context, "com.potoable.battery.Receiver.HelperReceiver");
                if (!isEnable) {
                    enableComponent(context, "com.potoable.battery.Receiver.HelperReceiver");
                    Log.d(" User Presents", "reset default");
                } else {
                    Log.d(" User Presents", "don't reset default");
                }
            } catch (Exception e) {
            }


        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            final Intent intent3 = new Intent(context, BatteryCoreService.class);
            intent3.putExtra("after_boot_finish", true);
            context.startService(intent3);
        }
    }

    private void enableComponent(Context context, String componentName) {
        PackageManager pm = context.getPackageManager();

        ComponentName component = new ComponentName(context.getPackageName(),
                componentName);
        pm.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                PackageManager.DONT_KILL_APP);
    }

    private boolean isComponentEnabled(Context context, String componentName) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context.getPackageName(),
                componentName);
        // True only for the DEFAULT state, so a component explicitly set to enabled counts as not
        // enabled and gets reset to DEFAULT.
        return pm.getComponentEnabledSetting(component) ==
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
    }

}
