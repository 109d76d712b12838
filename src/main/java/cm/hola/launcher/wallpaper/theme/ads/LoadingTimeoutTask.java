/*
 * Timer task for a first load: the first run that finds the view still waiting marks it timed out,
 * posts an empty message to the handler and cancels the timer, so no further checks fire.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.os.Message;

import java.util.TimerTask;

class LoadingTimeoutTask extends TimerTask { // AdLoadingView 中的timer.scheduler(task,…)参数
  final AdLoadingView adView;

  LoadingTimeoutTask(AdLoadingView adView) {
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
