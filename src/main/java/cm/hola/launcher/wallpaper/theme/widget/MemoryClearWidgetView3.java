/*
 * Draws a white stroked arc that starts at −90 degrees, the top of the circle, and sweeps
 * displayPercent × 3.6 degrees. It pushes the usage percent to two siblings found by id in its
 * parent: the text through textHandler, and the background disc through progressListener. One
 * Timer lives from attach to detach. It repeats a task every thirty minutes, and on a tap it also
 * runs a 5 ms animation task. Both tasks, and two Handler subclasses, are given this view.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.widget.data.MemoryData;

import java.util.Timer;

/**
 * Percent sweep of the memory in use (memory2_clear_layout), over the background disc that
 * listens to its progress and under the percent text. A tap kills the background apps, sweeps up
 * to 100 and down to the new usage, then shows the released amount in a toast.
 */
public class MemoryClearWidgetView3 extends View implements View.OnClickListener {
    float displayPercent;
    int targetPercent;
    boolean reversing;
    boolean scanning;
    /** MB released by the last clean. */
    long memoryValue;
    Handler resultHandler;
    Handler textHandler;
    MemoryClearWidgetProgressListener progressListener;
    MemoryData memoryData;
    TextView percentText;
    private Timer timer;
    private Paint sweepPaint;
    private RectF bounds;
    private MemoryClearWidgetView3Point sweep;

    public MemoryClearWidgetView3(Context context) {
        super(context);
        init();
    }

    public MemoryClearWidgetView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        memoryData = new MemoryData(getContext());
        resultHandler = new MemoryClearWidgetView3Handler(this);
        textHandler = new MemoryClearWidgetView3TextHandler(this);
        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sweepPaint.setStyle(Paint.Style.STROKE);
        sweepPaint.setStrokeWidth(MemoryClearWidgetView4.dpToPx(getContext(), 5));
        sweepPaint.setColor(Color.WHITE);
        sweep = new MemoryClearWidgetView3Point(this, -90, 0);
        setOnClickListener(this);
    }

    private int usagePercent() {
        // The value is truncated to an int. Example: total 3000 and available 1000 give 66.67,
        // which becomes 66.
        return (int) ((MemoryData.totalMemory - MemoryData.availableMemory) * 100.0f / MemoryData.totalMemory);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View parent = (View) getParent();
        percentText = (TextView) parent.findViewById(R.id.text_memoryclear3_percent);
        // The parent must hold a view_memoryclear3_bg that implements
        // MemoryClearWidgetProgressListener, as MemoryClearWidgetBgView3 does, or this cast fails.
        progressListener = (MemoryClearWidgetProgressListener) parent.findViewById(R.id.view_memoryclear3_bg);
        targetPercent = usagePercent();
        // The display starts at the target, so attaching draws the current usage at once without a
        // sweep.
        displayPercent = targetPercent;
        textHandler.sendEmptyMessage(0);
        // The listener is called directly here, on the UI thread.
        progressListener.onProgressChanged(targetPercent);
        timer = new Timer();
        // The first run is after 30 minutes, and then every 1,800,000 ms.
        timer.schedule(new MemoryClearWidgetView3CountTask(this), 30 * 60 * 1000, 30 * 60 * 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (scanning) {
            return;
        }
        scanning = true;
        long before = MemoryData.availableMemory;
        memoryData.killBackgroundApps();
        memoryValue = MemoryData.availableMemory - before;
        targetPercent = usagePercent();
        // Reset so that each clean starts from the same phase.
        reversing = false;
        // The running timer is reused, so this task and the 30-minute task share one thread, and
        // detach cancels both.
        timer.schedule(new MemoryClearWidgetView3AnimTask(this), 0, 5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The full stroke width is subtracted from half the shorter side. Example: 200 by 160 with
        // a 15 px stroke gives radius 65.
        float radius = Math.min(w, h) / 2f - sweepPaint.getStrokeWidth();
        bounds = new RectF(w / 2f - radius, h / 2f - radius, w / 2f + radius, h / 2f + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cast truncates: 33.3 percent gives 119.88 degrees, which becomes 119.
        sweep.end = (int) (displayPercent * 3.6f);
        canvas.drawArc(bounds, sweep.start, sweep.end, false, sweepPaint);
    }

    void showToast(String info, String num) {
        MemoryClearWidgetView2.showToast(getContext(), info, num);
    }
}
