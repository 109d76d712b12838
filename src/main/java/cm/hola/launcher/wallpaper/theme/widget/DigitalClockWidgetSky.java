/*
 * Shows a clock made of digit images with a colon, a month image, the day as text, a weekday
 * image, and either a default panel or a current-weather panel over a theme background bitmap. The
 * constructors call loadBitmaps, which caches the ten numtime digit images, then inflates the
 * views and creates the Handler. Attaching binds a DigitalClockData with this widget as its
 * listener and posts the first refresh. Every onClockChanged stores the snapshot statically and
 * posts again, and detaching releases the source. updateClock takes the digits and the date parts
 * alike from its argument.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

public class DigitalClockWidgetSky extends LinearLayout implements ClockListener {

	private ImageView timeDigit0;
	private ImageView timeDigit1;
	private ImageView timeDigit2;
	private ImageView timeDigit3;
	private ImageView colonImage;
	private ImageView weekImage;
	private ImageView monthImage;
	private ImageView weatherIcon;
	private TextView cityText;
	private TextView tempText;
	private TextView weatherText;
	private TextView monthText;
	private RelativeLayout defaultLayout;
	private RelativeLayout weatherLayout;
	private LinearLayout clockBgLayout;
	private RelativeLayout rootLayout;

    private Handler handler;
    /**
     * Static, so all instances share the last snapshot stored by any of them.
     */
    static ClockSnapshot clockInfo;
	private Bitmap[] numberBitmaps;
	private DigitalClockData clockData;

	/**
	 * Filled with nulls at creation; initViews puts the four inflated time views into these slots.
	 */
	private ImageView [] timeDigits = {timeDigit0, timeDigit1, timeDigit2, timeDigit3};

	public DigitalClockWidgetSky(Context context) {
		super(context);
		loadBitmaps();
	}

	public DigitalClockWidgetSky(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}

	public DigitalClockWidgetSky(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps();
	}

	public void loadBitmaps() {
		numberBitmaps = new Bitmap[10];
		// Digit bitmaps load before inflation, since loading needs only the context. The Handler
		// is created last, so no refresh can be posted before the views exist.
		for (int i = 0; i < 10; ++i) {
			Bitmap bmp = ThemeFileUtils.loadCachedBitmap(getContext(), 
					"icon/numtime/time" + i + ".png");
			numberBitmaps[i] = bmp;
		}
		initViews();
		handler = new Handler();
	}

	@Override
	public void onClockChanged(ClockSnapshot info) {
		clockInfo = info;
		postUpdate();
	}

	@Override
	protected void onAttachedToWindow() {
		// bind the clock data
		clockData = new DigitalClockData(getContext());
		clockData.setListener(this);
		clockInfo = clockData.getSnapshot();

		// The snapshot was stored just before, so the posted refresh draws current data right
		// after attach.
		postUpdate();

		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			clockData.release();
		} catch (IllegalArgumentException ala) {
			// ignored
		}
		super.onDetachedFromWindow();
	}

	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget_sky, this,true);
		rootLayout = (RelativeLayout)this.findViewById(R.id.rel_Root_Bg);
		defaultLayout = (RelativeLayout)this.findViewById(R.id.ll_default);
		weatherLayout = (RelativeLayout)this.findViewById(R.id.ll_current_weather);
		colonImage = (ImageView) this.findViewById(R.id.img_time_colon);
		timeDigits[0] = (ImageView) this.findViewById(R.id.img_time_1);
		timeDigits[1] = (ImageView) this.findViewById(R.id.img_time_2);
		timeDigits[2] = (ImageView) this.findViewById(R.id.img_time_3);
		timeDigits[3] = (ImageView) this.findViewById(R.id.img_time_4);
		cityText = (TextView) this.findViewById(R.id.text_city);
        weekImage = (ImageView) this.findViewById(R.id.img_time_week);
        monthImage = (ImageView) this.findViewById(R.id.img_time_month);
        monthText = (TextView) this.findViewById(R.id.text_month);
        clockBgLayout = (LinearLayout)this.findViewById(R.id.ll_clock_bg);
        weatherIcon = (ImageView) this.findViewById(R.id.img_weather_icon);
        tempText = (TextView) this.findViewById(R.id.text_temp);
        weatherText = (TextView) this.findViewById(R.id.text_weather);
        colonImage.setImageBitmap(ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/numtime/time_.png"));
        // Three tap regions get listeners built from this widget: the weather panel, the default
        // panel and the clock background.
        weatherLayout.setOnClickListener(new SkyWeatherDetailClickListener(this));
        defaultLayout.setOnClickListener(new SkyForecastClickListener(this));
        Bitmap topbmp = ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/weather_bg.png");
        BitmapDrawable bd = new BitmapDrawable(topbmp);
        rootLayout.setBackground(bd);
        clockBgLayout.setOnClickListener(new SkyClockSettingsClickListener(this));
	}

	public void postUpdate() {
        SkyClockRefreshTask refreshTask = new SkyClockRefreshTask(this); 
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
		//Display month,date,week
		monthImage.setImageBitmap(dateTimeBitmap(info.getMonth()));
        // The day is shown as plain text, not images, so it appears exactly as the snapshot
        // returns it, leading zero included.
        monthText.setText(info.getDay());
        weekImage.setImageBitmap(weekBitmap(info.getWeekday()));
		
        // Weather values come from ThemeConstants on every clock refresh; temperatureText is built
        // here, e.g. temperature "18" gives "18°C".
        updateWeather(ThemeConstants.weatherCode, ThemeConstants.temperature, ThemeConstants.city, "°C", ThemeConstants.temperature + "°C");
	}

	private void updateWeather(String condition, String temperature, String location, String unit, String temperatureText) {
		// With no condition or temperature the method returns first, leaving whichever panel is
		// visible unchanged.
		if (condition == null || temperature == null) {
			return;
		}
		// Once weather data exist, the default panel is hidden and the weather panel shown. The
		// icon file name comes from WeatherResources.getIconName, so a name n loads
		// icon/weather/n.png.
		defaultLayout.setVisibility(View.GONE);
		weatherLayout.setVisibility(View.VISIBLE);
		
		tempText.setText(temperatureText);
		cityText.setText(location);
		weatherText.setText(WeatherResources.getDescription(condition,getContext()));
		String iconName = WeatherResources.getIconName(condition);
		weatherIcon.setImageBitmap(ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/weather/" + iconName + ".png"));
		
	}

	/**
	 * Maps the weekday string straight to a file name, so a weekday string w loads
	 * icon/clock/w.png; the string must match the theme's file names exactly.
	 */
	public Bitmap weekBitmap(String week) {
		Bitmap bmp = ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/" + week + ".png");
		return bmp;
	}

	/**
	 * Unlike weekBitmap, month files have an underscore after date_time, so month "3" loads
	 * icon/clock/date_time_3.png.
	 */
	public Bitmap dateTimeBitmap(String m) {
		Bitmap bmp = ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/date_time_" + m + ".png");
		return bmp;
	}
}
