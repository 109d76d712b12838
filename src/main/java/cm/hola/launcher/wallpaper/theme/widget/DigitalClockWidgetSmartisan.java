/*
 * Shows a clock whose four digits are themed images, with weekday and date text beside them, and
 * keeps it current. Building the widget inflates the layout and loads 21 bitmaps from the theme.
 * Each attach creates a DigitalClockData model that reports new snapshots through onClockChanged.
 * Every update is posted through one Handler as a SmartisanClockRefreshTask, and detaching
 * releases the model.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockListener;
import cm.hola.launcher.wallpaper.theme.widget.data.ClockSnapshot;
import cm.hola.launcher.wallpaper.theme.widget.data.DigitalClockData;

public class DigitalClockWidgetSmartisan extends LinearLayout implements ClockListener{
	private ImageView digitView0;
	private ImageView digitView1;
	private ImageView digitView2;
	private ImageView digitView3;
	/**
	 * The array is built while the four fields above are still null, so it starts with four null
	 * slots; initViews fills the array slots directly, and the single fields are never assigned.
	 */
	private ImageView[] digitViews = {digitView0, digitView1, digitView2, digitView3 };
	private Bitmap[] hourBitmaps;
	private Bitmap[] minuteBitmaps;
	private ImageView colonView;
	private Bitmap colonBitmap;
	private TextView weekText;
	private TextView dateText;
	private RelativeLayout dateLayout0;
	private LinearLayout dateLayout1;
	private DigitalClockData clockData;  //显示数据的model
	ClockSnapshot clockInfo; //显示的时间信息
	private Handler handler;

	public DigitalClockWidgetSmartisan(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// initViews must run before loadBitmaps, which sets the colon image on colonView and also
		// creates the handler that bindData uses later.
		initViews();
		loadBitmaps();
	}

	public DigitalClockWidgetSmartisan(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		loadBitmaps();
	}

	public DigitalClockWidgetSmartisan(Context context) {
		super(context);
		initViews();
		loadBitmaps();
	}
	
	public void initViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.digital_clock_smartisan, this,true);
		digitViews[0] = (ImageView)findViewById(R.id.img_time0);
		digitViews[1] = (ImageView)findViewById(R.id.img_time1);
		digitViews[2] = (ImageView)findViewById(R.id.img_time2);
		digitViews[3] = (ImageView)findViewById(R.id.img_time3);
		colonView = (ImageView)findViewById(R.id.img_colon);
		weekText = (TextView)findViewById(R.id.text_week);
		dateText = (TextView)findViewById(R.id.text_date);
		dateLayout0 = (RelativeLayout)findViewById(R.id.mll_date0);
		dateLayout0.setOnClickListener(new SmartisanClockSettingsClickListener(this));
		dateLayout1 = (LinearLayout)findViewById(R.id.mll_date1);
		dateLayout1.setOnClickListener(new SmartisanDateClickListener(this));
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		bindData();
	}
	
	public void bindData(){
		// A new model is made on every attach and released on detach; the first snapshot is stored
		// and a refresh is posted at once, so the clock fills in without waiting for a change.
		clockData = new DigitalClockData(getContext());
		clockData.setListener(this);
		clockInfo = clockData.getSnapshot();
		scheduleRefresh();
	}
	
	public void loadBitmaps(){
		// A Handler built this way is bound to the thread that constructs the view, so posted
		// refresh tasks run on that thread.
		handler = new Handler();
		hourBitmaps = new Bitmap[10];
		minuteBitmaps = new Bitmap[10];
		for(int i=0; i<10; i++){
			Bitmap bitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/clock_num_hour"+ i +".png");
			hourBitmaps[i] = bitmap;
		}
		for(int i=0; i<10; i++){
			Bitmap bitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/clock_num_min"+ i +".png");
			minuteBitmaps[i] = bitmap;
		}
		colonBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/clock/clock_num_hour_.png");
		colonView.setImageBitmap(colonBitmap);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// An IllegalArgumentException from release is ignored so it cannot stop the detach.
		try{
			clockData.release();
		}catch(IllegalArgumentException e){
		}
		super.onDetachedFromWindow();
	}

	public void scheduleRefresh(){
		Runnable runnable = new SmartisanClockRefreshTask(this);
		handler.post(runnable);
	}

	public void updateDisplay(ClockSnapshot data){
		// Positions 0 and 1 use hour images and 2 and 3 use minute images; num%10 keeps a
		// non-negative value in 0-9, and a failed lookup is swallowed, leaving that view's old
		// image. Example: digits {0,9,4,5} show hour 0, hour 9, minute 4, minute 5.
		for(int i=0; i<4; i++){
			int num =  data.getDigits()[i];
			switch(i){
			case 0:
				try{
					digitViews[0].setImageBitmap(hourBitmaps[num%10]);
				}catch (Exception e) {

				}
				break;
			case 1:
				try{
					digitViews[1].setImageBitmap(hourBitmaps[num%10]);
				}catch (Exception e) {

				}

				break;
			case 2:
				try{
					digitViews[2].setImageBitmap(minuteBitmaps[num%10]);
				}catch (Exception e) {
				}
				break;
			case 3:
				try{
					digitViews[3].setImageBitmap(minuteBitmaps[num%10]);
				}catch (Exception e) {
				}

				break;
			default:
				break;
			}
		}
		// Weekday and date are read from the clockInfo field, not from the data argument.
		weekText.setText(clockInfo.getWeekday());
		dateText.setText(clockInfo.getDate());
	}

	@Override
	public void onClockChanged(ClockSnapshot newData) {
		// The field is set before posting, so it holds this newest snapshot when the queued task
		// runs.
		clockInfo = newData;
		scheduleRefresh();
	}

}
