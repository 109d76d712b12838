/*
 * Plain holder for one launcher item's intent, type, screen, x and y position and timestamp, with
 * no behavior.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;

class LauncherItemInfo {
	int id;
	Intent intent;
	long itemType;
	long screen;
	int x;
	int y;
	int timestamp;
}
