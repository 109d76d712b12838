/*
 * Callback told when a view is attached to or detached from its host.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.view.View;

public abstract interface ViewAttachListener
{
  public abstract void onViewAttached(View view);
  
  public abstract void onViewDetached(View view);
}
