/*
 * Draws one filled, anti-aliased circle in the centre of the view and moves its colour through
 * four theme colours each time nextColor is called; getCurrentColor returns the colour in use.
 * onSizeChanged sets the centre and radius that onDraw reads, so a size must be set before
 * drawing.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

public class GiftAdViewBg extends View {
	private Paint paint;
	private int[] colors ;
	private int colorIndex;
	private int currentColor;
	private Point center;
	private int radius;

	public GiftAdViewBg(Context context) {
		super(context);
		initPaint();
	}
	
	public GiftAdViewBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public GiftAdViewBg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	private void initPaint(){
		colorIndex = 0;
		colors = new int[] { getResources().getColor(R.color.gift_color1), getResources().getColor(R.color.gift_color2),
				getResources().getColor(R.color.gift_color3), getResources().getColor(R.color.gift_color4) };
		currentColor = colors[0];
		paint = new Paint();
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(currentColor);
	}
	
	public void nextColor(){
		// colorIndex is the next slot to use; calls give colours 0,1,2,3, then index 4 wraps to 0,
		// so the first call repeats the starting colour and the cycle runs 0,1,2,3,0,1 and so on.
		if (colorIndex <= 3) {
			currentColor = colors[colorIndex];
			colorIndex ++;
		}else if(colorIndex ==  4){
			colorIndex = 0;
			currentColor = colors[colorIndex];
			colorIndex ++;
		}
		paint.setColor(currentColor);
		// postInvalidate lets this be called from a thread other than the UI thread.
		postInvalidate();
	}

	public int getCurrentColor() {
		return currentColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawCircle(center.x, center.y, radius, paint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		center = new Point(w/2, h/2);
		// The radius is a quarter of the shorter side: 400x200 gives centre (200,100) and radius
		// 50.
		int realRadius = w >= h ? h : w;
		radius = realRadius / 4;
	}
	
}
