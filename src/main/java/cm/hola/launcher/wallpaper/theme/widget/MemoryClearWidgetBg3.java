/*
 * Draws a translucent black circle centred in the view as a backdrop, its radius a quarter of the
 * shorter side. onSizeChanged sets the centre and radius, so it must run before onDraw.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class MemoryClearWidgetBg3 extends View{
    private Paint paint;
    private Point center;
    private int radius;
    
	public MemoryClearWidgetBg3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	public MemoryClearWidgetBg3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	public MemoryClearWidgetBg3(Context context) {
		super(context);
		initPaint();
	}
	
	public void initPaint(){
		paint = new Paint(); //实例化画笔，并开启抖动
		paint.setDither(true);
		paint.setColor(Color.BLACK);
		// 0x32 is 50 of 255, about 20% opacity; it is set after the colour because setColor also
		// replaces the alpha.
		paint.setAlpha(0x32);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawCircle(center.x, center.y, radius, paint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		center = new Point(w/2, h/2);
		int realRadius = w >= h ? h : w;
		// Example: 120x160 gives centre (60,80) and radius 30.
		radius = realRadius / 4;
	}
}
