/*
 * Draws a vertical index strip beside the A-Z list. displayChars, set from the sorted section
 * keys, are spread in equal bands down the view's height. Characters listed in visibleChars, fed
 * by the scroll listener, are drawn in the highlight colour, and '%' is drawn as one of two
 * bitmaps. Touches map the finger's y to a band and report that character to the registered
 * OnLetterChangedListener, once per band change.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

import java.util.List;

public class SideBar extends View {
    public Character[] displayChars;
    private Paint paint = new Paint();
    private OnLetterChangedListener letterListener;
    /**
     * Index of the last band touched; -1 means no touch is in progress.
     */
    private int lastIndex = -1;
    private Bitmap normalBitmap;
    private Bitmap visibleBitmap;
    public List<Character> visibleChars;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both '%' icons are decoded once here rather than on every draw.
        this.normalBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.foto_index_recently_normal);
        this.visibleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.foto_index_recently);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int j = getHeight();
        int k = getWidth();
        if ((this.displayChars != null) && (this.displayChars.length > 0)) {
            // Band height in pixels: e.g. a view 600 px tall with 20 characters gives 30 px per
            // band, and integer division drops any remainder at the bottom.
            int t = j / this.displayChars.length;
            for (int i = 0; i < this.displayChars.length; i++) {
                // '%' marks the recently used section, drawn as an icon instead of a letter
                if (this.displayChars[i] == '%') {
                    this.paint.reset();
                    this.paint.setAntiAlias(true);
                    if ((this.visibleChars != null) && (this.visibleChars.contains('%'))) {
                        this.paint.setColor(getResources().getColor(R.color.foto_sidebar_visable));
                        // The bitmap is centred across the width, and its top sits at the middle
                        // of band i.
                        canvas.drawBitmap(this.visibleBitmap, k / 2.0F - this.visibleBitmap.getWidth() / 2.0F, t * i + t / 2, this.paint);
                    } else {
                        this.paint.setColor(getResources().getColor(R.color.foto_sidebar_default));
                        canvas.drawBitmap(this.normalBitmap, k / 2.0F - this.normalBitmap.getWidth() / 2.0F, t * i + t / 2, this.paint);
                    }
                } else {
                    this.paint.setColor(getResources().getColor(R.color.foto_sidebar_default));
                    this.paint.setAntiAlias(true);
                    this.paint.setTextSize(getResources().getDimension(R.dimen.foto_sidebar_textSize));
                    this.paint.setFakeBoldText(true);
                    if ((this.visibleChars != null) && (this.visibleChars.contains(this.displayChars[i]))) {
                        this.paint.setColor(getResources().getColor(R.color.foto_sidebar_visable));
                    }
                    // Text is centred by its measured width, and its baseline sits at the bottom
                    // of band i; e.g. band 1 of 30 px has its baseline at y=60.
                    float f = k / 2 - this.paint.measureText(String.valueOf(this.displayChars[i])) / 2.0F;
                    canvas.drawText(String.valueOf(this.displayChars[i]), f, i * t + t, this.paint);
                    this.paint.reset();
                }
            }
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.displayChars == null) {
            return false;
        }
        int i = event.getAction();
        float f = event.getY();
        OnLetterChangedListener listener = this.letterListener;
        // Maps y to a band: e.g. y=95 on a 600 px view with 20 characters gives 95/600*20 = 3.16,
        // cast to 3. A finger below the view gives an index of at least length, which the range
        // check does not report.
        int j = (int) (f / getHeight() * this.displayChars.length);
        int k = this.lastIndex;
        // Resetting lastIndex lets the next touch fire again even on the same letter.
        if (i != MotionEvent.ACTION_UP) {
            if (k != j) {
                if ((j >= 0) && (j < this.displayChars.length) && (listener != null)) {
                    listener.onLetterChanged(this.displayChars[j]);
                }
                this.lastIndex = j;
                invalidate();
            }
        } else {
            this.lastIndex = -1;
            invalidate();
        }

        // Returns true whenever characters are set, so the side bar keeps receiving the rest of
        // the gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.letterListener = listener;
    }

    public void setDisplayChar(Character[] displayChar) {
        // The array is kept by reference and no redraw is requested; it appears on the next
        // invalidate.
        this.displayChars = displayChar;
    }

    public void setVisibleChar(List<Character> visibleChar) {
        // A null list is ignored, so the previous highlight stays.
        if (visibleChar != null) {
            this.visibleChars = visibleChar;
            invalidate();
        }
    }
}
