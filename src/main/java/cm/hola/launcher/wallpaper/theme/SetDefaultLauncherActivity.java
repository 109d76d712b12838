/*
 * Prompt screen offering to make this app the default launcher. onCreate makes the system bars
 * translucent, inflates the layout and shows an HTML-formatted prompt. It then wires three click
 * targets, each to its own listener class that receives this activity: the close icon, the blank
 * view and the set-default button. Flurry sessions are opened in onStart and closed in onStop.
 */
package cm.hola.launcher.wallpaper.theme;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SetDefaultLauncherActivity extends Activity {

	LinearLayout rootLayout;
	private ImageView closeButton;
	private TextView setDefaultButton;
	private TextView promptText;
	private View blankView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableTranslucentStatus();

		// If inflating the layout runs out of memory, the error is printed, a garbage collection
		// is requested and the activity is finished.
		try {
			setContentView(R.layout.foto_default_launcher);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			finish();
		}

		rootLayout = (LinearLayout) findViewById(R.id.ll_root_setdefault);
		blankView = findViewById(R.id.default_blank);
		closeButton = (ImageView) findViewById(R.id.foto_default_launcher_close);
		setDefaultButton = (TextView) findViewById(R.id.foto_default_set_launcher);
		promptText = (TextView) findViewById(R.id.foto_default_launcher_prompt);
		// The string resource is parsed as HTML, so markup in it shows as styled text.
		promptText.setText(Html.fromHtml(getString(R.string.foto_home_prompt)));

		closeButton.setOnClickListener(new SetDefaultDismissClickListener(this));
		blankView.setOnClickListener(new SetDefaultFinishClickListener(this));
		setDefaultButton.setOnClickListener(new SetDefaultLauncherClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	/**
	 * The runtime check keeps the flags off older versions; the annotation only tells lint that
	 * the KitKat calls are guarded.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void enableTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
}
