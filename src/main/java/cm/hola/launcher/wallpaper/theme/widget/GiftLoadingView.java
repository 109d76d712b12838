/*
 * Paints a filled circle in the middle of the view and changes its colour among four theme colours
 * each time nextColor is called. onSizeChanged stores the centre and radius that onDraw needs, so
 * drawing depends on a size having been set.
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

public class GiftLoadingView extends View{
	private Paint paint;
	private int[] colors ;
	private int colorIndex;
	private int currentColor;
	private Point center;
	private int radius;
	
	public GiftLoadingView(Context context) {
		super(context);
		initPaint();
	}
	
	public GiftLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public GiftLoadingView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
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
		// The index points at the next colour: successive calls give colours 0,1,2,3, then 4
		// resets it to 0, so the first call shows the starting colour again.
		if (colorIndex <= 3) {
			currentColor = colors[colorIndex];
			colorIndex ++;
		}else if(colorIndex ==  4){
			colorIndex = 0;
			currentColor = colors[colorIndex];
			colorIndex ++;
		}
		paint.setColor(currentColor);
		// The redraw is posted, so the call can come from a worker thread.
		postInvalidate();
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
		// The shorter side sets the size: 300x500 gives centre (150,250) and radius 75.
		int realRadius = w >= h ? h : w;
		radius = realRadius / 4;
	}
	
}
