/*
 * Draws a half-ring gauge whose center sits at the bottom middle of the view: a white background
 * arc with a dot at each end, a gradient arc that grows from the left end by the current angle,
 * and a small gradient dot at its tip. onSizeChanged derives every geometry object and the shared
 * gradient from the view size, and onDraw only reads them, so a size pass must come before the
 * first draw. onAngleChanged is the single input: it stores the sweep in degrees and schedules a
 * redraw.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

public class MemoryClearWidgetView4 extends View implements
		AngleChangeListener {

	private int viewWidth;
	private int viewHeight;
	private int arcRadius;
	/**
	 * Sweep of the gradient arc in degrees, drawn clockwise from the left end; 90 reaches the top
	 * of the ring and 180 the right end.
	 */
	private float progress;
	private float rawProgress;
	private int knobRadius;
	private Paint backgroundPaint;
	private Paint knobPaint;
	private Paint progressPaint;
	private Paint indicatorPaint;
	private RectF arcBounds;
	/**
	 * Ring center at (width / 2, height), so only the upper half of the circle lies inside the
	 * view.
	 */
	private MemoryClearWidgetView4Point arcCenter;
	private MemoryClearWidgetView4Point leftKnob;
	private MemoryClearWidgetView4Point rightKnob;
	private MemoryClearWidgetView4Point indicatorPoint;
	private int indicatorRadius;

	public MemoryClearWidgetView4(Context context) {
		super(context);
		initPaints();
	}

	public MemoryClearWidgetView4(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public MemoryClearWidgetView4(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	/**
	 * Stroke widths and the dot radius are in dp, converted here, so the paints do not depend on
	 * the view size; the gradient shader is added later in onSizeChanged.
	 */
	public void initPaints() {
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(Color.WHITE);
		backgroundPaint.setStyle(Style.STROKE);
		backgroundPaint.setStrokeWidth(dpToPx(getContext(), 4));

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStrokeWidth(dpToPx(getContext(), 3));
		progressPaint.setStyle(Style.STROKE);

		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);

		knobPaint = new Paint();
		knobPaint.setDither(true);
		knobPaint.setColor(Color.WHITE);
		knobPaint.setStyle(Style.FILL);
		knobRadius = dpToPx(getContext(), 2);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;

		arcCenter = new MemoryClearWidgetView4Point(this, viewWidth / 2, viewHeight);
		// The radius is the full height less 11 dp, which leaves room above the ring for the
		// strokes; on a 100 px tall view at density 2 this gives 100 - 22 = 78 px.
		arcRadius = viewHeight - dpToPx(getContext(), 11);
		arcBounds = new RectF(arcCenter.offsetX - arcRadius, arcCenter.offsetY
				- arcRadius, arcCenter.offsetX + arcRadius, arcCenter.offsetY
				+ arcRadius);

		// One horizontal gradient spans the full width and is shared by the progress arc and the
		// tip dot, so the tip shows the same color as the arc beneath it; CLAMP keeps the end
		// colors past the edges.
		Shader backgroundShader = new LinearGradient(0, 0, viewWidth, 10,
				new int[] { getResources().getColor(R.color.color_two),
						getResources().getColor(R.color.color_thr),
						getResources().getColor(R.color.color_fou) },
				new float[] { 0, 0.4f, 1 }, Shader.TileMode.CLAMP);
		progressPaint.setShader(backgroundShader);
		indicatorPaint.setShader(backgroundShader);
		indicatorPaint.setStrokeWidth(2);
		indicatorPaint.setStyle(Style.FILL);

		// The end dots sit at the two horizontal ends of the ring, raised by their own radius so
		// they stay inside the bottom edge.
		leftKnob = new MemoryClearWidgetView4Point(this, viewWidth / 2 - arcRadius, viewHeight
				- knobRadius);
		rightKnob = new MemoryClearWidgetView4Point(this, viewWidth / 2 + arcRadius, viewHeight
				- knobRadius);
	}

	/**
	 * Scales dp by the display density and rounds to the nearest pixel: 3 dp at density 1.5 gives
	 * 4.5 + 0.5 = 5 px.
	 */
	public static int dpToPx(Context context, float pixel) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pixel * scale + 0.5f);
	}

	/**
	 * The white arc starts at -4° and sweeps -172°, counterclockwise from just above the right end
	 * to just above the left end, leaving a small gap beside each end dot.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 白色进度条
		canvas.drawArc(arcBounds, -4, -172, false, backgroundPaint);

		canvas.drawCircle(leftKnob.offsetX, leftKnob.offsetY, knobRadius,
				knobPaint);
		canvas.drawCircle(rightKnob.offsetX, rightKnob.offsetY, knobRadius,
				knobPaint);

		// 渐变颜色进度条
		canvas.drawArc(arcBounds, 180, progress, false, progressPaint);

		// 计算进度末端指示点的位置
		float degree = (float) (180 - progress);
		// The tip angle is measured counterclockwise from the right end, so a clockwise sweep of p
		// from the left end gives 180 - p.
		float radian = (float) (degree / 360 * 2 * Math.PI);

		// Screen y grows downward, so sine is subtracted; for progress 90 the angle is 90°, giving
		// x = center x and y = center y - radius, the top of the ring.
		double y = arcCenter.offsetY - Math.sin(radian) * arcRadius;
		double x = Math.cos(radian) * arcRadius + arcCenter.offsetX;

		indicatorRadius = dpToPx(getContext(), 1);

		indicatorPoint = new MemoryClearWidgetView4Point(this, (int) x, (int) y);
		// At zero progress no arc is drawn, so the dot that would sit on the left end is skipped.
		if (progress > 0.0f) {
			canvas.drawCircle(indicatorPoint.offsetX, indicatorPoint.offsetY,
					indicatorRadius, indicatorPaint);
		}
	}

	@Override
	public void onAngleChanged(float progress) {
		rawProgress = progress;
		this.progress = rawProgress;
		// postInvalidate asks for a redraw from any thread, so this listener need not run on the
		// UI thread.
		postInvalidate();
	}
}
