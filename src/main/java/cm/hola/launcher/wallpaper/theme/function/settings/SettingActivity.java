/*
 * Builds and hosts the settings list: onCreate loads preferences, lets initItems assemble rows and
 * listeners, then registers a receiver that can close the screen. Rows live in items, and the
 * adapter holds its own copy; callbacks change a preference or icon, then call refreshLockItem and
 * setItems, or re-attach the adapter, to redraw.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cm.hola.launcher.wallpaper.theme.AboutActivity;
import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ThemeSwitcherActivity;
import cm.hola.launcher.wallpaper.theme.function.hideapp.PrivateAppActivity;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;
import cm.hola.launcher.wallpaper.theme.view.RateDialog;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class SettingActivity extends Activity {
	static String TAG = SettingActivity.class.getSimpleName();
	ListView settingList;
	/**
	 * Rows the click listener indexes into; slot 2 always holds the lock row.
	 */
	ArrayList items;
	SettingActivityAdapter adapter;
	private WindowManager windowManager = null;
	private RelativeLayout aboutMeLayout;
	private SettingReceiver receiver;
	SharedPreferences prefs;    //setting lock screen
	SettingItem defaultLauncherItem;
	private  SettingItem lockItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.launcher_setting_titilebar);
		getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.bkcolor));

		aboutMeLayout = (RelativeLayout) findViewById(R.id.about_me_rl);
		settingList = (ListView) findViewById(R.id.setting_list);
		adapter = new SettingActivityAdapter(getApplicationContext());
		//setting lock screen
		prefs = getSharedPreferences(ThemeModel.getPrefsName(), Activity.MODE_PRIVATE);
		// prefs must be assigned first because initItems reads the lock flag from it.
		initItems();
		settingList.setAdapter(adapter);

		IntentFilter filter = new IntentFilter("cm.hola.launcher.wallpaper.theme.action");
		receiver = new SettingReceiver(this);
		// From API 33 the flag keeps the receiver from getting broadcasts sent by other apps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this);
	}

	/**
	 * Row order: 0 blank, 1 default launcher, 2 lock screen, 3 blank, 4 themes, 5 hidden apps, 6
	 * rate, 7 about, 8 to 10 blank. Type 2 rows have no title or icons and act as spacers.
	 */
	public void initItems() {
		items = new ArrayList<SettingItem>();
		SettingItem sim = null;
		//top margin
		sim=new SettingItem(this, "", 2,  0, 0, null);
		items.add(sim);
		String ss = DisplayUtils.getDefaultLauncherPackage(this);
		String pn =getApplicationContext().getPackageName();
		boolean thisLauncherIsDefault = pn.equals(ss);
		defaultLauncherItem = new SettingItem(this, getResources().getString(R.string.setting_default_launcher_as_text),
				1, R.drawable.setting_set_launcher, thisLauncherIsDefault ? R.drawable.ic_set_switch_on :
				R.drawable.ic_set_switch_off, null,
				new SetDefaultLauncherCallback(this, pn));
		items.add(defaultLauncherItem);
		// An absent key counts as off.
		boolean isSetLock = prefs.getBoolean("is_show_locksceen", false);
		Log.d(TAG, "InitList: the isSetLock is " + isSetLock);
		lockItem = new SettingItem(this, getResources().getString(R.string.show_lockscreen),
				1, R.drawable.set_locksceen,isSetLock ? R.drawable.ic_set_switch_on : R.drawable.ic_set_switch_off,null,
				new LockStateCallback(this, isSetLock));
		// With two rows present, index 2 appends at the end; refreshLockItem later replaces this
		// slot.
		items.add(2,lockItem);
        sim=new SettingItem(this, "", 2, 0, 0, null);
        items.add(sim);
		sim = new SettingItem(this, getResources().getString(
				R.string.foto_theme_center), 0, R.drawable.setting_set_theme, R.drawable.setting_back_item,
				ThemeSwitcherActivity.class);
		items.add(sim);
		sim = new SettingItem(this, getResources().getString(R.string.hide_app_as_text),
				0, R.drawable.setting_set_eye,R.drawable.setting_back_item,
				PrivateAppActivity.class);
		items.add(sim);
		sim = new SettingItem(this, getResources().getString(
				R.string.mark_us_as_text), 0, R.drawable.setting_score_item,R.drawable.setting_back_item,
				RateDialog.class,new RateCallback(this));
		items.add(sim);
		sim = new SettingItem(this, getResources().getString(R.string.setting_activity_as_text),
				0, R.drawable.setting_about_me_item, R.drawable.setting_back_item, AboutActivity.class);
		items.add(sim);
		sim=new SettingItem(this, "", 2, 0, 0, null);
		items.add(sim);
		sim=new SettingItem(this, "", 2, 0, 0, null);
		items.add(sim);
		sim=new SettingItem(this, "", 2, 0, 0, null);
		items.add(sim);
		// The adapter copies the list, so later edits to items show only after another setItems.
		adapter.setItems(items);
		aboutMeLayout.setOnClickListener(new FinishClickListener(this));
		ArrayList _items = items;
		settingList.setOnItemClickListener(new ItemClickListener(this, _items));
	}
	/**
	 * Rebuilds the lock row from the stored flag so its callback captures the new value; after
	 * true is stored, the new callback holds true and its tap stores false. It does not notify the
	 * adapter, so callers follow with setItems.
	 */
	final void refreshLockItem() {
		boolean isSetLock = prefs.getBoolean("is_show_locksceen", false);
		lockItem = new SettingItem(this, getResources().getString(R.string.show_lockscreen),
				1, R.drawable.set_locksceen,isSetLock ? R.drawable.ic_set_switch_on : R.drawable.ic_set_switch_off,null,
				new ShowLockCallback(this, isSetLock));
		items.set(2,lockItem);
	}

		@Override
	protected void onResume() {
		super.onResume();
		String ss = DisplayUtils.getDefaultLauncherPackage(this);
		if ("cm.hola.launcher.wallpaper.theme".equals(ss)) {
			// The adapter's live list, so the removal changes what is shown but leaves items
			// untouched.
			ArrayList<SettingItem> items = adapter.getItems();
			for(SettingItem si : items) {
				if (si.getType() == 3 && si.getLeftIcon()==R.drawable.set_default_button_set) {
					items.remove(si);
					// Stopping right after the removal avoids stepping the for-each over a
					// modified list, which would throw ConcurrentModificationException.
					break;
				}
			}
			settingList.setAdapter(adapter);
		}
		updateViews();
	}

	private void updateViews() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(windowManager != null){
			windowManager = null;
		}
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

}
