/*
 * Shows a digital clock with date, weekday and a weather block, drawing each of its four digits
 * from theme bitmaps. Attaching creates a DigitalClockData, registers this view as its listener
 * and stores its snapshot in the static currentData. Both that first read and every onClockChanged
 * post a DigitalClockWidget2RefreshTask to the handler. updateClock fills the digits, date and
 * weekday from a snapshot and the weather block from ThemeConstants fields, and detaching releases
 * the clock data.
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

/**
 * @描述:钻石主题的数字时钟小部件小部件
 *
 */
public class DigitalClockWidget2 extends LinearLayout implements ClockListener {
	private Bitmap[] largeNumberBitmaps;//小时数字Bitmap
	private Bitmap[] smallNumberBitmaps;//分钟数字Bitmap
	private TextView dateText;//时间文字（年/月/日）
	private TextView weekText;//具体周
	private ImageView hourImage1;//小时左边的空位图
	private ImageView hourImage2;//小时右边的空位图
	private ImageView minuteImage1;//分钟左边的空位图
	private ImageView minuteImage2;//分钟右边的空位图
	/**
	 * Built while the four fields are still null, so it starts with four null slots; findViews
	 * stores the found views straight into the slots.
	 */
	private ImageView[] hourImages = {hourImage1, hourImage2, minuteImage1, minuteImage2};
	private LinearLayout timeLocationLayout;//时间模块
	private DigitalClockData clockData;
	/**
	 * Static, so the latest snapshot is shared by every instance of this class.
	 */
	static ClockSnapshot currentData;
	private Handler handler;

	private TextView weatherText;//天气描述
	private ImageView weatherIcon;//天气图标
	private ImageView weatherDefaultIcon;//天气默认图标
	private TextView temperatureText;//温度范围
	private View weatherLayoutView;//天气模块的内部布局显示图层
	private LinearLayout weatherLayout;//天气模块

	public DigitalClockWidget2(Context context) {
		super(context);
		init();
	}

	public DigitalClockWidget2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DigitalClockWidget2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化时钟数据
	 */
	public void init() {
		findViews();
		smallNumberBitmaps = new Bitmap[10];
		largeNumberBitmaps = new Bitmap[10];
		// Both arrays hold 10 entries, so each loop covers digits 0 to 9 with digit d at index d;
		// the first loop fills the large set and the second the small set.
		for (int i = 0; i < smallNumberBitmaps.length; i++) {
			Bitmap currentNumber0 = ThemeFileUtils.loadCachedBitmap(getContext(),"icon/clock/weather_clock1_number_" + i + ".png");
			largeNumberBitmaps[i] = currentNumber0;
		}
			
		for (int i = 0; i < largeNumberBitmaps.length; i++) {
			Bitmap currentNumber1 = ThemeFileUtils.loadCachedBitmap(getContext(),
					"icon/clock/weather_clock1_small_number" + i + ".png");
			smallNumberBitmaps[i] = currentNumber1;
		}
		// new Handler() binds to the looper of the constructing thread, so posted refreshes run
		// there.
		handler = new Handler();
	}
	
	/**
	 * 初始化子空间
	 */
	public void findViews() {
		//加载XML布局
		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget2, this, true);
		hourImages[0] = (ImageView) findViewById(R.id.img_time0);
		hourImages[1] = (ImageView) findViewById(R.id.img_time1);
		hourImages[2] = (ImageView) findViewById(R.id.img_time2);
		hourImages[3] = (ImageView) findViewById(R.id.img_time3);
		ImageView lineImage = (ImageView) findViewById(R.id.img_time_line);
		lineImage.setImageBitmap(ThemeFileUtils.loadCachedBitmap(getContext(),
				"icon/clock/weather_clock1_small_number_.png"));//获取分隔线空位图（分钟、小时中间的空位图）
		dateText = (TextView) findViewById(R.id.text_timedate);//日期
		weekText = (TextView) findViewById(R.id.text_timeweek);//星期几
		//天气模块
		weatherText = (TextView) findViewById(R.id.widget_weather);
		temperatureText = (TextView) findViewById(R.id.widget_weather_clock_temperature);
		weatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
		weatherDefaultIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_default);
		weatherLayoutView = findViewById(R.id.widget_weather_layout);
		timeLocationLayout = (LinearLayout) findViewById(R.id.clock_time_location);
		weatherLayout = (LinearLayout) findViewById(R.id.foto_widget_weather);
		//天气区域添加点击事件
		weatherLayout.setOnClickListener(new DigitalClockWidget2WeatherClickListener(this));
		//时间区域添加点击事件
		timeLocationLayout.setOnClickListener(new DigitalClockWidget2DateSettingsClickListener(this));
		
	}

	/**
	 * 通过Handler刷新数据
	 */
	public void refreshLater() {
		// Posting moves the update onto the handler's thread, whatever thread reported the change.
		DigitalClockWidget2RefreshTask refreshTask = new DigitalClockWidget2RefreshTask(this);
		handler.post(refreshTask);
	}
	
	
	
	/**
	 * 刷新数据更新时钟
	 */
	public void updateClock(ClockSnapshot clockSnapshot) {
		dateText.setText(clockSnapshot.getDate());
		// Positions 0 and 1 draw from the large set, 2 and 3 from the small set; % 10 keeps a
		// non-negative value in 0 to 9, so 7 picks bitmap 7 and 13 picks 3.
		for (int i = 0; i < 4; i++) {
			int digitNumber = clockSnapshot.getDigits()[i];
			switch (i) {
			case 0:
				hourImages[0].setImageBitmap(largeNumberBitmaps[digitNumber % 10]);//小时
				break;
			case 1:
				hourImages[1].setImageBitmap(largeNumberBitmaps[digitNumber % 10]);//小时
				break;
			case 2:
				hourImages[2].setImageBitmap(smallNumberBitmaps[digitNumber % 10]);//分钟
				break;
			case 3:
				hourImages[3].setImageBitmap(smallNumberBitmaps[digitNumber % 10]);//分钟
				break;
			default:
				break;
			}	
		}
		weekText.setText(clockSnapshot.getWeekday());
		// Weather comes from the shared ThemeConstants fields, not from the snapshot, so it is
		// redrawn only when the clock refreshes.
		updateWeather(ThemeConstants.weatherCode, ThemeConstants.summary,
				ThemeConstants.city, ThemeConstants.temperatureMin, ThemeConstants.temperatureMax);
	}
	
	
	
	/**
	 * 天气刷新函数
	 * @param newWeather 新的天气
	 * @param newReason 新的气候说明
	 * @param cityName 城市名称
	 * @param loLocalTemper 低温
	 * @param hiLocalTemper 高温
	 */
	private void updateWeather(String newWeather,String newReason,
			String cityName,String loLocalTemper,String hiLocalTemper) {
		// Without a weather code or summary, the weather views are left untouched.
		if(newWeather == null||newReason==null){
			return;
		}else{
			weatherDefaultIcon.setVisibility(View.GONE);
			weatherLayoutView.setVisibility(View.VISIBLE);
			weatherIcon.setImageResource(WeatherResources.getIconResId(newWeather, getContext()));
			weatherText.setText(WeatherResources.getDescription(newWeather, getContext()));
			// A low of 12 and a high of 20 give 12°C~20°C.
			String temperatureString = loLocalTemper+"°C"+"~"+hiLocalTemper+"°C";
			temperatureText.setText(temperatureString);
		}
	}

	/**
	 * 外部接口提供的时钟信息改变回调函数
	 */
	@Override
	public void onClockChanged(ClockSnapshot snapshot) {
		// Writes the static field, so the snapshot is visible to all instances.
		this.currentData = snapshot;
		refreshLater();
	}
	
	@Override
	protected void onAttachedToWindow() {
		// A fresh DigitalClockData on each attach pairs with the release in onDetachedFromWindow.
		clockData = new DigitalClockData(getContext());
		clockData.setListener(this);
		// The listener is set before the first snapshot is read, so a change in between still
		// triggers a refresh.
		currentData = clockData.getSnapshot();
		refreshLater();
		super.onAttachedToWindow();
	}


	@Override
	protected void onDetachedFromWindow() {
		// An IllegalArgumentException from release is ignored, so super.onDetachedFromWindow still
		// runs.
		try {
			clockData.release();
		} catch (IllegalArgumentException e) {
		}
		super.onDetachedFromWindow();
	}

}
