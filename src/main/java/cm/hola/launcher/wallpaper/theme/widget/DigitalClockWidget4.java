/*
 * Draws a four-digit clock from per-digit theme bitmaps, with date and weekday text, on a themed
 * background. Bitmaps load once at construction. While attached, the view listens to a
 * DigitalClockData, stores each ClockSnapshot in the shared static latestData and posts a refresh
 * task through its Handler, and showData paints a snapshot. initBitmaps must run before initViews,
 * because initViews writes the found digit views into the array that initBitmaps creates.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockListener;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockSnapshot;
import cm.hola.launcher.wallpaper.theme.widget.data.DigitalClockData;

public class DigitalClockWidget4 extends LinearLayout implements ClockListener {
  private TextView weekText;
  private TextView dateText;
  private Bitmap[] digitBitmaps;
  private Handler handler;
  private DigitalClockData clockData;
  /**
   * Static, so every instance of this class shares one latest snapshot; each attach or clock
   * change overwrites it.
   */
  static ClockSnapshot latestData;
  private ImageView[] digitViews;
  private ImageView digitView0;
  private ImageView digitView1;
  private ImageView digitView2;
  private ImageView digitView3;
  private ImageView colonImage;
  private ImageView slantImage;
  private LinearLayout rootLayout;

  public DigitalClockWidget4(Context context) {
    super(context);
    initBitmaps();
    initViews();
  }

  public DigitalClockWidget4(Context context, AttributeSet attributes) {
    super(context, attributes);
    initBitmaps();
    initViews();
  }

  public DigitalClockWidget4(Context context, AttributeSet attributes, int defStyle) {
    super(context, attributes, defStyle);
    initBitmaps();
    initViews();
  }

  public void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget4, this, true);
    Bitmap rootBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/memory/memoryclear3_bg.png");
    this.rootLayout = ((LinearLayout)findViewById(R.id.ll_Root_Bg));
    this.rootLayout.setOnClickListener(new DigitalClockWidget4DateSettingsClickListener(this));
    this.rootLayout.setBackgroundDrawable(new BitmapDrawable(rootBitmap));
    this.digitViews[0] = ((ImageView)findViewById(R.id.img_time0));
    this.digitViews[1] = ((ImageView)findViewById(R.id.img_time1));
    this.digitViews[2] = ((ImageView)findViewById(R.id.img_time2));
    this.digitViews[3] = ((ImageView)findViewById(R.id.img_time3));
    this.colonImage = ((ImageView)findViewById(R.id.img_time_colon));
    this.slantImage = ((ImageView)findViewById(R.id.img_slantline));
    this.dateText = ((TextView)findViewById(R.id.text_date));
    this.weekText = ((TextView)findViewById(R.id.text_week));

    Bitmap colonBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/weather_clock_colon.png");
    Bitmap slashBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/clock_slantline1.png");

    this.colonImage.setImageBitmap(colonBitmap);
    this.slantImage.setImageBitmap(slashBitmap);
  }

  public void initBitmaps() {
    this.digitBitmaps = new Bitmap[10];
    // Creates the four-slot array that initViews later fills with the inflated digit views.
    digitViews = new ImageView[]{digitView0, digitView1, digitView2, digitView3};

    for (int i = 0; i < 10; i++) {
      // Slot i holds weather_clock1_number_<i>.png, so showData can look up a digit value directly
      // as an index.
      Bitmap bitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/weather_clock1_number_" + i + ".png");
      this.digitBitmaps[i] = bitmap;
    }

    // The no-argument Handler binds to the looper of the thread that constructs the view, and
    // refresh posts onto it.
    this.handler = new Handler();
  }

  public void refresh() {
    DigitalClockWidget4RefreshTask task = new DigitalClockWidget4RefreshTask(this);
    this.handler.post(task);
  }

  /**
   * Sets the date text, then puts each of the first four snapshot digits into the digit view with
   * the same index, and sets the weekday text only after all four are drawn.
   */
  public void showData(ClockSnapshot clockSnapshot) {
    dateText.setText(clockSnapshot.getDate());
    int i = 0;
    while(true) {
      if (i >= 4)
      {
        weekText.setText(clockSnapshot.getWeekday());
        return;
      }

      int digit = clockSnapshot.getDigits()[i];

      switch (i)
      {
        case 0:
          // The modulo keeps non-negative digits within 0..9: 7 shows bitmap 7, and 12 would show
          // bitmap 2.
          this.digitViews[0].setImageBitmap(this.digitBitmaps[digit % 10]);
          break;
        case 1:
          this.digitViews[1].setImageBitmap(this.digitBitmaps[digit % 10]);
          break;
        case 2:
          this.digitViews[2].setImageBitmap(this.digitBitmaps[digit % 10]);
          break;
        case 3:
          this.digitViews[3].setImageBitmap(this.digitBitmaps[digit % 10]);
          break;
        default:
          break;
      }

      i++;
    }
  }

  @Override
  public void onClockChanged(ClockSnapshot clockSnapshot) {
    latestData = clockSnapshot;
    refresh();
  }

  @Override
  protected void onAttachedToWindow() {
    // A new data source is made on every attach and released on detach, so the view listens only
    // while it is in a window.
    this.clockData = new DigitalClockData(getContext());
    this.clockData.setListener(this);
    // Seeding latestData and refreshing right away queues a display without waiting for the first
    // change callback.
    latestData =  clockData.getSnapshot();
    refresh();
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    // An IllegalArgumentException from release is swallowed so the detach still reaches
    // super.onDetachedFromWindow.
    try {
      clockData.release();
    } catch (IllegalArgumentException exception) {
    }

    super.onDetachedFromWindow();
  }
}
