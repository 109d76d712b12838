/*
 * Click handler that starts the app whose package name is given in the string; when the package
 * manager returns no launch intent for it, the click does nothing.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;
import android.view.View;

class AssetStoreLaunchClick
implements View.OnClickListener {
    final Launcher launcher;

    AssetStoreLaunchClick(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        Intent intent = this.launcher.getPackageManager().getLaunchIntentForPackage("com.android.vending");
        if (intent != null) {
            this.launcher.startActivity(intent);
        }
    }
}
