package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Shortcut of the phone or messaging app with a red badge: the number of missed calls (subType
 * 1012, the dialer) or of unread messages (any other). It is made by name from the item's
 * viewClassName, and follows the call log or the message store while it is attached.
 */
public class CustomizeItemRecvAppView extends CustomizeItemAppView {
    private static final int DIALER = 1012;
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

    private ViewChangeObserver observer;
    private CallStateListener callListener;
    private int badgeCount;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomizeItemRecvAppView(Context context) {
        super(context);
        setWillNotDraw(false);
        badgePaint.setColor(0xFFE53935);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    private boolean isDialer() {
        return itemInfo != null && itemInfo.originalId == DIALER;
    }

    private Uri countedUri() {
        return isDialer() ? CallLog.Calls.CONTENT_URI : SMS_INBOX;
    }

    /** Counts the missed calls or unread messages again (0: the content changed, 1: a call ended). */
    public void updateBadge(int reason) {
        int count = 0;
        try {
            Cursor c = isDialer()
                    ? getContext().getContentResolver().query(countedUri(), new String[] {CallLog.Calls._ID},
                            CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                            new String[] {String.valueOf(CallLog.Calls.MISSED_TYPE), "1"}, null)
                    : getContext().getContentResolver().query(countedUri(), new String[] {"_id"},
                            "read=?", new String[] {"0"}, null);
            if (c != null) {
                count = c.getCount();
                c.close();
            }
        } catch (RuntimeException e) {
            // no permission to read the call log or messages: no badge
        }
        if (count != badgeCount) {
            badgeCount = count;
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        observer = new ViewChangeObserver(this, new Handler(Looper.getMainLooper()));
        try {
            getContext().getContentResolver().registerContentObserver(countedUri(), true, observer);
        } catch (RuntimeException e) {
            observer = null;
        }
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            callListener = new CallStateListener(this);
            try {
                tm.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (RuntimeException e) {
                callListener = null;
            }
        }
        updateBadge(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (observer != null) {
            getContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        if (callListener != null) {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(callListener, PhoneStateListener.LISTEN_NONE);
            callListener = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (badgeCount > 0) {
            float r = 9 * getResources().getDisplayMetrics().density;
            float cx = getWidth() - r;
            canvas.drawCircle(cx, r, r, badgePaint);
            canvas.drawText(badgeCount > 99 ? "99" : String.valueOf(badgeCount), cx,
                    r - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
