/*
 * Draws an app icon bitmap scaled to its bounds, optionally with a removal badge over the top-left
 * corner or a selection badge over the top-right. It tints the icon through the paint's color
 * filter. Grayscale, pressed and highlighted states all feed one grayscale flag and one tint
 * level. updateColorFilter turns these into the single filter that every draw path uses.
 * Highlighting animates the tint level through the overlayAlpha property, and while it is on,
 * press changes are ignored. The gray matrix, a scratch matrix and the cache of tint filters are
 * static and shared by all instances.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import cm.hola.launcher.wallpaper.theme.R;

public class HighlightDrawable
  extends Drawable
{
  /**
   * Pulse shape for the highlight animation: the tint rises, holds, then returns.
   */
  public static final TimeInterpolator INTERPOLATOR = new EaseInOutInterpolator();
  /**
   * Static scratch matrix shared by all instances. It seeds the gray matrix once, and each tinted
   * grayscale update overwrites it, so it keeps no lasting state.
   */
  private static final ColorMatrix tintMatrix = new ColorMatrix();
  /**
   * Holds one white PorterDuff tint filter per tint level, built on first use and shared across
   * instances.
   */
  private static final SparseArray<ColorFilter> filterCache = new SparseArray();
  /**
   * Built lazily on the first grayscale update and kept afterwards.
   */
  private static ColorMatrix grayMatrix;
  private ObjectAnimator brightnessAnimator;
  /**
   * Tint level while pressed, out of 255: white at alpha 80 lays about 31% white over the icon.
   */
  private static final int PRESSED_OVERLAY = 80;
  private int alpha;
  private final Bitmap bitmap;
  private final Paint paint = new Paint();
  /**
   * The current tint level. It becomes a color alpha, so it is expected in 0 to 255, and 0 means
   * no tint.
   */
  private int tintLevel = 0;
  private boolean grayscale = false;
  private boolean brightened = false;
  private boolean removable = false;
  /**
   * The bounds Rect that getBounds returns, which draw reads for the destination size.
   */
  private Rect bounds = null;
  private PaintFlagsDrawFilter drawFilter = null;
  private boolean selected = false;
  
  private Context context;
  
  public HighlightDrawable(Bitmap bitmap, Context c)
  {
    this.context = c;
    this.alpha = 255;
    this.bitmap = bitmap;
    // Bounds default to the bitmap's size. draw uses right and bottom as the width and height from
    // 0,0, so it expects left and top to be 0.
    setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    this.bounds = getBounds();
    this.paint.setDither(true);
    this.paint.setAntiAlias(true);
    this.paint.setFilterBitmap(true);
    // Flag 2 is Paint.FILTER_BITMAP_FLAG; this filter is used by the plain draw path.
    this.drawFilter = new PaintFlagsDrawFilter(0, 2);
  }
  
  public void setShowPrivateAppMark(boolean isRemovable)
  {
    this.removable = isRemovable;
  }
  
  public boolean isShowingPrivateAppMark()
  {
    return this.removable;
  }
  
  public void setLockMark(boolean isSelected)
  {
    this.selected = isSelected;
  }
  
  public boolean isSelected()
  {
    return this.selected;
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    // When both marks are set, the removal badge wins over the selection badge.
    if (this.removable)
    {
      // The badge runs from a fifth outside the top-left corner to a quarter inside it; a 100x100
      // icon gives (-20,-20)-(25,25). Both lower edges use right / 4.
      Rect rect = new Rect(-this.bounds.right / 5, -this.bounds.bottom / 5, this.bounds.right / 4, this.bounds.right / 4);
      Rect src = new Rect(0, 0, this.bounds.right, this.bounds.bottom);
      // The badge bitmap is decoded from resources on each draw in this state.
      Bitmap removeBmp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.app_remove);
      PaintFlagsDrawFilter removeFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
      canvas.setDrawFilter(removeFilter);
      canvas.drawBitmap(this.bitmap, null, src, this.paint);
      canvas.drawBitmap(removeBmp, null, rect, this.paint);
    }
    else if (this.selected)
    {
      // For a 96-wide icon the badge sits at (76,-12)-(112,24), straddling the top-right corner.
      Rect selectRect = new Rect(this.bounds.right * 4 / 5, -this.bounds.right / 8, this.bounds.right * 7 / 6, this.bounds.right / 4);
      Rect src = new Rect(0, 0, this.bounds.right, this.bounds.bottom);
      Bitmap selectBmp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_privateapp_select);
      PaintFlagsDrawFilter selectFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
      canvas.setDrawFilter(selectFilter); 
      canvas.drawBitmap(this.bitmap, null, src, this.paint);      
      canvas.drawBitmap(selectBmp, null, selectRect, this.paint);
    }
    else
    {
      Rect bitmapRect = new Rect(0, 0, this.bounds.right, this.bounds.bottom);
      canvas.setDrawFilter(this.drawFilter);
      canvas.drawBitmap(this.bitmap, null, bitmapRect, this.paint);
    }
  }
  
  /**
   * Outside color filters are dropped; updateColorFilter alone sets the paint's filter.
   */
  @Override
  public void setColorFilter(ColorFilter cf) {}
  
  @Override
  public int getOpacity()
  {
    // -3 is PixelFormat.TRANSLUCENT.
    return -3;
  }
  
  @Override
  public void setAlpha(int alpha)
  {
    this.alpha = alpha;
    // The paint's alpha applies to the icon and the badges, since every draw path uses this paint.
    this.paint.setAlpha(alpha);
  }
  
  @Override
  public void setFilterBitmap(boolean filterBitmap)
  {
    this.paint.setFilterBitmap(filterBitmap);
    // Antialiasing is switched together with bitmap filtering.
    this.paint.setAntiAlias(filterBitmap);
  }
  
  @Override
  public int getIntrinsicWidth()
  {
    return this.bitmap.getWidth();
  }
  
  @Override
  public int getIntrinsicHeight()
  {
    return this.bitmap.getHeight();
  }
  
  @Override
  public int getMinimumWidth()
  {
    // The minimum size follows the current bounds, not the bitmap.
    return getBounds().width();
  }
  
  @Override
  public int getMinimumHeight()
  {
    return getBounds().height();
  }
  
  public Bitmap getBitmap()
  {
    return this.bitmap;
  }
  
  public void setGrayscale(boolean grayscale)
  {
    if (this.grayscale != grayscale)
    {
      this.grayscale = grayscale;
      updateColorFilter();
    }
  }
  
  public void setHighlighted(boolean brightened)
  {
    if (this.brightened != brightened)
    {
      this.brightened = brightened;
      if (this.brightened)
      {
        // Animates overlayAlpha from its current value toward 100 over 2 s, shaped by the pulse
        // interpolator. Starting from 0, the level reaches 100 by 0.1 s, holds until 0.6 s and
        // returns to 0 at 2 s.
        this.brightnessAnimator = ObjectAnimator.ofInt(this, "overlayAlpha", new int[] { 100 }).setDuration(2000L);
        this.brightnessAnimator.setInterpolator(INTERPOLATOR);
        this.brightnessAnimator.start();
      }
      else if (this.brightnessAnimator != null)
      {
        // Cancelling can stop the pulse midway, so the level is then forced back to 0.
        this.brightnessAnimator.cancel();
        setOverlayAlpha(0);
      }
    }
    // Invalidates even when the highlighted state did not change.
    invalidateSelf();
  }
  
  public int getOverlayAlpha()
  {
    return this.tintLevel;
  }
  
  /**
   * Setter behind the animated overlayAlpha property; it does nothing when the level is unchanged.
   */
  public void setOverlayAlpha(int tintLevel)
  {
    if (this.tintLevel != tintLevel)
    {
      this.tintLevel = tintLevel;
      updateColorFilter();
      invalidateSelf();
    }
  }
  
  /**
   * A pressed icon gets a light white overlay; releasing clears it unless a highlight pulse runs.
   */
  public void setPressedState(boolean pressed)
  {
    if (!this.brightened)
    {
      setOverlayAlpha(pressed ? PRESSED_OVERLAY : 0);
    }
  }
  
  /**
   * Chooses among gray only, gray with a white lift, a white tint only, or no filter, based on the
   * grayscale flag and the tint level.
   */
  private void updateColorFilter()
  {
    if (this.grayscale)
    {
      if (grayMatrix == null)
      {
        grayMatrix = new ColorMatrix();
        grayMatrix.setSaturation(0.0F);
        // scale each channel down and lift it, giving a washed-out gray
        float fraction = 0.49019608F;
        int brightness = 130;
        tintMatrix.set(new float[] { fraction, 0.0F, 0.0F, 0.0F, brightness, 0.0F, fraction, 0.0F, 0.0F, brightness, 0.0F, 0.0F, fraction, 0.0F, brightness, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F });
        // preConcat applies the scale-and-lift before desaturation. Each channel c becomes c *
        // 125/255 + 130, so 0 maps to 130 and 255 to 255, squeezing colors into the upper half.
        grayMatrix.preConcat(tintMatrix);
      }
      if (this.tintLevel == 0)
      {
        // With no tint the cached gray matrix is used as is.
        this.paint.setColorFilter(new ColorMatrixColorFilter(grayMatrix));
      }
      else
      {
        // The shared scratch matrix is rebuilt as a lift for this level, and postConcat applies
        // the cached gray treatment after it. A new filter object is made on each such call.
        applyTintMatrix(tintMatrix, this.tintLevel);
        tintMatrix.postConcat(grayMatrix);
        this.paint.setColorFilter(new ColorMatrixColorFilter(tintMatrix));
      }
    }
    else if (this.tintLevel != 0)
    {
      // For level 80 the filter paints white at alpha 80 with SRC_ATOP, so it tints only where the
      // icon already has pixels and keeps the icon's own alpha.
      ColorFilter tintFilter = (ColorFilter)filterCache.get(this.tintLevel);
      if (tintFilter == null)
      {
        tintFilter = new PorterDuffColorFilter(Color.argb(this.tintLevel, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
        filterCache.put(this.tintLevel, tintFilter);
      }
      this.paint.setColorFilter(tintFilter);
    }
    else
    {
      this.paint.setColorFilter(null);
    }
  }
  
  /**
   * Each color channel c becomes c * (1 - level/255) + level. For level 100 that is about c *
   * 0.608 + 100, mapping 0 to 100 and 255 to 255.
   */
  private static void applyTintMatrix(ColorMatrix colorMatrix, int brightness)
  {
    float v = 1.0F - brightness / 255.0F;
    
    // setScale resets the whole matrix first, so earlier contents of the shared matrix do not
    // carry over.
    colorMatrix.setScale(v, v, v, 1.0F);
    
    // getArray returns the matrix's own backing array, so these writes change the matrix. In the
    // row-major 4x5 layout, indices 4, 9 and 14 are the red, green and blue offsets.
    float[] array = colorMatrix.getArray();
    array[4] = brightness;
    array[9] = brightness;
    array[14] = brightness;
  }
}
