/*
 * Holds the two drawable resource ids a page indicator uses, one for the current page and one for
 * the others, with a built-in default pair.
 */
package cm.hola.launcher.wallpaper.theme.view;

import cm.hola.launcher.wallpaper.theme.R;

public class PageIndicatorIcons
{
  int currentIconRes;
  int defaultIconRes;
  
  public PageIndicatorIcons()
  {
    this.currentIconRes = R.drawable.ic_pageindicator_current;
    this.defaultIconRes = R.drawable.ic_pageindicator_default;
  }
  
  public PageIndicatorIcons(int currentIconRes, int defaultIconRes)
  {
    this.currentIconRes = currentIconRes;
    this.defaultIconRes = defaultIconRes;
  }
}
