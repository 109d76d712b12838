/*
 * Dialog button handler that asks the launcher to delete the view it was built with; the button
 * index is ignored, so the deletion runs for whatever button this listener is attached to.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.DialogInterface;
import android.view.View;

class DeleteViewClickListener implements DialogInterface.OnClickListener
{
    final View view;
    final Launcher launcher;

    DeleteViewClickListener(Launcher launcher, View view)
    {
        this.launcher = launcher;
        this.view = view;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        launcher.deleteView(view);
    }
}
