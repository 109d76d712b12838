/*
 * Click handler that opens the system date and time settings screen through
 * Settings.ACTION_DATE_SETTINGS, starting the activity from the owner widget's context.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class DigitalClockWidget5DateSettingsClickListener implements View.OnClickListener {
	final DigitalClockWidget5 owner;
	DigitalClockWidget5DateSettingsClickListener(DigitalClockWidget5 owner){this.owner=owner;}
	
	@Override
	public void onClick(View v) {
		Intent iDate = new Intent(Settings.ACTION_DATE_SETTINGS);
		owner.getContext().startActivity(iDate);
	}

}
