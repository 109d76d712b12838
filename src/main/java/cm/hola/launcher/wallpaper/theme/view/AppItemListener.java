/*
 * Callback that receives the item of an app the user picks.
 */
package cm.hola.launcher.wallpaper.theme.view;

import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

public abstract interface AppItemListener
{
  public abstract void onAppSelected(ItemInfo item);
}
