/*
 * Click handler that finishes the activity it was given, which closes that screen when its close
 * control is tapped.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class ChangeIconCloseClick implements View.OnClickListener
{
    final ChangeIconActive activity;

    ChangeIconCloseClick(ChangeIconActive activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
