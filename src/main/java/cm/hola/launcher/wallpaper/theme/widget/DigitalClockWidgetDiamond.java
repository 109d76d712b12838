/*
 * Shows a four-digit time and a weekday, month and day of month, all as theme image files, inside
 * an inflated LinearLayout. Construction inflates the layout, caches the ten digit images and
 * creates a Handler. Attaching to a window creates a DigitalClockData, registers this widget as
 * its listener and takes a first snapshot; detaching releases it. The first bind and every
 * onClockChanged callback both store the snapshot and post a refresh task through the handler, so
 * drawing runs on the handler's thread rather than inside the caller. Views and handler must exist
 * before any update is posted, and the constructors set them up before any attach can happen.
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

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockListener;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockSnapshot;
import cm.hola.launcher.wallpaper.theme.widget.data.DigitalClockData;

public class DigitalClockWidgetDiamond extends LinearLayout implements ClockListener {

	private ImageView timeDigit0;
	private ImageView timeDigit1;
	private ImageView timeDigit2;
	private ImageView timeDigit3;

	private ImageView weekImage;
	private ImageView monthImage;
	private ImageView dateImage0;
	private ImageView dateImage1;
	private LinearLayout backgroundLayout;
    
	private Bitmap[] numberBitmaps;
	private Bitmap[] dateBitmaps;
	private ImageView cloneImage;

	private DigitalClockData clockData;
	/**
	 * Latest snapshot, visible within the package; updateClock takes the digits from its argument
	 * but reads the weekday, month and day from this field.
	 */
	ClockSnapshot clockInfo;
	private Handler handler;

	/**
	 * Built from the still-null digit fields when the instance is created; initViews replaces all
	 * four slots with the inflated image views, so updateClock draws into the array, not the
	 * fields.
	 */
	private ImageView [] timeDigits = {timeDigit0, timeDigit1, timeDigit2, timeDigit3};

	public DigitalClockWidgetDiamond(Context context) {
		super(context);

		// Views are inflated before loadBitmaps so the layout exists before the handler does and
		// before any update can run; every constructor repeats this order.
		initViews();
		loadBitmaps();
	}

	public DigitalClockWidgetDiamond(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();
		loadBitmaps();
	}

	public DigitalClockWidgetDiamond(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews();
		loadBitmaps();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
        bindData();
	}

	public void bindData() {
		// bind the clock data
		clockData = new DigitalClockData(getContext());
		clockData.setListener(this);
		clockInfo = clockData.getSnapshot();

		postUpdate();
	}

	public void loadBitmaps() {
		numberBitmaps = new Bitmap[10];
		dateBitmaps = new Bitmap[10];
		// Digits 0 to 9 map to files by index, so numberBitmaps[7] holds
		// weather_clock_number7.png.
		for (int i = 0; i < 10; ++i) {
			Bitmap bmp = ThemeFileUtils.loadCachedBitmap(getContext(), 
					"icon/clock/weather_clock_number" + i + ".png");
			numberBitmaps[i] = bmp;
		}
		
		for (int i = 0; i < 10; ++i) {
			Bitmap bmp = ThemeFileUtils.loadCachedBitmap(getContext(), 
					"icon/clock/date_" + i + ".png");
			dateBitmaps[i] = bmp;
		}
		// Created on the constructing thread, so posted refresh tasks run on that thread's looper.
		handler = new Handler();
	}

	public void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.foto_clock_widget_diamond, this, true);
		monthImage = (ImageView) this.findViewById(R.id.img_month);	
		dateImage0 = (ImageView) this.findViewById(R.id.img_date_0);
		dateImage1 = (ImageView) this.findViewById(R.id.img_date_1);
		weekImage = (ImageView) this.findViewById(R.id.img_week);
		backgroundLayout = (LinearLayout)this.findViewById(R.id.mll_clock_bg);
		backgroundLayout.setOnClickListener(new DiamondClockSettingsClickListener(this));
		cloneImage = (ImageView) this.findViewById(R.id.img_clock_clone);
		Bitmap bc = ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/weather_clock_number_.png");
		cloneImage.setImageBitmap(bc);

		timeDigits[0] = (ImageView) this.findViewById(R.id.img_clock_time0);
		timeDigits[1] = (ImageView) this.findViewById(R.id.img_clock_time1);
		timeDigits[2] = (ImageView) this.findViewById(R.id.img_clock_time2);
		timeDigits[3] = (ImageView) this.findViewById(R.id.img_clock_time3);

	}

	public void postUpdate() {
		DiamondClockRefreshTask refreshTask = new DiamondClockRefreshTask(this);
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
		//Display week,month,date
		String weekday = clockInfo.getWeekday();
		String month =clockInfo.getMonth();
		Bitmap monthbm=ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/month_" + month + ".png");

		String day = clockInfo.getDay();
		// Two-character days use both image slots, e.g. "07" loads date_0.png and date_7.png; a
		// one-character day such as "7" hides the first slot and puts its only digit in the
		// second.
		if(day.length() > 1){
			dateImage0.setVisibility(View.VISIBLE);
			String d0 = day.toCharArray()[0] + "";
			String d1 = day.toCharArray()[1] + "";
			Bitmap date0 = ThemeFileUtils.loadCachedBitmap(getContext(), 
					"icon/clock/date_" + d0 + ".png");
			Bitmap date1 = ThemeFileUtils.loadCachedBitmap(getContext(), 
					"icon/clock/date_" + d1 + ".png");
			dateImage0.setImageBitmap(date0);
			dateImage1.setImageBitmap(date1);

		} else {
			dateImage0.setVisibility(View.GONE);
			String d0 = day.toCharArray()[0] + "";
			Bitmap date0 = ThemeFileUtils.loadCachedBitmap(getContext(), 
					"icon/clock/date_" + d0 + ".png");
			dateImage1.setImageBitmap(date0);
		}
		Bitmap weekbm=ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/" + weekday + ".png");

		weekImage.setImageBitmap(weekbm);
		monthImage.setImageBitmap(monthbm);
	}

	@Override
	public void onClockChanged(ClockSnapshot info) {
		clockInfo = info;
	
		postUpdate();
	}

	@Override
	protected void onDetachedFromWindow() {
		// An IllegalArgumentException from release is swallowed so that super.onDetachedFromWindow
		// is still reached.
		try {
			clockData.release();
		} catch (IllegalArgumentException alast) {
			// ignored
		}
		super.onDetachedFromWindow();
	}
}
