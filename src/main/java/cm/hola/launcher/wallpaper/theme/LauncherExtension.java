/*
 * Launcher subclass that installs OverlayLauncherCallbacks before the base onCreate runs, so the
 * base setup already sees them.
 */
package cm.hola.launcher.wallpaper.theme;

import android.os.Bundle;

public class LauncherExtension extends Launcher {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLauncherCallbacks(new OverlayLauncherCallbacks(this));
        super.onCreate(savedInstanceState);
    }
}
