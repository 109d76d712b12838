package cm.hola.launcher.wallpaper.theme;

import android.view.View;

/**
 * Closes the icon-change screen.
 */
class ChangeIconCloseClick implements View.OnClickListener
{
    final ChangeIconActive activity;

    ChangeIconCloseClick(ChangeIconActive changeiconactive)
    {
        activity = changeiconactive;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
