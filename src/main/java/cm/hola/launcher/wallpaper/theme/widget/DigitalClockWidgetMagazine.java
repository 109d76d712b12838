/*
 * Displays four digit images with a colon, a weekday image, and a weather block whose icon,
 * description and Celsius temperature come from values in ThemeConstants. The constructors run
 * loadBitmaps, which inflates the views, caches ten digit images and creates the Handler.
 * Attaching binds a DigitalClockData with this widget as its listener and posts the first refresh.
 * onClockChanged stores each new snapshot in the static field and posts again, and detaching
 * releases the data source. The weather is redrawn only as part of a clock refresh.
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

public class DigitalClockWidgetMagazine extends LinearLayout implements ClockListener {


	private ImageView timeDigit0;
	private ImageView timeDigit1;
	private ImageView timeDigit2;
	private ImageView timeDigit3;
	private ImageView colonImage;
	private ImageView weekImage;
	private ImageView weatherIcon;
	private ImageView naImage;
	private LinearLayout weatherTempLayout;
	private LinearLayout clockLayout;
	private TextView weatherText;
	private TextView tempText;
	
	private Bitmap[] numberBitmaps;
	private DigitalClockData clockData;
	private Handler handler;
	/**
	 * Static and shared across instances; updateClock reads the weekday from here while the digits
	 * come from its argument.
	 */
	static ClockSnapshot clockInfo;

	/**
	 * Starts as four nulls copied from the unset fields; initViews overwrites each slot with an
	 * inflated view.
	 */
	private ImageView [] timeDigits = {timeDigit0, timeDigit1, timeDigit2, timeDigit3};

	public DigitalClockWidgetMagazine(Context context) {
		super(context);
		loadBitmaps();
	}

	@Override
	public void onClockChanged(ClockSnapshot info) {
		clockInfo = info;
		postUpdate();	
	}

	public DigitalClockWidgetMagazine(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}

	public DigitalClockWidgetMagazine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps();
	}
	public void loadBitmaps() {
		initViews();
		numberBitmaps = new Bitmap[10];
		for (int i = 0; i < 10; ++i) {
			Bitmap bmp = ThemeFileUtils.loadCachedBitmap(getContext(), 
					"icon/clock/weather3_clock_number" + i + ".png");
			numberBitmaps[i] = bmp;
		}

		handler = new Handler();
	}

	public void initViews() { 
		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget_magazine, this, true);
		clockLayout = (LinearLayout)this.findViewById(R.id.ll_clock);
		weatherTempLayout = (LinearLayout)this.findViewById(R.id.ll_weather_tem);
		weatherIcon = (ImageView) this.findViewById(R.id.img_weather);
		naImage = (ImageView)this.findViewById(R.id.img_NA);
		weatherText = (TextView) this.findViewById(R.id.text_weather);
		tempText = (TextView) this.findViewById(R.id.text_temp);
		weekImage = (ImageView) this.findViewById(R.id.img_week);
		colonImage = (ImageView) this.findViewById(R.id.img_colon);
		timeDigits[0] = (ImageView) this.findViewById(R.id.img_time0);
		timeDigits[1] = (ImageView) this.findViewById(R.id.img_time1);
		timeDigits[2] = (ImageView) this.findViewById(R.id.img_time2);
		timeDigits[3] = (ImageView) this.findViewById(R.id.img_time3);
		colonImage.setImageBitmap(ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/weather3_clock_number_.png"));
		// Two tap targets get listeners built from this widget: the clock area and the
		// weather/temperature area.
		clockLayout.setOnClickListener(new MagazineClockSettingsClickListener(this));
		weatherTempLayout.setOnClickListener(new MagazineWeatherDetailClickListener(this));
	}

	public void postUpdate() {
		MagazineClockRefreshTask refreshTask = new MagazineClockRefreshTask(this);
		handler.post(refreshTask);
	}

	public void updateClock(ClockSnapshot info) {
		// Display time digit
		for (int i = 0; i < 4; i++) {
			int digit = (info.getDigits())[i];
			switch (i) {
			case 0:
				timeDigits[0].setImageBitmap(numberBitmaps[digit % 10]);
				break;

			case 1:
				timeDigits[1].setImageBitmap(numberBitmaps[digit % 10]);
				break;

			case 2:
				timeDigits[2].setImageBitmap(numberBitmaps[digit % 10]);
				break;

			case 3:
				timeDigits[3].setImageBitmap(numberBitmaps[digit % 10]);
				break;
			}
		}

		//Display week
		String weekday = clockInfo.getWeekday();
		Bitmap weekbm=ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/" + weekday + ".png");
		weekImage.setImageBitmap(weekbm);

		// Weather is read from ThemeConstants on each clock refresh, so new weather values appear
		// at the next posted refresh rather than immediately.
		updateWeather(ThemeConstants.weatherCode, ThemeConstants.temperature, ThemeConstants.city, "°C", ThemeConstants.temperature + "°C");
	}

	private void updateWeather(String condition, String temperature, String location, String unit, String temperatureText) {
		// Without a condition code or temperature the method returns before touching any view, so
		// whatever the layout shows for img_NA stays visible.
		if (condition == null || temperature == null) {
			return;
		}
		
		naImage.setVisibility(View.GONE);
		weatherIcon.setVisibility(View.VISIBLE);
		weatherIcon.setImageResource(WeatherResources.getIconResId(condition,getContext()));
		
		weatherText.setText(WeatherResources.getDescription(condition,getContext()));
		// The temperature gets a fixed Celsius suffix here, e.g. "23" becomes "23°C".
		tempText.setText(temperature+ "°C");
		
	}



	@Override
	protected void onAttachedToWindow() {
		// bind the clock data
		clockData = new DigitalClockData(getContext());
		clockData.setListener(this);
		// The snapshot is taken right after the listener is set, so the first refresh has data
		// before any change arrives.
		clockInfo = clockData.getSnapshot();

		postUpdate();

		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// An IllegalArgumentException from release is ignored so the superclass detach still
			// runs.
			clockData.release();
		} catch (IllegalArgumentException ala) {
			// ignored
		}
		super.onDetachedFromWindow();
	}
}
