/*
 * A relative layout whose background follows its enabled state, using enabledColor when enabled
 * and a fixed light gray otherwise. While a view animation runs, it invalidates itself on every
 * draw.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout{
	int enabledColor; // 可用时颜色
	final int disabledColor = Color.parseColor("#E2E2E2");
	public boolean flag = false;
	boolean animating = false;

	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		if(enabled) {
			setBackgroundColor(enabledColor);
		} else {
			setBackgroundColor(disabledColor);
		}
		invalidate();
	}
	
	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		animating = true;
	}
	
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		animating = false;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Asking for another draw from onDraw keeps frames coming until onAnimationEnd clears
		// animating.
		if (animating) invalidate();
	}
}
