/*
 * Contract for views that accept window insets as a Rect.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.graphics.Rect;

public abstract interface InsetsAware
{
  public abstract void setInsets(Rect insets);
}
