/*
 * Draws a circular progress ring: a thin white full circle, a pink arc swept clockwise from the
 * top in proportion to progress over maxProgress, and a pink dot at the arc's tip. Values arrive
 * through onProgressChanged, which stores them and schedules a redraw. The geometry is computed in
 * onSizeChanged and must exist before onDraw runs.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;

/**
 * @描述:钻石主题的定制声音View控件
 *
 */
public class DiamondPlayerLoadView extends View implements ProgressListener{

	private Paint trackPaint;
	private Paint progressPaint;
	private Paint dotPaint;
	private LoadViewCenter center;
	private Bitmap pointBitmap;
	private int viewHeight;
	private int viewWidth;
	private RectF arcRect;
	/**
	 * Static, so every instance shares one progress pair, and each new instance resets both to 0
	 * in initPaints.
	 */
	private static float progress;
	private static float maxProgress;
	private int radius;


	public DiamondPlayerLoadView(Context context) {
		super(context);
		initPaints();
	}

	public DiamondPlayerLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public DiamondPlayerLoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}


	/**
	 * 初始化画笔
	 */
	public void initPaints() {
		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		trackPaint.setDither(true);
		trackPaint.setStyle(Style.STROKE);
		trackPaint.setStrokeWidth(2);
		trackPaint.setColor(Color.WHITE);

		progressPaint = new Paint();
		progressPaint.setDither(true);
		progressPaint.setStyle(Style.STROKE);
		progressPaint.setAntiAlias(true);
		progressPaint.setStrokeWidth(5);
		progressPaint.setColor(Color.rgb(255,96,148));
		
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setDither(true);
		dotPaint.setStyle(Style.FILL);
		dotPaint.setStrokeWidth(4);
		dotPaint.setColor(Color.rgb(255,96,148));
		progress = 0;
		maxProgress = 0;
		pointBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/music/music_load_point.png");
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		// A zero maxProgress gives fraction 0 rather than a division by zero.
		float fraction = maxProgress > 0 ? progress / maxProgress : 0;
		float progressAngle = fraction * 360;//画弧度
		// Radians measured counter-clockwise from the right; this starts at the top and moves
		// clockwise as fraction grows. At fraction 0.25 it is 0, putting the dot at the right
		// edge, where a 90-degree arc from -90 also ends.
		float pointAngle =- (float)(2 * Math.PI * fraction) + (float)(Math.PI / 2);//画点的弧度
		float pointLeft = center.getX() + (float)(radius * Math.cos(pointAngle));
		// Subtracted because screen y grows downward.
		float pointTop = center.getY() - (float)(radius * Math.sin(pointAngle));
		canvas.drawArc(arcRect, 0, 360, false, trackPaint);
		canvas.drawArc(arcRect, -90, progressAngle, false, progressPaint);
		canvas.drawCircle(pointLeft, pointTop, 8, dotPaint);//画点
		
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
		viewWidth = w;
		center = new LoadViewCenter(this,viewWidth/2, viewHeight/2);//中心点
		// The smaller side sets the radius, less 8 so the dot of radius 8 stays inside the view; a
		// 200 by 160 view gives 72.
		radius = (viewHeight > viewWidth ? viewWidth : viewHeight) / 2 - 8;//半径
		arcRect = new RectF(center.getX() - radius, center.getY() - radius, center.getX() + radius, center.getY() + radius);
	}

	@Override
	public void onProgressChanged(int currentTime, int totalTime) {
		progress = currentTime;
		maxProgress = totalTime;
		// postInvalidate lets this callback arrive from a thread other than the UI thread.
		postInvalidate();
	}
	
}
