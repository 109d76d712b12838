/*
 * Touch listener that passes the press position to a bubble text view so the view can test whether
 * its remove icon was hit, but only while that view's showPrivateAppIcon flag is set.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.view.MotionEvent;
import android.view.View;

class BubbleTouchListener implements View.OnTouchListener {
    final BubbleTextView bubbleView;

    BubbleTouchListener(BubbleTextView bubbleTextView) {
        bubbleView = bubbleTextView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!bubbleView.showPrivateAppIcon) {
            return false;
        }
        switch (motionEvent.getAction()) {
            // Only the press position is tested against the remove icon.
            case MotionEvent.ACTION_DOWN:
                bubbleView.checkRemoveIconHit((int) motionEvent.getX(), (int) motionEvent.getY());
                break;
        }
        // Always returns false, so the touch is not consumed and the view's own touch handling
        // still receives it.
        return false;
    }
}
