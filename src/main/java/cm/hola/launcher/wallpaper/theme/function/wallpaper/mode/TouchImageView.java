/*
 * Drives zoom and pan through one Matrix: the scale detector sees every touch event first, and its
 * callbacks scale the matrix around the fingers' focus, while single-finger moves translate it
 * once zoomed. On the first pinch the view switches to MATRIX, copying the current image matrix so
 * the picture does not jump. A tap is reported only when no second finger came down and the finger
 * stayed within the touch slop.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper.mode;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Image view that zooms with two fingers (1x to 4x), pans while zoomed, and reports a plain tap to
 * its TouchImageListener. Back at 1x it returns to CENTER_CROP.
 */
public class TouchImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MAX_ZOOM = 4f;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix zoomMatrix = new Matrix();
    private final int touchSlop;
    /**
     * Current magnification, kept between 1 and MAX_ZOOM by onScale.
     */
    private float zoom = 1f;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean moved;
    private TouchImageListener listener;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchImageListener(TouchImageListener listener) {
        this.listener = listener;
    }

    public boolean isZoomed() {
        return zoom > 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement is measured from the down point, not the last event, so slow drift that
                // adds up past the slop still cancels the tap.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (isZoomed() && event.getPointerCount() == 1) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(zoomMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && listener != null) {
                    listener.onTap(this);
                }
                break;
        }
        // Returning true keeps the view receiving the whole gesture, including the up event a tap
        // needs.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (getScaleType() != ScaleType.MATRIX) {
            zoomMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Clamps the new zoom, then scales by its ratio to the old one: at zoom 3.5 with factor
        // 1.5, next is min(4, 5.25) = 4 and the matrix scales by 4 / 3.5 ≈ 1.14.
        float next = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
        zoomMatrix.postScale(next / zoom, next / zoom, detector.getFocusX(), detector.getFocusY());
        zoom = next;
        setImageMatrix(zoomMatrix);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (!isZoomed()) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }
}
