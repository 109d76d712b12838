/*
 * Weather widget that inflates its layout and fills in an icon, description and temperature from a
 * weather code. Each attach creates a DigitalClockData with this view as listener and releases it
 * on detach. Each clock change and each attach post a WeatherWidget4RefreshTask to a Handler,
 * which delivers data through updateWeather. Taps on the weather background go to
 * WeatherWidget4DetailClickListener.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherResources;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockListener;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockSnapshot;
import cm.hola.launcher.wallpaper.theme.widget.data.DigitalClockData;

public class WeatherWidget4 extends LinearLayout implements ClockListener {

	private TextView weatherText;
	private ImageView weatherIcon;
	private TextView temperatureText;
	private LinearLayout weatherLayout;
	private DigitalClockData clockData;
	private Handler handler;
	private ImageView defaultIcon;

	public WeatherWidget4(Context context) {
		super(context);
		// The handler is created before the views and bound to the Looper of the constructing
		// thread, so it is ready before any refresh can be posted.
		initHandler();
		initViews();
	}

	public WeatherWidget4(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHandler();
		initViews();
	}

	public WeatherWidget4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHandler();
		initViews();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.foto_weather_widget4, this, true);

		defaultIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_default);
		weatherText = (TextView) findViewById(R.id.text_weather);
		weatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
		temperatureText = (TextView) findViewById(R.id.text_weather_temp);
		weatherLayout = (LinearLayout) findViewById(R.id.ll_weather_bg);

		weatherLayout.setOnClickListener(new WeatherWidget4DetailClickListener(this));
	}

	public void initHandler() {
		handler = new Handler();
	}

	/**
	 * Package-private and final. It acts only when both code and description are non-null, hiding
	 * the placeholder icon and showing the weather icon; unlike WeatherWidget3, it does not change
	 * the layout's visibility. Icon and text both come from the code, and the city names are not
	 * used. A temperature of 5 is shown as 5°C.
	 */
	final void updateWeather(String code, String description, String currentCityNameEn,
			String currentCityName, String temperature) {
		if (code != null && description != null) {
			defaultIcon.setVisibility(View.GONE);
			weatherIcon.setVisibility(View.VISIBLE);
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
		WeatherWidget4RefreshTask t = new WeatherWidget4RefreshTask(this);
		// Posting puts the refresh on the handler's queue, so it runs after the current callback
		// returns.
		handler.post(t);
	}

	@Override
	public void onClockChanged(ClockSnapshot clockTime) {
		refreshWeather(); // 定时刷新天气
	}

	@Override
	protected void onAttachedToWindow() {
		// A fresh clock source is built on each attach and released in onDetachedFromWindow; an
		// attach refreshes the weather at once instead of waiting for the first clock tick.
		clockData = new DigitalClockData(getContext());
		clockData.setListener(this);
		refreshWeather();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// An IllegalArgumentException from release is swallowed so the rest of the detach
			// still runs.
			clockData.release();
		} catch (IllegalArgumentException e) {
		}
		super.onDetachedFromWindow();
	}

}
