/*
 * Forwards every key event on a view to the shared key handler, together with the view's current
 * screen orientation.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.view.KeyEvent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.utils.KeyEventHandler;

public class LauncherKeyListener
  implements View.OnKeyListener
{
  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event)
  {
    return KeyEventHandler.handleKeyEvent(v, keyCode, event, v.getResources().getConfiguration().orientation);
  }
}
