/*
 * Click handler that opens NewSearchActivity from the launcher with an explicit intent that
 * carries no extras.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;
import android.view.View;

class SearchLaunchClick
implements View.OnClickListener {
    final Launcher launcher;

    SearchLaunchClick(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.launcher, NewSearchActivity.class);
        this.launcher.startActivity(intent);
    }
}
