/*
 * Weather widget that inflates its layout, shows a themed slant line, and fills in an icon,
 * description and temperature from a weather code. DigitalClockData is created each time the view
 * is attached, with this view as its listener, and released on detach. Every clock change and each
 * attach post a WeatherWidget3RefreshTask to a Handler, which supplies data through updateWeather.
 * Taps on the weather area go to WeatherWidget3DetailClickListener.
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
import cm.hola.launcher.wallpaper.theme.widget.data.ClockListener;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockSnapshot;
import cm.hola.launcher.wallpaper.theme.widget.data.DigitalClockData;

public class WeatherWidget3 extends LinearLayout implements ClockListener {

	private ImageView weatherIcon;
	private TextView weatherText;
	private TextView temperatureText;
	private DigitalClockData clockData;
	private ImageView clockLine;
	/**
	 * Created in the constructor, so it is bound to the Looper of the thread that builds the view,
	 * and it exists before onAttachedToWindow posts the first refresh.
	 */
	private Handler handler;
	private LinearLayout weatherLayout;
	private ImageView defaultIcon;

	public WeatherWidget3(Context context) {
		super(context);
		initViews();
	}

	public WeatherWidget3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public WeatherWidget3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public void initViews() {
		inflateViews();
		handler = new Handler();
	}

	@Override
	protected void onAttachedToWindow() {
		// A new clock source is created on every attach, so each attach has to be matched by the
		// release in onDetachedFromWindow.
		clockData = new DigitalClockData(getContext());
		clockData.setListener(this);
		refreshWeather();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// An IllegalArgumentException from release is ignored so that detaching still reaches
			// super.onDetachedFromWindow.
			clockData.release();
		} catch (IllegalArgumentException e) {
		}
		super.onDetachedFromWindow();
	}

	public void inflateViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.foto_weather_widget3, this, true);
		clockLine = (ImageView) findViewById(R.id.img_weather3_clock_line);
		Bitmap clockLineBitmap = ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/clock/weather3_clock_ slantline.png");
		clockLine.setImageBitmap(clockLineBitmap);
		weatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
		weatherText = (TextView) findViewById(R.id.widget_weather);
		temperatureText = (TextView) findViewById(R.id.widget_weather_clock_temperature);
		defaultIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_default);
		weatherLayout = (LinearLayout) findViewById(R.id.widget_weather_layout);
		weatherLayout.setOnClickListener(new WeatherWidget3DetailClickListener(this));
	}

	/**
	 * Package-private and final. It does nothing unless both code and description are non-null. On
	 * success it hides the placeholder icon and shows the weather layout. The text shown comes
	 * from looking up the code, not from the description argument; the city names are not used. A
	 * temperature of 21 is shown as 21°C.
	 */
	final void updateWeather(String code, String description, String currentCityNameEn,
			String currentCityName, String temperature) {
		if (code != null && description != null) {
			defaultIcon.setVisibility(View.GONE);
			weatherLayout.setVisibility(View.VISIBLE);
			weatherIcon.setImageResource(WeatherResources.getIconResId(code, getContext()));
			weatherText.setText(WeatherResources.getDescription(code, getContext()));
			String temp = temperature + "°C";

			temperatureText.setText(temp);
		}
	}

	/**
	 * 刷新天气
	 */
	public void refreshWeather() {
		WeatherWidget3RefreshTask t = new WeatherWidget3RefreshTask(this);
		// The refresh is posted rather than run inline, so it runs later on the handler's thread
		// and not inside the clock callback or the attach call.
		handler.post(t);
	}

	@Override
	public void onClockChanged(ClockSnapshot clockTime) {
		refreshWeather();
	}

}
