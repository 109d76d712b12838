/*
 * Turns the camera flash into a torch from a tappable tile. The camera, its parameters and the lit
 * state are static, so all instances share one camera, while flashOff belongs to each instance and
 * decides what a tap does. A tap calls setTorch, which either opens the camera and sets torch mode
 * or releases the camera, then updates the icon. Detaching releases the camera and resets the tile
 * to off.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.WallpaperCache;

import com.crashlytics.android.Crashlytics;

public class FlashlightWidget extends LinearLayout implements OnClickListener {

	private TextView titleText;
	private ImageView iconView;
	private static Parameters cameraParams;
	private static Camera camera;
	private static boolean torchOn = false;
	private boolean flashOff = true;// 默认是关闭状态

	public FlashlightWidget(Context context) {
		super(context);
		initViews();
	}

	public FlashlightWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public FlashlightWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.shortcut_style1008,
				this, true);
		titleText = (TextView) findViewById(R.id.TII_custom_item_name);
		titleText.setText(R.string.flashlight_as_text);
		iconView = (ImageView) findViewById(R.id.TII_center_image);
		iconView.setImageResource(R.drawable.flashlight_off);
		com.flurry.android.FlurryAgent.logEvent("FlashlightWidget");
		// Closes any camera still held by an earlier instance before this one is used, unless the torch is lit.
		if (!torchOn) {
			releaseCamera();
		}
		setOnClickListener(this);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		setOnClickListener(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		releaseCamera();
		setTorch(true);
		flashOff = true;
		super.onDetachedFromWindow();
	}
	/*
	 * @param show 为true 关闭手电灯
	 * 			  为false 打开手电灯
	 */
	private void setTorch(boolean show) {
		// Each call empties the shared WallpaperCache before switching.
		WallpaperCache.getInstance().getCache().clear();
		int resId;
		if (!show) {// 手电打开
			turnOnTorch();
			// Success is judged only by cameraParams being set after opening; if the camera could
			// not be opened, the icon stays off and flashOff goes back to true so the next tap
			// tries again.
			torchOn = cameraParams != null;
			resId = torchOn ? R.drawable.flashlight_on : R.drawable.flashlight_off;
			if (!torchOn) {
				flashOff = true;
			}
		} else {// 手电关闭
			resId = R.drawable.flashlight_off;
			turnOffTorch();
			torchOn = false;
		}
		iconView.setImageResource(resId);
	}
	
	
	private void openCamera() {
		try {
			if (camera == null) {
				camera = Camera.open();
				camera.startPreview();
				cameraParams = camera.getParameters();
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	private void turnOnTorch() {
		// openCamera opens only when no camera is held; torch mode is set only if the device lists
		// FLASH_MODE_TORCH, and a SurfaceTexture is given as preview target before the preview
		// restarts. Any failure here is dropped.
		openCamera(); 
		try {
			if (cameraParams != null
					&& cameraParams.getSupportedFlashModes() != null
					&& cameraParams.getSupportedFlashModes().contains(
							Parameters.FLASH_MODE_TORCH)) {
				cameraParams.setFlashMode(Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParams);
				camera.setPreviewTexture(new SurfaceTexture(0));
				camera.startPreview();
			}
		} catch (Exception e) {
		}

	}
	
	private void turnOffTorch() {
		try {
			releaseCamera();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// With flashOff true, the default, this passes false to setTorch, which lights the torch,
		// and flips flashOff to false; the next tap passes true and turns it off.
		boolean flashOn = !flashOff;
		flashOff = (!flashOff);
		setTorch(flashOn);
	}

	public static void releaseCamera() {
		// If stopPreview or release throws, the exception is logged and both static fields keep
		// their values.
		if (camera != null) {
			try {
				camera.stopPreview();
				camera.release();
				camera = null;
				cameraParams = null;
			} catch (RuntimeException e) {
				Crashlytics.logException(e);
			}
		}

	}

}
