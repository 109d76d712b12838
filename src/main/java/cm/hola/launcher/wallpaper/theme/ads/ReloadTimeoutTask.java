/*
 * Timer task scheduled when the user retries; it acts like the first-load timeout, setting
 * timedOut, messaging the handler and cancelling the timer on its first effective run.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.os.Message;

import java.util.TimerTask;

class ReloadTimeoutTask extends TimerTask {
  final AdLoadingView adView;

  ReloadTimeoutTask(AdLoadingView adView) {
    this.adView = adView;
  }

  @Override
  public void run() {
    if (adView.handler != null && !adView.timedOut) {
      adView.timedOut = true;
      Message message = new Message();
      adView.handler.sendMessage(message);
      adView.timer.cancel();
    }
  }
}
