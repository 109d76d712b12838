package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A centred row of dots, one per page, the selected one filled white and the others grey.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;
    private int selected;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNum(int count) {
        num = count;
        selected = Math.max(0, Math.min(selected, count - 1));
        invalidate();
    }

    public void setSelected(int index) {
        selected = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float step = 12 * density;
        float x = (getWidth() - step * (num - 1)) / 2f;
        for (int i = 0; i < num; i++) {
            paint.setColor(i == selected ? 0xFFFFFFFF : 0xFF888888);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
