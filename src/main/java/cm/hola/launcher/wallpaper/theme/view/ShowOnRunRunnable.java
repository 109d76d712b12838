/*
 * Runnable that, when it runs, shows its animated container by calling show(true).
 */
package cm.hola.launcher.wallpaper.theme.view;

class ShowOnRunRunnable
  implements Runnable
{
  final AnimatedContainer owner;
  
  ShowOnRunRunnable(AnimatedContainer view)
  {
    this.owner = view;
  }
  
  @Override
  public void run()
  {
    this.owner.show(true);
  }
}
