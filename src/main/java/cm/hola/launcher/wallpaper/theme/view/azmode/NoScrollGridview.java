/*
 * A GridView used inside each section row of the A-Z list; it differs from the base class only in
 * how it measures.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridview extends GridView {
    public NoScrollGridview(Context cxt) {
        super(cxt);
    }

    public NoScrollGridview(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
    }

    public NoScrollGridview(Context cxt, AttributeSet attrs, int defStyle) {
        super(cxt, attrs, defStyle);
    }

    // Measure at full height so the grid shows all items without scrolling inside the list.
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 bits a MeasureSpec keeps for
        // size, since its top two bits hold the mode. AT_MOST then lets the grid take as many rows
        // as it needs.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
