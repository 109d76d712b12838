/*
 * Closes the About screen whenever the view it is attached to is clicked, by finishing the
 * activity passed to the constructor.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so the same listener can serve any close control on the
        // screen.
        activity.finish();
    }
}
