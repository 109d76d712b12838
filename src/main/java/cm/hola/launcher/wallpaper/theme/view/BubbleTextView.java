/*
 * A launcher icon label: a TextView that shows an app icon as its top compound drawable with the
 * title below it. When shadows are on, it also paints its own background and draws the text twice,
 * once with a large shadow and once with a small one. applyItemInfo or applyAppInfo binds an item:
 * they size the icon from the shared CellSize, set the text and store the item as the tag.
 * applyPreloadEffect can then wrap the icon in a PreloadIconDrawable that shows install progress.
 * Touch and key events build a pressed bitmap through BitmapDrawingCache, and press state flows to
 * the HighlightDrawable and, through setStayPressed, to the grandparent CellLayout.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.config.CellSize;
import cm.hola.launcher.wallpaper.theme.model.IconCache;
import cm.hola.launcher.wallpaper.theme.model.LauncherModel;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo2;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.utils.BitmapDrawableUtils;
import cm.hola.launcher.wallpaper.theme.utils.BitmapDrawingCache;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;
import cm.hola.launcher.wallpaper.theme.utils.PressFeedbackHelper;
import cm.hola.launcher.wallpaper.theme.utils.PreloadIconDrawable;

/**
 * 自定义的textview
 * 实现绘制阴影的功能
 * 
 */
public class BubbleTextView extends TextView {
    /**
     * Preloader themes keyed by style resource id and shared by every instance, so
     * getPreloaderTheme builds each style's Theme once and then reuses it.
     */
    private static SparseArray<Theme> themeCache = new SparseArray<Theme>(2);
    /**
     * The large shadow is offset 2px downward; the small one, drawn in the second pass of draw(),
     * has no offset.
     */
    private static final float SHADOW_LARGE_RADIUS = 4.0f;
    private static final float SHADOW_SMALL_RADIUS = 1.75f;
    private static final float SHADOW_Y_OFFSET = 2.0f;
    private static final int SHADOW_COLOR = 0xDD000000;
    private static final int SHADOW_SMALL_COLOR = 0xCC000000;

    /**
     * When true, the view draws its background itself and applies the two shadow passes in draw().
     */
    private final boolean hasShadow;
    /**
     * The background taken from the view when hasShadow is true, drawn by hand in draw(); null
     * when there is no shadow.
     */
    private final Drawable backgroundDrawable;

    /**
     * Set by setFrame when any edge moves, so draw() resizes backgroundDrawable lazily on the next
     * frame.
     */
    private boolean frameChanged;
    /**
     * The last color given to setTextColor, restored by setTextVisibility(true) after the label
     * was hidden with a transparent color.
     */
    private int textColor;
    /**
     * Refreshed in onAttachedToWindow; ACTION_MOVE uses it to cancel the long press once the
     * pointer leaves the view grown by this margin.
     */
    private float touchSlop;
    private boolean textVisible;
    private PressFeedbackHelper pressHelper;
    /**
     * Keeps the HighlightDrawable in its pressed state after the touch itself has ended.
     */
    private boolean stayPressed;

    /**
     * True only while super.onKeyUp runs, so setPressed skips the drawable update until onKeyUp
     * has cleared pressedBitmap.
     */
    private boolean handlingKey;

    /**
     * Press snapshot created lazily on the first down or handled key, and dropped on release
     * unless the view is still pressed.
     */
    private Bitmap pressedBitmap;
    private BitmapDrawingCache bitmapCache;
    private Context appContext;
    private boolean isClickedRemoveIcon = false;

    /**
     * Construct for BubbleTextView
     * 
     * @param context The current context
     */
    public BubbleTextView(Context context) {
        // Goes through the three-argument constructor with defStyle 0, so no default TextView
        // style is applied.
        this(context, null, 0);
        appContext = context;
        setOnTouchListener(touchListener);
    }

    /**
     * This initializer runs right after super() returns in the three-argument constructor, so the
     * field is already set when that constructor attaches it.
     */
    private View.OnTouchListener touchListener = new BubbleTouchListener(this);

    /**
     * Construct for BubbleTextView
     * 
     * @param context The current context
     * @param attrs The attributes of the XML BubbleTextView tag
     */
    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        appContext = context;
        setOnTouchListener(touchListener);

    }

    /**
     * Construct for BubbleTextView
     * 
     * @param context The current context
     * @param attrs The attributes of the XML BubbleTextView tag
     * @param defStyle The default style
     */
    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        appContext = context;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.BubbleTextView, defStyle, 0);
        // Index 0 of R.styleable.BubbleTextView. It defaults to true when the attribute is
        // absent, so views get a shadow unless they opt out.
        hasShadow = a.getBoolean(0, true);
        a.recycle();

        if (hasShadow) {
            // The background is drawn manually in draw().
            backgroundDrawable = getBackground();
            setBackground(null);
        } else {
            backgroundDrawable = null;
        }
        initView();
        setOnTouchListener(touchListener);
    }

    @Override
    public void onFinishInflate() {
        // Only inflated views reach this. The text size is fixed to 13 converted by
        // DisplayUtils.toPixelSize and applied as raw pixels, which overrides any size from XML.
        super.onFinishInflate();

        ThemeModel.getInstance().getDeviceProfile().getCellSize();
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DisplayUtils.toPixelSize(appContext, 13.0f));
    }

    private void initView() {
        pressHelper = new PressFeedbackHelper(this);
        bitmapCache = BitmapDrawingCache.getInstance(getContext());

        // Sets the large shadow at construction; draw() sets the shadow layer again on every frame
        // anyway.
        if (hasShadow) {
            setShadowLayer(SHADOW_LARGE_RADIUS, 0.0f, SHADOW_Y_OFFSET,
                    SHADOW_COLOR);
        }
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    /**
     * Marks a hit when (x, y) lies in the top-left square whose side is two fifths of the icon
     * size, with the icon size cut to 7/8 when screenWidth exceeds 677. Example: iconSize 96 on a
     * wide screen gives 84, and 84*2/5 = 33 in integer math, so both x and y must fall in 0..33.
     * Negative coordinates never count as a hit.
     */
    final void checkRemoveIconHit(int x, int y) {
        CellSize cellSize = ThemeModel.getInstance().getDeviceProfile().getCellSize();

        int w_filter = cellSize.iconSize;
        if (cellSize.screenWidth > 677.0f) {
            w_filter = w_filter * 7 / 8;
        }

        if (x >= 0 && x <= w_filter * 2 / 5 && y >= 0
                && y <= w_filter * 2 / 5) {
            isClickedRemoveIcon = true;
        } else {
            isClickedRemoveIcon = false;
        }
    }

    public boolean getIsClickedRemoveIcon() {
        return isClickedRemoveIcon;
    }

    /**
     * Sizes the icon and sets the drawable padding only when promiseIconUpdated is true; otherwise
     * the HighlightDrawable keeps whatever bounds createIconDrawable gave it. The tag is set
     * before the preload step because applyPreloadEffect reads the tag.
     */
    public void applyItemInfo(AppInfo2 itemInfo, IconCache iconCache,
            boolean promiseIconUpdated, boolean animateDrawing) {

        Bitmap icon = itemInfo.getIcon(iconCache);

        ThemeModel themeModel = ThemeModel.getInstance();
        HighlightDrawable highlightDrawable = BitmapDrawableUtils.createIconDrawable(icon,
                appContext);
        // Highlighting is on when any bit of highlightFlags is set.
        highlightDrawable.setHighlighted(itemInfo.highlightFlags != 0); //绘制高亮

        if (promiseIconUpdated) {
            CellSize cellSize = themeModel.getDeviceProfile().getCellSize();
            if (cellSize.screenWidth > 677.0f) {
                highlightDrawable.setBounds(0, 0, cellSize.iconSize * 7 / 8,
                        cellSize.iconSize * 7 / 8);
            } else {
                highlightDrawable.setBounds(0, 0, cellSize.iconSize, cellSize.iconSize);
            }

            setCompoundDrawablePadding(cellSize.iconDrawablePadding);
        }
        setCompoundDrawables(null, highlightDrawable, null, null);

        setPadding(0, 0, 0, 0);

        if (itemInfo.contentDescription != null) {
            setContentDescription(itemInfo.contentDescription);
        }

        setText(itemInfo.title);
        setTag(itemInfo);

        // The icon is also wrapped without animation when the item is still installing.
        if (animateDrawing || itemInfo.isPreloading()) {
            applyPreloadEffect(animateDrawing);
        }
    }

    /**
     * Unlike applyItemInfo, this always sizes the icon and sets the padding, and it falls back to
     * the no_found_app resource when iconBitmap is null. Example: iconSize 96 gives 84x84 bounds
     * when screenWidth is over 677, and 96x96 otherwise.
     */
    public void applyAppInfo(AppInfo appInfo) {
        CellSize cellSize = ThemeModel.getInstance().getDeviceProfile().getCellSize();

        HighlightDrawable dr;
        if (appInfo.iconBitmap != null) {
            dr = BitmapDrawableUtils.createIconDrawable(appInfo.iconBitmap, appContext);
        } else {
            dr = BitmapDrawableUtils.createIconDrawable(BitmapFactory.decodeResource(
                    getResources(), R.drawable.no_found_app), appContext);
        }

        if (cellSize.screenWidth > 677.0f) {
            dr.setBounds(0, 0, cellSize.iconSize * 7 / 8, cellSize.iconSize * 7 / 8);
        } else {
            dr.setBounds(0, 0, cellSize.iconSize, cellSize.iconSize);
        }
        setCompoundDrawables(null, dr, null, null);
        setCompoundDrawablePadding(cellSize.iconDrawablePadding);
        setText(appInfo.title);
        if (appInfo.contentDescription != null) {
            setContentDescription(appInfo.contentDescription);
        }
        setTag(appInfo);
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Any moved edge marks the frame as dirty; the background bounds are recomputed in draw()
        // rather than here.
        if (getLeft() != left || getRight() != right || getTop() != top
                || getBottom() != bottom) {
            frameChanged = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The hand-drawn background is not the view's registered background, so it has to be
        // accepted here for its invalidations to redraw this view.
        return who == backgroundDrawable || super.verifyDrawable(who);
    }

    @Override
    public void setTag(Object tag) {
        if (tag != null) {
            // Every non-null tag must be an ItemInfo; any other type throws ClassCastException
            // before the tag is stored.
            LauncherModel.postItemCheck((ItemInfo) tag);
        }
        super.setTag(tag);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        if (!handlingKey) {
            updatePressedDrawable();
        }
    }

    private void updatePressedDrawable() {
        // Index 1 is the top compound drawable, where both bind methods put the icon.
        Drawable d = getCompoundDrawables()[1];
        if (d instanceof HighlightDrawable) {
            ((HighlightDrawable) d).setPressedState(isPressed() || stayPressed);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // TextView handles the event first, so isPressed() already reflects this event in the
        // cases below.
        boolean result = super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The snapshot is built once per press. On OutOfMemoryError it runs garbage
                // collection and retries once, and if that fails too, pressedBitmap stays null.
                if (pressedBitmap == null) {
                    try {
                        pressedBitmap = bitmapCache.createPressedBitmap(this);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        try {
                            pressedBitmap = bitmapCache.createPressedBitmap(this);
                        } catch (OutOfMemoryError e2) {
                            System.gc();
                        }
                    }
                }
                pressHelper.postCheckForLongPress();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The bitmap is kept while the view is still pressed, so a following
                // setStayPressed(true) can still pass it on.
                if (!isPressed())
                    pressedBitmap = null;
                pressHelper.cancelLongPress();
                break;

            case MotionEvent.ACTION_MOVE:
                if (!BitmapDrawableUtils.pointInView(this, event.getX(), event.getY(),
                        touchSlop)) {
                    pressHelper.cancelLongPress();
                }
                break;

            default:
                break;
        }

        return result;
    }

    /**
     * Releasing drops the bitmap first, so CellLayout then receives null. The grandparent is cast
     * to CellLayout only when the parent is a ShortcutAndWidgetContainer.
     */
    public void setStayPressed(boolean stayPressed) {
        this.stayPressed = stayPressed;
        if (!stayPressed)
            pressedBitmap = null;
        if (getParent() instanceof ShortcutAndWidgetContainer) {
            ((CellLayout) ((View) getParent()).getParent()).setPressedIcon(this,
                    pressedBitmap, bitmapCache.padding); //to  CellLayout
        }

        updatePressedDrawable();
    }

    public void resetPressState() {
        // setPressed runs first so that setStayPressed(false) leaves the drawable unpressed.
        setPressed(false);
        setStayPressed(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The snapshot is made only when TextView consumed the key.
        boolean result = super.onKeyDown(keyCode, event);
        if (result) {
            if (pressedBitmap == null) {
                pressedBitmap = bitmapCache.createPressedBitmap(this);
            }
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        handlingKey = true;
        boolean result = super.onKeyUp(keyCode, event);
        pressedBitmap = null;
        handlingKey = false;

        // The update deferred during super.onKeyUp is applied here, after pressedBitmap is
        // cleared.
        updatePressedDrawable();
        return result;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!hasShadow) {
            super.draw(canvas);
        } else {
            final Drawable background = this.backgroundDrawable;
            if (background != null) {
                final int scrollX = getScrollX();
                final int scrollY = getScrollY();

                // The bounds are recomputed only after setFrame reported a change, then the flag
                // is reset.
                if (frameChanged) {
                    background.setBounds(0, 0, getRight() - getLeft(),
                            getBottom() - getTop());
                    frameChanged = false;
                }

                // A nonzero scroll is added so the background stays fixed while the content
                // scrolls, and the canvas is translated back afterwards.
                if ((scrollX | scrollY) == 0) {
                    background.draw(canvas); //draw底层的view
                } else {
                    canvas.translate(scrollX, scrollY);
                    background.draw(canvas);
                    canvas.translate(-scrollX, -scrollY);
                }
            }

            if (getCurrentTextColor() == getResources().getColor(
                    android.R.color.transparent)) {
                // No shadow when text color is transparent.
                getPaint().clearShadowLayer();
                super.draw(canvas); //draw第二层的view
            } else {
                // First pass: the whole view, icon included, drawn with the large downward shadow.
                getPaint().setShadowLayer(SHADOW_LARGE_RADIUS, 0.0f,
                        SHADOW_Y_OFFSET, SHADOW_COLOR); //make up a shadow
                super.draw(canvas); // draw text with large radius

                final Paint paint = getPaint();

                // clip the window - no shadow below the text.
                canvas.save(Canvas.CLIP_SAVE_FLAG);
                // The clip starts below the extended top padding, which includes the top drawable,
                // so the second pass covers only the text and leaves the icon drawn once.
                canvas.clipRect(getScrollX(),
                        getScrollY() + getExtendedPaddingTop(), getScrollX()
                                + getWidth(),
                        getScrollY() + getHeight(), Region.Op.INTERSECT);

                // draw a smaller shadow.
                paint.setShadowLayer(SHADOW_SMALL_RADIUS, 0.0f, 0.0f,
                        SHADOW_SMALL_COLOR);
                // Second pass with the small unshifted shadow inside the clip; restore removes the
                // clip before the method returns.
                super.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The background drawable is linked to the view only while attached, and
        // onDetachedFromWindow unlinks it.
        if (backgroundDrawable != null)
            backgroundDrawable.setCallback(this);

        Drawable drawable = getCompoundDrawables()[1];
        // The theme is applied again because the tag, and with it the folder or non-folder style,
        // may have changed.
        if (drawable instanceof PreloadIconDrawable) {
            ((PreloadIconDrawable) drawable).setPreloaderTheme(getPreloaderTheme());
        }
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (backgroundDrawable != null)
            backgroundDrawable.setCallback(null);
    }

    @Override
    public void setTextColor(int color) {
        this.textColor = color;
        super.setTextColor(color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // Only the default color is kept, so setTextVisibility(true) restores a single color, not
        // the state list.
        this.textColor = colors.getDefaultColor();
        super.setTextColor(colors);
    }

    /**
     * Hides the label by making it transparent, which also makes draw() skip the shadow.
     * super.setTextColor is used so that textColor keeps the visible color.
     */
    public void setTextVisibility(boolean visible) {
        Resources resources = getResources();
        if (visible) {
            super.setTextColor(textColor);
        } else {
            super.setTextColor(resources.getColor(android.R.color.transparent));
        }
        this.textVisible = visible;
    }

    @Override
    protected boolean onSetAlpha(int alpha) {
        // Returning true tells the framework this view handles alpha itself, so the framework does
        // not fade its drawing.
        return true;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        // Cancels the long press in both TextView and the press helper.
        pressHelper.cancelLongPress();
    }

    /**
     * Level 100 means done. While the item is preloading, the level is getInstallProgress() when
     * hasStatus(4) holds, else 0. The top icon is wrapped in a PreloadIconDrawable once, with the
     * other compound drawables kept, and later calls reuse that wrapper.
     */
    public void applyPreloadEffect(boolean animated) {
        if (getTag() instanceof AppInfo2) { //判断tag是否是appinfo2的实例
            AppInfo2 appInfo = (AppInfo2) getTag();

            int level = 100;
            if (appInfo.isPreloading()) {
                level = appInfo.hasStatus(4) ? appInfo
                        .getInstallProgress() : 0;
            }
            Drawable[] compoundDrawables = getCompoundDrawables();

            if (compoundDrawables[1] != null) {
                Drawable icon = compoundDrawables[1];
                PreloadIconDrawable preloadIconDrawable;
                if (icon instanceof PreloadIconDrawable) { //实现了ｌｅｖｅｌ，这样才能设置进度条
                    preloadIconDrawable = (PreloadIconDrawable) icon;
                } else {
                    preloadIconDrawable = new PreloadIconDrawable(icon,
                            getPreloaderTheme());
                    setCompoundDrawables(compoundDrawables[0],
                            preloadIconDrawable, compoundDrawables[2],
                            compoundDrawables[3]);
                }

                preloadIconDrawable.setLevel(level); //设置进度，进行重绘

                if (animated) {
                    preloadIconDrawable.animateProgress();
                }
            }
        }
    }

    /**
     * Tags that are AppInfo2 with container >= 0 get PreloadIcon_Folder; every other tag, null
     * included, gets PreloadIcon.
     */
    private Theme getPreloaderTheme() {
        final Object tag = getTag();
        final int style;
        if (tag != null && tag instanceof AppInfo2
                && ((AppInfo2) tag).container >= 0L) {
            style = R.style.PreloadIcon_Folder; //文件夹的style
        } else {
            style = R.style.PreloadIcon;
        }

        Theme theme = themeCache.get(style);
        if (theme == null) {
            theme = getResources().newTheme();
            theme.applyStyle(style, true);
            themeCache.put(style, theme);
        }

        return theme;
    }

    boolean showPrivateAppIcon = false;

    /**
     * Stores the flag and passes it to the HighlightDrawable; getIsShowedPrivateAppIcon reads the
     * drawable, not this field.
     */
    public void setShowedPrivateAppIcon(boolean showed) {
        showPrivateAppIcon = showed;

        Drawable[] drawables = getCompoundDrawables();
        if (drawables[1] != null && drawables[1] instanceof HighlightDrawable) {
            HighlightDrawable hDrawable = (HighlightDrawable) drawables[1];
            if (hDrawable != null) {
                hDrawable.setShowPrivateAppMark(showed);
                hDrawable.invalidateSelf();
            }
        }
    }

    public void setPrivateAppIconLocked(boolean locked) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[1] != null && drawables[1] instanceof HighlightDrawable) {
            HighlightDrawable hDrawable = (HighlightDrawable) drawables[1];
            if (hDrawable != null) {
                hDrawable.setLockMark(locked);
                hDrawable.invalidateSelf();
            }
        }
    }

    public boolean getIsShowedPrivateAppIcon() {
        // Returns false whenever the top drawable is missing or is not a HighlightDrawable.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[1] != null && drawables[1] instanceof HighlightDrawable) {
            HighlightDrawable hDrawable = (HighlightDrawable) drawables[1];
            if (hDrawable != null) {
                return hDrawable.isShowingPrivateAppMark();
            }
        }
        return false;
    }
}
