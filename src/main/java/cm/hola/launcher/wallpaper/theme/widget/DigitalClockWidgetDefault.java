/*
 * Shows a four-digit clock with weekday, date, city and weather inside a RelativeLayout, using
 * theme digit and colon bitmaps and weather values from ThemeConstants. The Handler and digitViews
 * array are set up before initialize, which inflates the layout, fills the array with the found
 * views and loads the ten digit bitmaps. While attached, DigitalClockData reports each
 * ClockSnapshot to onClockChanged, which stores it in the static latestData and posts a refresh
 * task through the Handler. showData then paints the digits, texts and weather, and the weather
 * area and the time-location area each have their own click listener.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherResources;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockListener;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockSnapshot;
import cm.hola.launcher.wallpaper.theme.widget.data.DigitalClockData;

public class DigitalClockWidgetDefault extends RelativeLayout implements ClockListener {
  private ImageView[] digitViews;
  private Handler handler;
  private ImageView digitView0;
  private ImageView digitView1;
  private ImageView digitView2;
  private ImageView digitView3;
  private ImageView weatherIcon;
  private ImageView weatherDefaultIcon;
  private TextView cityText;
  private TextView dateText;
  private TextView weekText;
  private TextView weatherText;
  private TextView temperatureText;
  private DigitalClockData clockData;
  private ImageView colonImage;
  private Bitmap[] digitBitmaps;
  private View weatherLayout;
  /**
   * Shared across all instances of this class; showData takes the weekday and date from here, so
   * it must be set before a refresh runs.
   */
  static ClockSnapshot latestData;
  private View weatherContainer;
  private View locationLayout;
  private static final String TAG = DigitalClockWidgetDefault.class.getSimpleName();

  public DigitalClockWidgetDefault(Context context) {
    super(context);
    this.handler = new Handler();
    this.digitViews = new ImageView[]{digitView0, digitView1, digitView2, digitView3};
    initialize();
  }

  public DigitalClockWidgetDefault(Context context, AttributeSet attributes) {
    super(context, attributes);
    this.handler = new Handler();
    this.digitViews = new ImageView[]{digitView0, digitView1, digitView2, digitView3};
    initialize();
  }

  public DigitalClockWidgetDefault(Context context, AttributeSet attributes, int defStyle) {
    super(context, attributes, defStyle);
    this.handler = new Handler();
    this.digitViews = new ImageView[]{digitView0, digitView1, digitView2, digitView3};
    initialize();
  }

  public void initialize() {
    initViews();
    this.digitBitmaps = new Bitmap[10];

    for (int i = 0; i < 10; i++) {
      // Slot i holds weather_clock_number_<i>.png, so a digit value selects its own image.
      Bitmap bitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/weather_clock_number_" + i + ".png");
      this.digitBitmaps[i] = bitmap;
    }

    this.handler = new Handler();
  }

  @Override
  public void onClockChanged(ClockSnapshot clockData) {
    // Each callback replaces the snapshot shared by every instance and queues its own refresh, so
    // several quick callbacks queue several refresh tasks.
    latestData = clockData;
    refresh();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget_default1, this, true);
    this.digitViews[0] = ((ImageView)findViewById(R.id.foto_time_number0));
    this.digitViews[1] = ((ImageView)findViewById(R.id.foto_time_number1));
    this.digitViews[2] = ((ImageView)findViewById(R.id.foto_time_number2));
    this.digitViews[3] = ((ImageView)findViewById(R.id.foto_time_number3));
    this.cityText = ((TextView)findViewById(R.id.widget_weather_city));
    this.dateText = ((TextView)findViewById(R.id.foto_time_date));
    this.weekText = ((TextView)findViewById(R.id.foto_time_week));
    this.weatherText = ((TextView)findViewById(R.id.widget_weather));
    this.colonImage = ((ImageView)findViewById(R.id.foto_time_colon));
    this.temperatureText = ((TextView)findViewById(R.id.widget_weather_clock_temperature));
    this.weatherIcon = ((ImageView)findViewById(R.id.widget_weather_clock_weather_icon));
    this.weatherDefaultIcon = ((ImageView)findViewById(R.id.widget_weather_clock_weather_default));
    this.weatherLayout = findViewById(R.id.widget_weather_layout);
    this.weatherContainer = findViewById(R.id.foto_widget_weather);
    // Taps on the weather container go to the detail listener, while the time-location area goes
    // to the clock settings listener.
    this.weatherContainer.setOnClickListener(new DigitalClockWidgetDefaultDetailClickListener(this));
    Bitmap colonBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/weather_clock_colon1.png");

    this.colonImage.setImageBitmap(colonBitmap);
    this.locationLayout = findViewById(R.id.clock_time_location);
    this.locationLayout.setOnClickListener(new DefaultClockSettingsClickListener(this));
  }

  public void refresh() {
    DefaultClockRefreshTask task = new DefaultClockRefreshTask(this);
    this.handler.post(task);
  }

  /**
   * Loops over the first four digits of the given snapshot, and digit i goes to view i via % 10,
   * so 8 shows image 8 and 18 would show image 8 too. The weekday and date are then read from the
   * static latestData, not from the argument.
   */
  public void showData(ClockSnapshot clockData) {
    for (int i = 0; i < 4; i++) {
      int digit = clockData.getDigits()[i];

      switch (i)
      {
        case 0:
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

    }

    this.weekText.setText(latestData.getWeekday());
    this.dateText.setText(latestData.getDate());
    this.showWeather(ThemeConstants.weatherCode, ThemeConstants.temperature,
        ThemeConstants.city, ThemeConstants.temperatureMin,
        ThemeConstants.temperatureMax);
  }

  @Override
  protected void onAttachedToWindow() {
    this.clockData = new DigitalClockData(getContext());
    this.clockData.setListener(this);
    // Seeding latestData before the first refresh gives showData a snapshot to read without
    // waiting for a change callback; the data source made here is released in
    // onDetachedFromWindow.
    latestData = this.clockData.getSnapshot();
    refresh();
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    // An IllegalArgumentException from release is dropped so the detach still reaches the
    // superclass.
    try {
      clockData.release();
    } catch (IllegalArgumentException e) {
    }

    super.onDetachedFromWindow();
  }

  /**
   * Updates the weather panel only when both a weather code and a current temperature are present,
   * hiding the default icon and showing the weather layout. The temperature text uses min and max,
   * so 18 and 25 give 18°/25°C, and the city text is set as given.
   */
  private void showWeather(String weatherIcon, String temperature, String city, String temperatureMin, String temperatureMax) {
    if (weatherIcon != null && temperature != null) {
      this.weatherDefaultIcon.setVisibility(View.GONE);
      this.weatherLayout.setVisibility(View.VISIBLE);
      // The icon is a resource id looked up by weather code, and the description comes from the
      // same code.
      this.weatherIcon.setImageResource(WeatherResources.getIconResId(weatherIcon, getContext()));
      this.cityText.setText(city);
      this.weatherText.setText(WeatherResources.getDescription(weatherIcon, getContext()));
      String temperatureRange = temperatureMin + "°/" + temperatureMax + "°C";
      this.temperatureText.setText(temperatureRange);
    }
  }
}
