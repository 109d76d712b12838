/*
 * Works as an entry activity that routes to the theme guide or to the launcher, depending on
 * ThemeModel.shouldShowGuide. onCreate opens the guide when it is needed and registers
 * LauncherRestartReceiver for the app's theme action. onResume opens Launcher whenever the guide
 * is no longer needed. The receiver is unregistered in onDestroy.
 */
package cm.hola.launcher.wallpaper.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cm.hola.launcher.wallpaper.theme.model.ThemeModel;

public class LauncherManager extends Activity {
    private LauncherRestartReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ThemeModel.shouldShowGuide(this)) {
            startActivity(new Intent(this, GuideThemeActivity.class));
        }

        IntentFilter filter = new IntentFilter("cm.hola.launcher.wallpaper.theme.action");
        receiver = new LauncherRestartReceiver(this);
        // From API 33 the registration can declare exported-ness; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps from reaching the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("bbb", "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so coming back here after the guide is done opens Launcher.
        if (!ThemeModel.shouldShowGuide(this)) {
            Log.d("LauncherManager", "onResume: ");
            startActivity(new Intent(this, Launcher.class));
        }

        Log.i("bbb", "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("bbb", "onDestroy");
        // Pairs with the registration in onCreate; the receiver is registered once for each
        // instance.
        unregisterReceiver(receiver);
    }
}
