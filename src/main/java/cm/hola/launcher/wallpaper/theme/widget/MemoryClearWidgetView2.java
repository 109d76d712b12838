/*
 * Draws a translucent full-circle track, a coloured arc from startAngle swept to currentAngle, and
 * the percent number centred over both. The angles come from MemoryData's static totalMemory and
 * availableMemory. A java.util.Timer runs task objects that are given this view: one on attach,
 * another on each click. A Handler subclass built around this view is kept in resultHandler. The
 * timer is created on attach, replaced on each click and cancelled on detach, so the view must be
 * attached before it is clicked.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.widget.data.MemoryData;

import java.util.Timer;

/**
 * Ring gauge of the memory in use (memory_clear_layout): the arc runs from startAngle over the
 * used share of 360 degrees, with the percentage in the middle. On attach the arc rises to the
 * usage; a tap kills the background apps, winds the arc down and up to the new usage, then shows
 * the released amount in a toast.
 */
public class MemoryClearWidgetView2 extends View implements View.OnClickListener {
    AngleController angleController;
    float currentAngle;
    float startAngle = 60.0f;
    float targetAngle;
    int percent;
    boolean reversing;
    /**
     * Raised on the first tap so that later taps return at once while a clean is under way.
     */
    boolean running;
    Timer animTimer;
    Handler resultHandler;
    /** MB released by the last clean. */
    float memoryValue;
    private MemoryData memoryData;
    private Paint trackPaint;
    private Paint arcPaint;
    private Paint textPaint;
    private RectF arcBounds;
    private MemoryClearWidgetView2Point center;

    public MemoryClearWidgetView2(Context context) {
        super(context);
        init();
    }

    public MemoryClearWidgetView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        memoryData = new MemoryData(getContext());
        resultHandler = new MemoryClearWidgetView2Handler(this);
        angleController = new AngleController();
        currentAngle = startAngle;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(MemoryClearWidgetView4.dpToPx(getContext(), 6));
        trackPaint.setColor(0x66ffffff);
        arcPaint = new Paint(trackPaint);
        arcPaint.setColor(getResources().getColor(R.color.memory_bar_green));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(MemoryClearWidgetView4.dpToPx(getContext(), 18));
        setOnClickListener(this);
    }

    /** The angle of the memory now in use. */
    private float usageAngle() {
        // Used memory as a share of 360 degrees, added to startAngle. Example: total 4000 and
        // available 1000 give 60 + 3000 × 360 / 4000 = 330.
        return startAngle + (MemoryData.totalMemory - MemoryData.availableMemory) * 360.0f / MemoryData.totalMemory;
    }

    float getCurrentAngle() {
        return angleController.angle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        targetAngle = usageAngle();
        animTimer = new Timer();
        // The first run is immediate and later runs come every 15 ms, all on the timer's own
        // thread rather than the UI thread.
        animTimer.schedule(new MemoryClearWidgetView2AngleTask(this), 0, 15);
    }

    @Override
    protected void onDetachedFromWindow() {
        animTimer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (running) {
            return;
        }
        running = true;
        // The attach animation is stopped before the clean starts, so two tasks never move the arc
        // at the same time.
        animTimer.cancel();
        long before = MemoryData.availableMemory;
        memoryData.killBackgroundApps();
        // The freed amount is the rise in the static availableMemory across killBackgroundApps; it
        // is 0 if nothing was released.
        memoryValue = MemoryData.availableMemory - before;
        targetAngle = usageAngle();
        // Set before scheduling, so the task's first tick already sees it.
        reversing = true;
        // A cancelled java.util.Timer rejects any further schedule call, so each clean needs a
        // fresh Timer.
        animTimer = new Timer();
        // This runs every 5 ms, three times the rate of the attach animation.
        animTimer.schedule(new MemoryClearWidgetView2AnimTask(this), 0, 5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center = new MemoryClearWidgetView2Point(this, w / 2f, h / 2f);
        // The full stroke width is subtracted, although a stroke extends only half its width
        // outside the path. Example: a 200 by 160 view with an 18 px stroke gets radius 80 − 18 =
        // 62.
        float radius = Math.min(w, h) / 2f - trackPaint.getStrokeWidth();
        arcBounds = new RectF(center.offsetX - radius, center.offsetY - radius, center.offsetX + radius,
                center.offsetY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        // The arc's sweep is relative to startAngle, so currentAngle 330 draws 270 degrees
        // starting from 60.
        canvas.drawArc(arcBounds, startAngle, currentAngle - startAngle, false, arcPaint);
        // drawText places the baseline at y, so moving it down by a third of the text size roughly
        // centres the digits vertically.
        canvas.drawText(percent + "%", center.offsetX, center.offsetY + textPaint.getTextSize() / 3, textPaint);
    }

    void showToast(String info, String num) {
        showToast(getContext(), info, num);
    }

    /** The clean's result: "0M" shows the info alone, any other amount the info and the amount. */
    static void showToast(Context context, String info, String num) {
        View v = LayoutInflater.from(context).inflate(R.layout.memory_clear_toast, null);
        // Only the exact string "0M" counts as nothing released; any other text, such as "0.0M",
        // shows the released layout.
        boolean released = !num.equals("0M");
        // The two layouts are mutually exclusive. INVISIBLE rather than GONE keeps the toast the
        // same size in both cases.
        v.findViewById(R.id.memory_clear_ll).setVisibility(released ? VISIBLE : INVISIBLE);
        v.findViewById(R.id.memory_warn_rl).setVisibility(released ? INVISIBLE : VISIBLE);
        ((TextView) v.findViewById(R.id.memory_show_info_tv)).setText(info);
        ((TextView) v.findViewById(R.id.memory_save_num_tv)).setText(num);
        ((TextView) v.findViewById(R.id.memory_warn_tv)).setText(info);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }

    /** Eases the shown angle up to targetAngle, then stops the timer. */
    class AngleController {
        float angle = startAngle;

        void update() {
            // Each step is a tenth of the remaining gap, but at least 1 degree, and clamped to the
            // target. From 60 towards 330 the first step is 27, giving 87. Once the gap is under
            // 10, the steps are 1 degree. If the target is below the angle, the clamp jumps
            // straight down to it.
            angle = Math.min(targetAngle, angle + Math.max(1.0f, (targetAngle - angle) / 10));
            if (angle >= targetAngle) {
                // This cancels whatever Timer animTimer holds at that moment, so it stops the
                // timer running this update.
                animTimer.cancel();
            }
        }
    }
}
