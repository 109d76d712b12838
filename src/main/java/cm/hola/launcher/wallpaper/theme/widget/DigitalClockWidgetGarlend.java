/*
 * Renders a clock with large digit images, a weekday image, a month image, the day of month in
 * small digit images and an English ordinal suffix image such as st or nd, over a theme background
 * bitmap. Each constructor calls loadBitmaps, which inflates the views first, then caches three
 * ten-image digit sets and creates the Handler. Attaching binds a DigitalClockData with this
 * widget as its listener and posts a refresh. Each onClockChanged stores the snapshot in the
 * static field and posts again, and detaching releases the data source.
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

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockListener;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockSnapshot;
import cm.hola.launcher.wallpaper.theme.widget.data.DigitalClockData;

public class DigitalClockWidgetGarlend extends LinearLayout implements ClockListener {

	private ImageView timeDigit0;
	private ImageView timeDigit1;
	private ImageView timeDigit2;
	private ImageView timeDigit3;

	private ImageView weekImage;
	private ImageView monthImage;
	private ImageView monthOrderImage;
	private ImageView dateImage0;
	private ImageView dateImage1;
	private ImageView colonImage;
	private LinearLayout backgroundLayout;
	private LinearLayout clockTimeLayout;

	private Bitmap[] numberBitmaps;
	private Bitmap[] bigNumberBitmaps;
	private Bitmap[] dateBitmaps;

	private DigitalClockData clockData;
	/**
	 * Static, so every instance of this widget shares one snapshot, set by whichever instance was
	 * attached or notified last; updateClock reads the date parts from here.
	 */
	static ClockSnapshot clockInfo;
	private Handler handler;

	/**
	 * Holds nulls at creation because field initializers run before the constructor body;
	 * initViews, called from loadBitmaps, fills the four slots.
	 */
	private ImageView [] timeDigits = {timeDigit0, timeDigit1, timeDigit2, timeDigit3};


	public DigitalClockWidgetGarlend(Context context) {
		super(context);
		loadBitmaps();
	}

	public DigitalClockWidgetGarlend(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}

	public DigitalClockWidgetGarlend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps();
	}

	public void loadBitmaps() {
		// Inflating first means the views exist before the Handler is created and before any
		// refresh can be posted.
		initViews();
		int bignumbersize = 10;
		bigNumberBitmaps = new Bitmap[bignumbersize];
		for (int i = 0; i < bignumbersize; ++i) {
			Bitmap bmp = ThemeFileUtils.loadCachedBitmap(getContext(), 
					"icon/clock/weather_clock_bignum" + i + ".png");
			bigNumberBitmaps[i] = bmp;
		}

		int numbersize = 10;
		numberBitmaps = new Bitmap[numbersize];
		for (int i = 0; i < numbersize; ++i) {
			Bitmap bmp = ThemeFileUtils.loadCachedBitmap(getContext(), 
					"icon/clock/weather_clock_num" + i + ".png");
			numberBitmaps[i] = bmp;
		}

		int datesize = 10;
		dateBitmaps= new Bitmap[datesize];
		for (int i = 0; i < datesize; ++i) {
			Bitmap bmp = ThemeFileUtils.loadCachedBitmap(getContext(), 
					"icon/clock/date_time" + i + ".png");
			dateBitmaps[i] = bmp;
		}
		handler = new Handler();
	}

	public void initViews() {

		LayoutInflater.from(getContext()).inflate(
				R.layout.foto_clock_widget_garlend, this, true);

		backgroundLayout = (LinearLayout)this.findViewById(R.id.ll_bg);
		clockTimeLayout =(LinearLayout)this.findViewById(R.id.ll_clocktime);
		monthImage = (ImageView) this.findViewById(R.id.img_month);
		dateImage0 = (ImageView) this.findViewById(R.id.img_date0);
		dateImage1 = (ImageView) this.findViewById(R.id.img_date1);
		monthOrderImage = (ImageView) this.findViewById(R.id.img_month_order);
		weekImage = (ImageView) this.findViewById(R.id.img_week);
		colonImage = (ImageView)this.findViewById(R.id.img_colon);
		timeDigits[0] = (ImageView) this.findViewById(R.id.img_time0);
		timeDigits[1] = (ImageView) this.findViewById(R.id.img_time1);
		timeDigits[2] = (ImageView) this.findViewById(R.id.img_time2);
		timeDigits[3] = (ImageView) this.findViewById(R.id.img_time3);
		colonImage.setImageBitmap(ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/weather_clock_bignum_.png"));
		// The background is a theme file wrapped in a BitmapDrawable rather than a layout
		// resource, so it follows the theme's files.
		backgroundLayout.setBackgroundDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/weather_clock_garlend.png")));
		clockTimeLayout.setOnClickListener(new GarlendClockSettingsClickListener(this));
	}


	public void postUpdate() {
		GarlendClockRefreshTask refreshTask = new GarlendClockRefreshTask(this);
		handler.post(refreshTask);
	}

	public void updateClock(ClockSnapshot info) {

		// Display time digit
		for (int i = 0; i < 4; i++) {
			int digit = (info.getDigits())[i];
			switch (i) {
			case 0:
				timeDigits[0].setImageBitmap(bigNumberBitmaps[digit % 10]);
				break;

			case 1:
				timeDigits[1].setImageBitmap(bigNumberBitmaps[digit % 10]);
				break;

			case 2:
				timeDigits[2].setImageBitmap(bigNumberBitmaps[digit % 10]);
				break;

			case 3:
				timeDigits[3].setImageBitmap(bigNumberBitmaps[digit % 10]);
				break;
			}
		}

		//Display week,month,date
		String weekday = clockInfo.getWeekday();
		Bitmap weekbm=ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/" + weekday + ".png");
		weekImage.setImageBitmap(weekbm);

		String month =clockInfo.getMonth();
		// Month images use the date_time prefix of dateBitmaps with no separator: month "3" loads
		// date_time3.png, the same file as dateBitmaps[3].
		Bitmap monthbm=ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/date_time" + month + ".png");
		monthImage.setImageBitmap(monthbm);

		String day = clockInfo.getDay();
		char firstChar = day.charAt(0);
		// Only two-character days are drawn. A leading non-zero digit, as in "21", fills both
		// slots from numberBitmaps, while "05" hides the first slot and shows 5 in the second; a
		// one-character day leaves both date images as they were.
		if(day.length() == 2 && firstChar != '0'){
			for (int i = 0; i < 2 ; i++) {
				// Subtracting '0' turns a digit character into its value, e.g. '7' - '0' = 7.
				int digit = day.charAt(i) - '0';
				dateImage0.setVisibility(View.VISIBLE);
				switch (i) {
				case 0 : dateImage0.setImageBitmap(numberBitmaps[digit % 10]);
				break;
				case 1 : dateImage1.setImageBitmap(numberBitmaps[digit % 10]);
				break;
				}
			}
		} else if (day.length() == 2 && firstChar == '0'){
			dateImage0.setVisibility(View.GONE);
			int digit = day.charAt(1) - '0';
			dateImage1.setImageBitmap(numberBitmaps[digit % 10]);
		}
		// Reads clockInfo.getDay() rather than the argument, so the suffix matches the day drawn
		// above.
		monthOrderImage.setImageBitmap(ordinalSuffixBitmap(clockInfo.getDay()));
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

		// The first refresh is posted before super.onAttachedToWindow, but it only runs once the
		// handler's looper reaches it.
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

	/**
	 * Parses the day as an integer, so leading zeros drop out ("01" gives 1 and the st image). 1,
	 * 21 and 31 give st, 2 and 22 give nd, 3 and 23 give rd, and every other value, including 11,
	 * 12 and 13, gives th. Every branch replaces the image loaded at the start.
	 */
	public Bitmap ordinalSuffixBitmap(String mday) {

		Bitmap nstth = ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/st.png");
		switch(Integer.parseInt(mday)){
		case 1: case 21: case 31: nstth = ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/st.png");
		break;
		case 2: case 22:
			nstth = ThemeFileUtils.loadCachedBitmap(getContext(), 
					"icon/clock/nd.png");
			break;
		case 3: case 23:
			nstth = ThemeFileUtils.loadCachedBitmap(getContext(), 
					"icon/clock/rd.png");
			break;
		default: nstth = ThemeFileUtils.loadCachedBitmap(getContext(), 
				"icon/clock/th.png");
		break;
		}
		return  nstth;
	}

}
