/*
 * The icon is inset within the bounds and a ring is stroked around it. setLevel sets the icon's
 * fade, and the arc shows either the level or, once animateProgress has run, animatedProgress. The
 * value -1 marks the arc as following the level, and getAnimatedProgress turns it into the level
 * before draw uses it.
 */
package cm.hola.launcher.wallpaper.theme.utils;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import cm.hola.launcher.wallpaper.theme.R;

/**
 * An app icon that is still being installed: the icon, faded while incomplete, inside a ring
 * whose arc shows the install progress (the level, 0 to 100). The ring's colour and width come
 * from the theme's preloadRingColor and preloadRingWidth (styles PreloadIcon and
 * PreloadIcon_Folder).
 */
public class PreloadIconDrawable extends Drawable {
    private static final int PROGRESS_DURATION = 500;

    public final Drawable wrappedDrawable;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private float ringWidth;
    /**
     * -1 means follow getLevel(); any other value is the arc's animated position.
     */
    private float animatedProgress = -1f;
    private ObjectAnimator progressAnimator;

    public PreloadIconDrawable(Drawable icon, Resources.Theme theme) {
        wrappedDrawable = icon;
        trackPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        setPreloaderTheme(theme);
        // Applies the fade for level 0 before the first draw.
        onLevelChange(0);
    }

    public void setPreloaderTheme(Resources.Theme theme) {
        TypedArray a = theme.obtainStyledAttributes(R.styleable.PreloadIconDrawable);
        // Falls back to opaque blue and a 4 px ring when the theme sets neither attribute.
        ringPaint.setColor(a.getColor(R.styleable.PreloadIconDrawable_preloadRingColor, 0xFF2196F3));
        ringWidth = a.getDimension(R.styleable.PreloadIconDrawable_preloadRingWidth, 4f);
        a.recycle();
        trackPaint.setColor(0x44FFFFFF);
        trackPaint.setStrokeWidth(ringWidth);
        ringPaint.setStrokeWidth(ringWidth);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Inset by twice the ring width on each side, which is why the intrinsic size adds four
        // widths: with a 4 px ring, a 64 px bound places the icon from 8 to 56.
        float inset = ringWidth * 2;
        wrappedDrawable.setBounds((int) (bounds.left + inset), (int) (bounds.top + inset),
                (int) (bounds.right - inset), (int) (bounds.bottom - inset));
        float half = ringWidth / 2;
        // Insetting by half the stroke keeps the whole stroke inside the bounds.
        ringRect.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
    }

    @Override
    protected boolean onLevelChange(int level) {
        wrappedDrawable.setAlpha(level >= 100 ? 255 : 128);
        // A level change returns the arc to following the level only while no animator has been
        // made; after one exists, the arc keeps its last animated value until animateProgress runs
        // again.
        if (progressAnimator == null) {
            animatedProgress = -1f;
        }
        invalidateSelf();
        return true;
    }

    /** Animates the arc from where it was drawn last to the current level. */
    public void animateProgress() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        float from = animatedProgress < 0 ? 0f : animatedProgress;
        // ObjectAnimator reaches the property through setAnimatedProgress and getAnimatedProgress,
        // so those method names must stay paired with this string.
        progressAnimator = ObjectAnimator.ofFloat(this, "animatedProgress", from, getLevel());
        progressAnimator.setDuration(PROGRESS_DURATION);
        progressAnimator.start();
    }

    public void setAnimatedProgress(float progress) {
        animatedProgress = progress;
        invalidateSelf();
    }

    public float getAnimatedProgress() {
        return animatedProgress < 0 ? getLevel() : animatedProgress;
    }

    @Override
    public void draw(Canvas canvas) {
        wrappedDrawable.draw(canvas);
        float progress = getAnimatedProgress();
        // At 100 or more the ring is not drawn; below it, the track is a full circle and the arc
        // starts at the top (-90 degrees) and runs clockwise, so progress 25 sweeps 90 degrees.
        if (progress < 100) {
            canvas.drawOval(ringRect, trackPaint);
            canvas.drawArc(ringRect, -90, 360 * progress / 100f, false, ringPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth() + (int) (ringWidth * 4);
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight() + (int) (ringWidth * 4);
    }

    @Override
    public void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
        // The track paint keeps its own alpha.
        ringPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches only the icon; the ring keeps its colours.
        wrappedDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
