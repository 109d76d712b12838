/*
 * Eases out as 1 + (t - 1)^5: motion starts fast and settles at 1, and t = 0 gives 0.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.view.animation.Interpolator;

class EaseOutQuartInterpolator
  implements Interpolator
{
  public EaseOutQuartInterpolator() {}
  
  @Override
  public float getInterpolation(float input)
  {
    input -= 1.0F;return input * (input * input * input * input) + 1.0F;
  }
}
