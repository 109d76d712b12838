/*
 * Callback told when a container's child at a given index changes.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.view.View;

public abstract interface OnChildChangedListener
{
  public abstract void onChildChanged(View child, int index);
}
