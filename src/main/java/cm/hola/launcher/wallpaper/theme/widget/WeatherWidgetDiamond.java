/*
 * Weather panel for the diamond theme that inflates its own layout and listens for clock changes
 * while attached to a window. On each change, it posts a refresh task to a handler it owns.
 * updateWeatherDisplay swaps the default placeholder for the weather block once a code and a
 * current temperature are present. The clock data source is created on attach and released on
 * detach, and every constructor builds the views before the handler.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.function.weather.WeatherResources;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockListener;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockSnapshot;
import cm.hola.launcher.wallpaper.theme.widget.data.DigitalClockData;

public class WeatherWidgetDiamond extends LinearLayout implements ClockListener {
	private ImageView weatherIcon;
	private TextView tempText;
	private TextView detailText;
	private DigitalClockData clockData;
	private LinearLayout backgroundLayout;
	private RelativeLayout defaultLayout;

	private Handler handler;

	public WeatherWidgetDiamond(Context context) {
		super(context);
		initViews();
		createHandler();
	}

	public WeatherWidgetDiamond(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		createHandler();
	}

	public WeatherWidgetDiamond(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
		createHandler();
	}

	public void initViews() {
		// attachToRoot is true, so the inflated views become children of this panel and the
		// findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(
				R.layout.foto_weather_widgetdiamond, this, true);
		backgroundLayout = (LinearLayout) findViewById(R.id.mll_weather_bg);
		// Tapping the weather block goes through a listener class that keeps a reference to this
		// panel.
		backgroundLayout.setOnClickListener(new WeatherWidgetDiamondDetailClickListener(
				this));

		defaultLayout = (RelativeLayout) findViewById(R.id.rel_default_layout);
		weatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
		tempText = (TextView) findViewById(R.id.text_weather_temp);
		detailText = (TextView) findViewById(R.id.text_weather_detail);
	}

	@Override
	public void onClockChanged(ClockSnapshot clockSnapshot) {
		refreshWeather();
	}

	@Override
	protected void onAttachedToWindow() {
		// A new data source is built on each attach, so a detach followed by an attach replaces
		// the released one.
		loadClockData();
		super.onAttachedToWindow();
	}

	public void loadClockData() {
		clockData = new DigitalClockData(getContext());
		clockData.setListener(this);
		// Refreshing right away fills the panel without waiting for the first clock change.
		refreshWeather();
	}

	public void createHandler() {
		handler = new Handler();
	}

	final void updateWeatherDisplay(String weatherCode, String weatherTempNow,
			String weatherTempMax, String weatherTempMin, String weatherTime) {
		// Without a code and a current temperature, the placeholder stays visible and the weather
		// views keep their old content.
		if (weatherCode != null && weatherTempNow != null) {
			defaultLayout.setVisibility(View.GONE);
			backgroundLayout.setVisibility(View.VISIBLE);
			weatherIcon.setImageResource(WeatherResources.getIconResId(
					weatherCode, getContext()));
			detailText.setText(WeatherResources.getDescription(weatherCode,
					getContext()));
			// Builds a min~max range: 12 and 20, for example, give 12°C~20°C. The current
			// temperature is checked but not shown.
			StringBuilder sb = new StringBuilder();
			sb.append(weatherTempMin);
			sb.append("\u00b0C");
			sb.append("~");
			sb.append(weatherTempMax);
			sb.append("\u00b0C");
			tempText.setText(sb.toString());
		}
	}

	public void refreshWeather() {
		WeatherWidgetDiamondRefreshTask refreshTask = new WeatherWidgetDiamondRefreshTask(
				this);
		// Posting defers the update to the handler's thread until after the current call returns.
		handler.post(refreshTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// An IllegalArgumentException from release is caught, so detaching still reaches the
			// super call.
			clockData.release();
		} catch (IllegalArgumentException e) {

		}
		super.onDetachedFromWindow();
	}
}
