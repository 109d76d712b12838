/*
 * Closes PrivateAppActivity when its view is clicked, by calling finish on the activity.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PrivateAppActivity activity;

    FinishClickListener(PrivateAppActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
