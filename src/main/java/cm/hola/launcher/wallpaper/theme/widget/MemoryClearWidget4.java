/*
 * Shows memory use as a gauge: a rotated pointer, a coloured clipped bar, a percentage and a
 * used/total text, and runs a cleanup that kills background apps. initViews loads theme images,
 * reads totals from MemoryData, draws the first state and schedules a periodic task every 30
 * minutes. startScan kills apps and schedules a counting task on a second timer every 3 ms. Tap
 * handling, the tasks and the Handler are helper classes holding this widget. Detaching cancels
 * the timers and clears the flags, and attaching rebuilds them.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.widget.data.MemoryData;

import java.util.Timer;
import java.util.TimerTask;

public class MemoryClearWidget4 extends LinearLayout {

	public MemoryClearWidget4(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public MemoryClearWidget4(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MemoryClearWidget4(Context context) {
		super(context);
		initViews();
	}
	
	long totalMemory;   // 手机的总内存大小,单位是M
	private int percent;            //用来记录用户使用百分比
	/**
	 * Receives the gauge angle in degrees, used share times 180; initViews sets it to the
	 * clearView child.
	 */
	AngleChangeListener updateListener;
	MemoryData memoryData;  // 实例
	private LinearLayout bgLayout;
	private MemoryClearWidgetView4 clearView;
	private FrameLayout useButton;
	private ImageView buttonBg;
	private FrameLayout numberBar;
	private ImageView tipBarRight;
	private ImageView leftBg;
	private ImageView pointerView;
	private TextView currentNumText;
	private TextView useLevelText;
	private Timer periodTimer;  //用于执行周期的时间
	private Timer animTimer;    //用于执行动画的时间
	private TimerTask periodTask; // 用于执行周期的任务
	private int angle;   //用来记录用户使用内存的角度
	private int level;   // 用来记录使用率的level value
	float usedMemory;
	/**
	 * Holds used memory after cleanup, as total minus available.
	 */
	long freeSnapshot;
	Handler handler;
	boolean scanning;
	/**
	 * Holds the change in available memory across killBackgroundApps.
	 */
	long memoryDelta;
	/**
	 * Blocks a second scan until onDetachedFromWindow clears it.
	 */
	boolean started;

	public void setAngleChangeListener(AngleChangeListener listener){
		this.updateListener = listener;
	}
	
    public void initViews(){
    	LayoutInflater.from(getContext()).inflate(R.layout.memoryclear3_view,this,true);
    	leftBg = (ImageView)findViewById(R.id.img_memoryclear3_leftbg);
    	Bitmap leftBgBitmap = ThemeFileUtils.loadCachedBitmap(getContext(),"icon/memory/memoryclear3_leftbg.png");
    	leftBg.setImageBitmap(leftBgBitmap);
    	
    	bgLayout = (LinearLayout)findViewById(R.id.ll_memory_bg);
    	clearView = (MemoryClearWidgetView4)findViewById(R.id.view_memoryclearwidget3);
    	// This must come before the first onAngleChanged call below, which would otherwise reach a
    	// null listener.
    	setAngleChangeListener(clearView);
    	clearView.setOnClickListener(new MemoryClearWidget4ClickListener(this));
    	
    	numberBar = (FrameLayout)findViewById(R.id.fram_memorynumbar);
    	numberBar.setOnClickListener(new MemoryClearWidget4TapListener(this));
    	pointerView = (ImageView)findViewById(R.id.memory_use_pointer);
    	tipBarRight = (ImageView)findViewById(R.id.memeory_use_tipbarright);
    	currentNumText = (TextView)findViewById(R.id.text_memory_currentnum);
    	useLevelText = (TextView)findViewById(R.id.text_memory_uselevel);
    	useButton = (FrameLayout)findViewById(R.id.memeory_use_btn);
    	buttonBg = (ImageView)findViewById(R.id.img_memoryclear_btnbg);
    	memoryData = new MemoryData(getContext());    //初始化实例
    	Bitmap bgBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/memory/memoryclear3_bg.png");
    	BitmapDrawable bgDrawable = new BitmapDrawable(bgBitmap);
    	Bitmap pointerBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/memory/memoryclear3_hand.png");
    	Bitmap btnBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/memory/memclear3_btn_bg.png");
    	bgLayout.setBackground(bgDrawable);
    	pointerView.setImageBitmap(pointerBitmap);
    	buttonBg.setImageBitmap(btnBitmap);
    	periodTimer = new Timer(); //初始化时间
    	animTimer = new Timer();
    	started = false;
    	scanning = false;
    	totalMemory = memoryData.totalMemory;
    	usedMemory = totalMemory-memoryData.availableMemory;    //得到已经使用的内存
    	useButton.setOnClickListener(new MemoryClearWidget4PressListener(this));
        handler = new MemoryClearWidget4Handler(this);
        // Example: 1500 used of 3000 gives an angle of 90.
        updateListener.onAngleChanged(usedMemory * 1.0f/totalMemory*180);
        refreshView();
    	periodTask = new MemoryClearWidget4ProgressTask(this);
    	// The first run is immediate, then it repeats every 1,800,000 ms, which is 30 minutes.
    	periodTimer.schedule(periodTask, 0, 30*60*1000);
    }
    
    @Override
    protected void onAttachedToWindow(){
    	super.onAttachedToWindow();
    	// periodTimer is null only after a detach, so the first attach after construction keeps
    	// the timers from initViews and does not schedule the task twice.
    	if (periodTimer == null) {
    		periodTimer = new Timer();
    		animTimer = new Timer();
    		periodTask = new MemoryClearWidget4ProgressTask(this);
    		periodTimer.schedule(periodTask, 0, 30*60*1000);
    	}
    }
    
    @Override
    protected void onDetachedFromWindow(){
    	super.onDetachedFromWindow();
    	// 在该widget不显示的时候要释放一些资源
    	periodTask.cancel();
    	// A cancelled Timer cannot be scheduled again, so the timers are created anew when the
    	// widget is attached again.
    	periodTimer.cancel();
    	periodTimer = null;
    	animTimer.cancel();
    	started = false;
    	scanning = false;
    }
    
    protected void refreshView(){
    	// 根据内存的使用率来进行指针的跳转
    	percent= (int)(usedMemory*1.0f/totalMemory*100);//得到使用内存的百分比
    	angle = (int)(usedMemory*1.0f/totalMemory*180);//计算出角度，这里指针默认指向左方向
    	/**
    	 * 计算指针的方向
    	 */
    	if(angle <= 90){
    		angle = -(90-angle);  //在90度以内，方向为负数
    	}else{
    		angle = angle-90;     //在90以外，方向为正数
    	}
    	level = (int)(usedMemory*1.0f/totalMemory*10000);//ClipDrawable 的 level 范围为 0-10000
    	pointerView.setRotation(angle);  //设置指针的角度
    	// 根据内存的使用率来加载不同颜色的进度条
    	if(percent<30){
    		tipBarRight.setImageResource(R.drawable.clip_memory3_rightbar_green);
    		ClipDrawable clip = ((ClipDrawable)tipBarRight.getDrawable());
   		    clip.setLevel(level);
   		    tipBarRight.setImageDrawable(clip);
    	}else if((percent<=70)&&(percent>=30)){
    		tipBarRight.setImageResource(R.drawable.clip_memoryuse3_rightbar_orange);
    		ClipDrawable clip = ((ClipDrawable)tipBarRight.getDrawable());
   		    clip.setLevel(level);
   		    tipBarRight.setImageDrawable(clip);
    	}else if(percent>70){
    		tipBarRight.setImageResource(R.drawable.clip_memory3_rightbar_red);
    		ClipDrawable clip = ((ClipDrawable)tipBarRight.getDrawable());
   		    clip.setLevel(level);
   		    tipBarRight.setImageDrawable(clip);
    	}
    	currentNumText.setText(percent+"%");  //显示百分比
    	// usedMemory is a float, so its text keeps a decimal, for example "2400.0M/3000M".
    	useLevelText.setText(usedMemory+"M"+"/"+totalMemory+"M");//显示内存的使用额度
    }
    
    public void startScan(){
    	if (!started) {
			scanMemory();
			started = true;
		}
    }
    
    public void scanMemory(){
    	// The available figure from before is kept in memoryDelta, then replaced by after minus
    	// before, using the value memoryData holds once killBackgroundApps returns.
    	memoryDelta = memoryData.availableMemory;
    	
    	usedMemory = memoryData.totalMemory-memoryData.availableMemory;
    	memoryData.killBackgroundApps();
    	memoryDelta = memoryData.availableMemory - memoryDelta;
    	
		freeSnapshot = memoryData.totalMemory-memoryData.availableMemory;  //得到清理后已使用的内存
		MemoryClearWidget4CountTask task = new MemoryClearWidget4CountTask(this);
		// The counting task starts at once and repeats every 3 ms on animTimer.
		animTimer.schedule(task, 0, 3);
    }
     
   // 显示清理结果的Toast
   final void showToast(String showInfo, String clearedNum){
   	 View v = LayoutInflater.from(getContext()).inflate(R.layout.memory_clear_toast,null);
   	 LinearLayout ll = (LinearLayout)v.findViewById(R.id.memory_clear_ll);
   	 TextView togoInfo = (TextView)v.findViewById(R.id.memory_show_info_tv);
   	 TextView clearNum = (TextView)v.findViewById(R.id.memory_save_num_tv);
   	 RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.memory_warn_rl);
   	 TextView warnMemory = (TextView)v.findViewById(R.id.memory_warn_tv);
   	 // "" shows the warning area with its text left unchanged; "0M" shows it with showInfo in
   	 // white; any other value shows the result area with both strings. A null clearedNum throws
   	 // from equals.
   	 if(clearedNum.equals("")){
   		 ll.setVisibility(View.INVISIBLE);
   		 rl.setVisibility(View.VISIBLE);
   	 }else if(clearedNum.equals("0M")){
   		 ll.setVisibility(View.INVISIBLE);
		 rl.setVisibility(View.VISIBLE);
		 warnMemory.setTextColor(Color.WHITE);
   		 warnMemory.setText(showInfo);
   	 }else{
   		 ll.setVisibility(View.VISIBLE);
		 rl.setVisibility(View.INVISIBLE);
      	 togoInfo.setText(showInfo);
      	 clearNum.setText(clearedNum);
   	 }
   	 // A custom-view toast, centred on screen, shown for LENGTH_SHORT.
   	 Toast toast = new Toast(getContext());
   	 toast.setGravity(Gravity.CENTER, 0, 0);
   	 toast.setDuration(Toast.LENGTH_SHORT);
   	 toast.setView(v);
   	 toast.show();
    }
}
