/*
 * show makes the view visible, either at once at full alpha or fading from transparent to opaque
 * over 200 ms. showLater posts a ShowOnRunRunnable for this view to its message queue.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container that fades in when shown; {@link #showLater()} shows it on the next frame.
 */
public class AnimatedContainer extends FrameLayout {
    private static final int FADE_DURATION = 200;

    public AnimatedContainer(Context context) {
        super(context);
    }

    public AnimatedContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(boolean animated) {
        setVisibility(VISIBLE);
        if (animated) {
            // Alpha is reset to 0 first so the fade starts from transparent even if the view was
            // already showing.
            setAlpha(0f);
            animate().alpha(1f).setDuration(FADE_DURATION).start();
        } else {
            setAlpha(1f);
        }
    }

    public void showLater() {
        post(new ShowOnRunRunnable(this));
    }
}
