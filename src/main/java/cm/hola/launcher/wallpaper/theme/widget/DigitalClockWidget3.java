/*
 * Shows a digital clock with date and weekday, drawing its four digits from a single set of theme
 * bitmaps. Attaching creates a DigitalClockData, stores its snapshot in the static currentData and
 * then registers this view as listener. That first read and every onClockChanged post a
 * DigitalClockWidget3RefreshTask to the handler. updateClock draws a snapshot and reloads the
 * divider and colon images from the bitmap cache on each call, and detaching releases the clock
 * data.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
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

/**
 * @描述: 钻石主题样式3的时钟小部件
 *
 */
public class DigitalClockWidget3 extends LinearLayout implements ClockListener {
	private Bitmap[] numberBitmaps;//数字位图数组
	private ImageView hourImage1;//小时主题
	private ImageView hourImage2;
	private ImageView minuteImage1;//分钟主题
	private ImageView minuteImage2;
	/**
	 * Its slots start null because the fields are unset at construction; findViews fills the slots
	 * directly.
	 */
	private ImageView[] digitImages = {hourImage1, hourImage2, minuteImage1, minuteImage2};//数字位图
	private TextView dateText;//日期文字
	private TextView weekText;//星期文字
	private ImageView lineImage;//修饰图片
	private ImageView colonImage;//“：”
	private DigitalClockData clockData;
	private Handler handler;
	/**
	 * Static, so the latest snapshot is shared by all instances of this class.
	 */
	static ClockSnapshot currentData;
	private LinearLayout clockLayout;
	public DigitalClockWidget3(Context context) {
		super(context);
		init();
	}

	public DigitalClockWidget3(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DigitalClockWidget3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化控件位图
	 */
	public void init() {
		numberBitmaps = new Bitmap[10];
		// Ten bitmaps, one per digit, with digit d at index d.
		for (int i = 0; i < numberBitmaps.length; i++) {
			Bitmap currentNumber = ThemeFileUtils.loadCachedBitmap(getContext(),
					"icon/clock/weather3_clock_number" + i + ".png");
			numberBitmaps[i] = currentNumber;
		}
		findViews();
		// Created on the constructing thread, whose looper runs each posted refresh.
		handler = new Handler();
	}
	
	/**
	 * 初始化子View
	 */
	public void findViews() {
		//XML布局填充到LinearLayout中
		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget3, this, true);
		clockLayout = (LinearLayout) findViewById(R.id.ll_clock_layout);
		//时间区域添加点击事件
		clockLayout.setOnClickListener(new DigitalClockWidget3DateSettingsClickListener(this));
		lineImage = (ImageView) findViewById(R.id.img_weather3_clock_line);
		colonImage = (ImageView) findViewById(R.id.img_weather3_clock_number_);
		//初始化四个数字控件
		digitImages[0] = (ImageView) findViewById(R.id.img_clock3_time0);
		digitImages[1] = (ImageView) findViewById(R.id.img_clock3_time1);
		digitImages[2] = (ImageView) findViewById(R.id.img_clock3_time2);
		digitImages[3] = (ImageView) findViewById(R.id.img_clock3_time3);
		dateText = (TextView) findViewById(R.id.text_clock3_date);
		weekText = (TextView) findViewById(R.id.text_clock3_week);
	}

	/**
	 * 通过Handler刷新数据
	 */
	public void refreshLater() {
		DigitalClockWidget3RefreshTask refreshTask = new DigitalClockWidget3RefreshTask(this);
		handler.post(refreshTask);
	}
	
	/**
	 * 刷新时钟显示
	 * @param clockSnapshot 当前时钟数据
	 */
	public void updateClock(ClockSnapshot clockSnapshot) {
		dateText.setText(clockSnapshot.getDate());
		weekText.setText(clockSnapshot.getWeekday());
		// Both images are fetched on every update rather than once in findViews.
		lineImage.setImageBitmap(ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/weather3_clock_line.png"));
		colonImage.setImageBitmap(ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/weather_clock_colon.png"));
		//修改四个数字控件
		for (int i = 0; i < 4; i++) {
			int digitNumber = clockSnapshot.getDigits()[i];
			switch (i) {
			case 0:
				digitImages[0].setImageBitmap(numberBitmaps[digitNumber % 10]);
				break;
			case 1:
				digitImages[1].setImageBitmap(numberBitmaps[digitNumber % 10]);
				break;
			case 2:
				digitImages[2].setImageBitmap(numberBitmaps[digitNumber % 10]);
				break;
			case 3:
				digitImages[3].setImageBitmap(numberBitmaps[digitNumber % 10]);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClockChanged(ClockSnapshot snapshot) {
		// Stores into the static field, so every instance reads the newest snapshot.
		this.currentData = snapshot;
		refreshLater();
	}

	@Override
	protected void onAttachedToWindow() {
		clockData = new DigitalClockData(getContext());
		// The first snapshot is read before this view is registered as listener.
		currentData = clockData.getSnapshot();
		clockData.setListener(this);
		refreshLater();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// An IllegalArgumentException from release is dropped, so super.onDetachedFromWindow is
		// still reached.
		try {
			clockData.release();
		} catch (IllegalArgumentException e) {
		}
		super.onDetachedFromWindow();
	}

}
