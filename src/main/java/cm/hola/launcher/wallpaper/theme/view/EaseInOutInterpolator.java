/*
 * Shapes a pulse: it rises linearly from 0 to 1 over the first 5% of time, holds at 1 until 30%,
 * then falls linearly back to 0 at the end.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.TimeInterpolator;

final class EaseInOutInterpolator
  implements TimeInterpolator
{
  @Override
  public float getInterpolation(float input)
  {
    float inc = 1.0F;
    if (input < 0.05F)
    {
      inc = input / 0.05F;
    }
    else if (!(input < 0.3F))
    {
      inc = (1.0F - input) / 0.7F;
    }
    return inc;
  }
}
