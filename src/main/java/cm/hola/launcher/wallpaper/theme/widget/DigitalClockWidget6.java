/*
 * Shows a four-digit clock with weekday, date and a weather block drawn from theme bitmaps and
 * ThemeConstants. It has three tappable areas, the clock, the weather icon area and the
 * temperature row, and each has its own click listener. Constructors create the digitViews array
 * before initialize, since initViews stores the found digit views in it; the ten digit bitmaps and
 * the Handler follow. While attached, DigitalClockData callbacks store each snapshot in the static
 * latestData and post a refresh task, and showData paints digits, texts and weather.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherResources;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockListener;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockSnapshot;
import cm.hola.launcher.wallpaper.theme.widget.data.DigitalClockData;

public class DigitalClockWidget6 extends LinearLayout implements ClockListener {
  private LinearLayout clockLayout;
  private LinearLayout temperatureLayout;
  private RelativeLayout weatherLayout;
  private Handler handler;
  private TextView weekText;
  private TextView dateText;
  private Bitmap[] digitBitmaps;
  private DigitalClockData clockData;
  private ImageView backgroundImage;
  private ImageView weatherIcon;
  private ImageView naIcon;
  private ImageView colonImage;
  /**
   * Static, so every instance shares one latest snapshot; showData reads the weekday and date from
   * here.
   */
  static ClockSnapshot latestData;
  private ImageView[] digitViews;
  private ImageView digitView0;
  private ImageView digitView1;
  private ImageView digitView2;
  private ImageView digitView3;
  private TextView weatherText;
  private TextView temperatureText;

  public DigitalClockWidget6(Context context) {
    super(context);
    this.digitViews = new ImageView[]{digitView0, digitView1, digitView2, digitView3};
    initialize();
  }

  public DigitalClockWidget6(Context context, AttributeSet attributes) {
    super(context, attributes);
    this.digitViews = new ImageView[]{digitView0, digitView1, digitView2, digitView3};
    initialize();
  }

  public DigitalClockWidget6(Context context, AttributeSet attributes, int defStyle) {
    super(context, attributes, defStyle);
    this.digitViews = new ImageView[]{digitView0, digitView1, digitView2, digitView3};
    initialize();
  }

  public void initialize() {
    initViews();
    this.digitBitmaps = new Bitmap[10];

    for (int i = 0; i < 10; i++) {
      // Slot i holds weather_clock5_num<i>.png, matching digit i.
      Bitmap bitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/weather_clock5_num" + i + ".png");

      this.digitBitmaps[i] = bitmap;
    }

    // The Handler is bound to the constructing thread's looper, and refresh posts onto it, so each
    // refresh task runs on that thread.
    this.handler = new Handler();
  }

  public void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget6, this, true);
    this.clockLayout = ((LinearLayout)findViewById(R.id.ll_clock));
    this.temperatureLayout = ((LinearLayout)findViewById(R.id.ll_weather_tem));
    this.weatherLayout = ((RelativeLayout)findViewById(R.id.ll_weather));
    this.backgroundImage = ((ImageView)findViewById(R.id.img_bg));
    this.weatherIcon = ((ImageView)findViewById(R.id.img_weather));
    this.naIcon = ((ImageView)findViewById(R.id.img_NA));
    this.weatherText = ((TextView)findViewById(R.id.text_weather));
    this.temperatureText = ((TextView)findViewById(R.id.text_temp));
    this.weekText = ((TextView)findViewById(R.id.text_week));
    this.dateText = ((TextView)findViewById(R.id.text_date));
    this.colonImage = ((ImageView)findViewById(R.id.img_colon));
    this.digitViews[0] = ((ImageView)findViewById(R.id.img_time0));
    this.digitViews[1] = ((ImageView)findViewById(R.id.img_time1));
    this.digitViews[2] = ((ImageView)findViewById(R.id.img_time2));
    this.digitViews[3] =  ((ImageView)findViewById(R.id.img_time3));

    // The background and colon come from the theme's cached bitmaps and are set only here; later
    // updates touch just the digits, texts and weather.
    Bitmap background = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/weather_clock5_bg.png");
    Bitmap colon = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/weather_clock5_num_.png");

    this.backgroundImage.setImageBitmap(background);
    this.colonImage.setImageBitmap(colon);
    this.clockLayout.setOnClickListener(new DigitalClockWidget6DateSettingsClickListener(this));
    this.weatherLayout.setOnClickListener(new DigitalClockWidget6DetailClickListener(this));
    this.temperatureLayout.setOnClickListener(new DigitalClockWidget6ForecastClickListener(this));

  }

  public void refresh() {
    DigitalClockWidget6RefreshTask task = new DigitalClockWidget6RefreshTask(this);
    this.handler.post(task);
  }

  /**
   * Paints the four digits from the given snapshot, then the weekday and date from the static
   * latestData, then the weather; latestData must already be set when this runs.
   */
  public void showData(ClockSnapshot clockSnapshot) {
    int i = 0;

    while (true)
    {
      if (i >= 4)
      {
        this.weekText.setText(latestData.getWeekday());
        this.dateText.setText(latestData.getDate());
        this.showWeather(ThemeConstants.weatherCode, ThemeConstants.temperature,
            ThemeConstants.city, ThemeConstants.temperatureMin,
            ThemeConstants.temperatureMax);
        return;
      }

      int digit = clockSnapshot.getDigits()[i];

      switch (i)
      {
        case 0:
          // Each digit indexes the bitmap table through % 10: 5 shows image 5, and 15 would show
          // image 5 too.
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
   * Runs only when both a weather code and a temperature are present; it then hides the NA icon
   * and shows the icon, the description and the current temperature, so 21 gives 21°C. If either
   * value is missing, the NA and weather views keep whatever visibility they had.
   */
  private void showWeather(String weatherIcon, String temperature, String city, String temperatureMin, String temperatureMax) {
    if (weatherIcon != null && temperature != null) {
      this.naIcon.setVisibility(View.GONE);
      this.weatherIcon.setVisibility(View.VISIBLE);
      // The icon is set by resource id from the weather code, and the description text comes from
      // the same code.
      this.weatherIcon.setImageResource(WeatherResources.getIconResId(weatherIcon, getContext()));
      this.weatherText.setText(WeatherResources.getDescription(weatherIcon, getContext()));
      this.temperatureText.setText(temperature + "°C");
    }
  }

  @Override
  public void onClockChanged(ClockSnapshot clockSnapshot) {
    latestData = clockSnapshot;
    refresh();
  }

  @Override
  protected void onAttachedToWindow() {
    // Each attach builds a new data source that is released on detach; seeding latestData and
    // refreshing at once queues a first display without waiting for a change.
    this.clockData = new DigitalClockData(getContext());
    this.clockData.setListener(this);
    latestData = this.clockData.getSnapshot();
    refresh();
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    // An IllegalArgumentException from release is swallowed so super.onDetachedFromWindow is still
    // reached.
    try {
      clockData.release();
    } catch (IllegalArgumentException e) {
    }

    super.onDetachedFromWindow();
  }
}
