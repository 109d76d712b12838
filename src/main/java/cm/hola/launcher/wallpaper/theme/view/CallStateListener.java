/*
 * Watches the phone's call state and asks the receiving view to refresh its badge with 1 when the
 * phone goes idle after ringing.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener
  extends PhoneStateListener
{
  final CustomizeItemRecvAppView view;
  /**
   * Starts at -1, so an idle report before any ringing does nothing. Nothing resets it after
   * ringing, so every later idle report also refreshes the badge.
   */
  private int callState = -1;
  
  CallStateListener(CustomizeItemRecvAppView view)
  {
    this.view = view;
  }
  
  @Override
  public void onCallStateChanged(int state, String incomingNumber)
  {
    switch (state)
    {
    // Refresh once a call has been ringing.
    case TelephonyManager.CALL_STATE_IDLE:
      if (this.callState == TelephonyManager.CALL_STATE_RINGING) {
        this.view.updateBadge(1);
      }
      break;
    case TelephonyManager.CALL_STATE_RINGING:
      this.callState = TelephonyManager.CALL_STATE_RINGING;
      break;
    default:
      break;
    }
    super.onCallStateChanged(state, incomingNumber);
  }
}
