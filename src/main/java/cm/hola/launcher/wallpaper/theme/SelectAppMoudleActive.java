/*
 * Picker screen that lists apps in a PaperViewSelectAppMoudle. When one is chosen, it returns the
 * app's class name to the caller under "CLASS_INTENT" and closes.
 */
package cm.hola.launcher.wallpaper.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.view.AppItemListener;
import cm.hola.launcher.wallpaper.theme.view.PaperViewSelectAppMoudle;

public class SelectAppMoudleActive extends Activity implements AppItemListener {
	private PaperViewSelectAppMoudle selectAppView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_moudle_layout);
		selectAppView = (PaperViewSelectAppMoudle) findViewById(R.id.view_pager_selectapp);
		// The listener is set through a static method, so it is registered on the class and not on
		// the selectAppView instance.
		PaperViewSelectAppMoudle.setAppItemListener(this);
	}

	/**
	 * Passed to setResult as the result code, so the caller sees 1001 in the resultCode argument
	 * of onActivityResult.
	 */
	private final int requestCode = 1001;

	@Override
	public void onAppSelected(ItemInfo app) {
		Intent intent = new Intent(this, ChangeIconActive.class);
		Bundle mBundle = new Bundle();
		// Concatenating with an empty string turns a null class name into the text "null" instead
		// of storing null.
		mBundle.putString("CLASS_INTENT", "" + app.getClassName());
		intent.putExtras(mBundle);
		setResult(requestCode, intent);
		finish();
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
}
