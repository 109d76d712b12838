/*
 * Shows a four-digit clock drawn from per-digit theme bitmaps over a themed background, followed
 * by a weather panel filled from the static fields of ThemeConstants. Each constructor creates the
 * four-slot digitViews array before initialize, because initialize first inflates the layout and
 * writes the found digit views into that array, then loads the ten digit bitmaps and creates the
 * Handler. While attached, a DigitalClockData source feeds snapshots into the shared static
 * latestData, and each snapshot posts a refresh task. showData paints the digits and then the
 * weather, and taps on the weather area and the time-location area go to separate click listeners.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherResources;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockListener;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockSnapshot;
import cm.hola.launcher.wallpaper.theme.widget.data.DigitalClockData;

public class DigitalClockWidget5 extends LinearLayout implements ClockListener {
  private Bitmap[] digitBitmaps;
  private Handler handler;
  private DigitalClockData clockData;
  /**
   * Shared by all instances of this class; the latest attach or clock change wins.
   */
  static ClockSnapshot latestData;
  private ImageView[] digitViews;
  private ImageView digitView0;
  private ImageView digitView1;
  private ImageView digitView2;
  private ImageView digitView3;
  private ImageView backgroundImage;
  private TextView weatherText;
  private TextView temperatureText;
  private ImageView weatherIcon;
  private ImageView weatherDefaultIcon;
  private View weatherContainer;
  private LinearLayout locationLayout;
  private LinearLayout weatherLayout;

  public DigitalClockWidget5(Context context) {
    super(context);
    this.digitViews = new ImageView[]{digitView0, digitView1, digitView2, digitView3};
    initialize();
  }

  public DigitalClockWidget5(Context context, AttributeSet attributes) {
    super(context, attributes);
    this.digitViews = new ImageView[]{digitView0, digitView1, digitView2, digitView3};
    initialize();
  }

  public DigitalClockWidget5(Context context, AttributeSet attributes, int defStyle) {
    super(context, attributes, defStyle);
    this.digitViews = new ImageView[]{digitView0, digitView1, digitView2, digitView3};
    initialize();
  }

  /**
   * The Handler is created last and is bound to the looper of the constructing thread; refresh
   * cannot be used before this point.
   */
  public void initialize() {
    initViews();
    this.digitBitmaps = new Bitmap[10];

    for (int i = 0; i < 10; i++) {
      // Slot i holds weather_clock_num<i>.png, so a digit value indexes its own image.
      Bitmap bitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/weather_clock_num" + i + ".png");
      this.digitBitmaps[i] = bitmap;
    }

    this.handler = new Handler();
  }

  public void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget5, this, true);
    this.backgroundImage = ((ImageView)findViewById(R.id.clock5_bg));
    this.digitViews[0] = ((ImageView)findViewById(R.id.img_time0));
    this.digitViews[1] = ((ImageView)findViewById(R.id.img_time1));
    this.digitViews[2] = ((ImageView)findViewById(R.id.img_time2));
    this.digitViews[3] = ((ImageView)findViewById(R.id.img_time3));

    ImageView timeColon = (ImageView)findViewById(R.id.img_time_clone);
    Bitmap colonBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/weather_clock_num_.png");

    timeColon.setImageBitmap(colonBitmap);
    Bitmap background = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/time_bg1.png");

    this.backgroundImage.setImageBitmap(background);
    this.weatherText = ((TextView)findViewById(R.id.widget_weather));
    this.temperatureText = ((TextView)findViewById(R.id.widget_weather_clock_temperature));
    this.weatherIcon = ((ImageView)findViewById(R.id.widget_weather_clock_weather_icon));
    this.weatherDefaultIcon = ((ImageView)findViewById(R.id.widget_weather_clock_weather_default));
    this.weatherContainer = findViewById(R.id.widget_weather_layout);
    this.locationLayout = ((LinearLayout)findViewById(R.id.clock_time_location));
    this.weatherLayout = ((LinearLayout)findViewById(R.id.foto_widget_weather));
    this.weatherLayout.setOnClickListener(new DigitalClockWidget5WeatherClickListener(this));
    this.locationLayout.setOnClickListener(new DigitalClockWidget5DateSettingsClickListener(this));
  }

  public void refresh() {
    DigitalClockWidget5RefreshTask task = new DigitalClockWidget5RefreshTask(this);
    this.handler.post(task);
  }

  /**
   * Paints the first four snapshot digits into the digit views with matching indexes, then the
   * weather; this widget shows no date or weekday.
   */
  public void showData(ClockSnapshot clockSnapshot) {
    int i = 0;

    while (true)
    {
      if (i >= 4)
      {
        // Weather comes from ThemeConstants, not the snapshot, so whatever values are stored there
        // at refresh time are the ones shown.
        this.showWeather(ThemeConstants.weatherCode, ThemeConstants.temperature,
                ThemeConstants.city, ThemeConstants.temperatureMin,
                ThemeConstants.temperatureMax);
        return;
      }

      int digit = clockSnapshot.getDigits()[i];

      switch (i)
      {
        case 0:
          // digit % 10 picks the bitmap: 3 shows image 3, and 13 would also show image 3.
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

  /**
   * The panel switches from the default icon to the real weather only when both a weather code and
   * a current temperature exist; otherwise the views keep their current state. The shown range
   * uses the min and max, so min 18 and max 25 give 18°C~25°C.
   */
  private void showWeather(String weatherIcon, String temperature, String city, String temperatureMin, String temperatureMax) {
    if (weatherIcon != null && temperature != null) {
      this.weatherDefaultIcon.setVisibility(View.GONE);
      this.weatherContainer.setVisibility(View.VISIBLE);
      // The weather code is used twice: once as a bitmap lookup for the icon and once as a text
      // lookup for the description.
      this.weatherIcon.setImageBitmap(WeatherResources.getIconBitmap(weatherIcon, getContext()));
      this.weatherText.setText(WeatherResources.getDescription(weatherIcon, getContext()));
      String temperatureRange = temperatureMin + "°C~" + temperatureMax + "°C";
      this.temperatureText.setText(temperatureRange);
    }
  }

  @Override
  public void onClockChanged(ClockSnapshot clockSnapshot) {
    latestData = clockSnapshot;
    refresh();
  }

  @Override
  protected void onAttachedToWindow() {
    // A new data source is made on each attach and released in onDetachedFromWindow; seeding
    // latestData and refreshing right away queues a display before the first change callback.
    this.clockData = new DigitalClockData(getContext());
    this.clockData.setListener(this);
    latestData = this.clockData.getSnapshot();
    refresh();
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    // An IllegalArgumentException from release is ignored so the detach still reaches the
    // superclass.
    try {
      clockData.release();
    } catch (IllegalArgumentException e) {
    }

    super.onDetachedFromWindow();
  }
}
