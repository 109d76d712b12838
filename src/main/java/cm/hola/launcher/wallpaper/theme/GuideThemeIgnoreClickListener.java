/*
 * Click listener that does nothing, so a view can take taps without any effect.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class GuideThemeIgnoreClickListener implements View.OnClickListener {
    final GuideThemeActivity activity;

    GuideThemeIgnoreClickListener(GuideThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
