/*
 * Builds a vertical cell with an image above a centred white label and keeps the shown item as its
 * tag and the listener passed to apply. A touch down schedules activation after a short delay.
 * Lifting or cancelling the touch removes that pending step and deactivates the cell, which tells
 * the listener only when this cell is still the shared active one.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One cell of the widgets page of the app drawer: the widget's preview over its label. A press
 * makes it the active widget after a short delay (ActivateWidgetRunnable); only one is active.
 */
public class PagedViewWidget extends LinearLayout {
    /**
     * In milliseconds, as postDelayed takes them; a tap released sooner never reaches activation.
     */
    private static final int ACTIVATE_DELAY = 120;

    /**
     * Shared by every instance; deactivate clears it only while it still points at this cell.
     */
    static PagedViewWidget activeWidget;
    ViewAttachListener attachListener;
    boolean activated;
    private final ImageView preview;
    private final TextView label;
    private Runnable pendingActivate;

    public PagedViewWidget(Context context) {
        this(context, null);
    }

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        preview = new ImageView(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFFFFFFFF);
        addView(preview, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void apply(CharSequence title, Object info, ViewAttachListener listener) {
        label.setText(title);
        setTag(info);
        attachListener = listener;
    }

    public void setPreview(Bitmap bitmap) {
        preview.setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new runnable for each press is kept, so the matching up or cancel can remove
                // exactly this one before it runs.
                pendingActivate = new ActivateWidgetRunnable(this);
                postDelayed(pendingActivate, ACTIVATE_DELAY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(pendingActivate);
                deactivate();
                break;
        }
        // The superclass still sees every event for its pressed and click handling. Returning true
        // keeps the rest of the gesture coming here after the down.
        super.onTouchEvent(event);
        return true;
    }

    void deactivate() {
        // An up after a short tap that never activated the cell sends no detach.
        if (activated) {
            activated = false;
            if (activeWidget == this) {
                activeWidget = null;
                if (attachListener != null) {
                    attachListener.onViewDetached(this);
                }
            }
        }
    }
}
