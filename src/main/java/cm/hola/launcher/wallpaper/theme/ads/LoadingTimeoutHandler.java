/*
 * Handler that runs the loading view's timeout handling on the thread it was created with; any
 * message stops the loading animation, whatever it holds.
 */
package cm.hola.launcher.wallpaper.theme.ads;

import android.os.Handler;
import android.os.Message;

class LoadingTimeoutHandler extends Handler {
  final AdLoadingView adView;

  LoadingTimeoutHandler(AdLoadingView adView) {
    this.adView = adView;
  }

  @Override
  public void handleMessage(Message msg) {
    adView.stopLoadingAnimation();// 在handle中处理超时
  }
}
