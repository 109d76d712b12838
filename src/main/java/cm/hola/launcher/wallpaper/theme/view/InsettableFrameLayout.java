package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that takes the window insets (status and navigation bars) and hands them on: a child
 * that is {@link InsetsAware} gets them, any other child is moved in by them through its margins.
 */
public class InsettableFrameLayout extends FrameLayout implements InsetsAware {
    protected final Rect insets = new Rect();

    public InsettableFrameLayout(Context context) {
        super(context);
    }

    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setInsets(Rect newInsets) {
        for (int i = 0; i < getChildCount(); i++) {
            applyInsets(getChildAt(i), newInsets, insets);
        }
        insets.set(newInsets);
    }

    private static void applyInsets(View child, Rect newInsets, Rect oldInsets) {
        if (child instanceof InsetsAware) {
            ((InsetsAware) child).setInsets(newInsets);
        } else if (child.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            lp.topMargin += newInsets.top - oldInsets.top;
            lp.leftMargin += newInsets.left - oldInsets.left;
            lp.rightMargin += newInsets.right - oldInsets.right;
            lp.bottomMargin += newInsets.bottom - oldInsets.bottom;
            child.setLayoutParams(lp);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        applyInsets(child, insets, new Rect());
    }
}
