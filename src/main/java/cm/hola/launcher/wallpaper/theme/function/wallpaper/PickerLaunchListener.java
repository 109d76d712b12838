/*
 * Click handler that opens WallPaperPicker, started from the activity itself, while the Intent is
 * built with the application context.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.widget.WallPaperPicker;

class PickerLaunchListener implements View.OnClickListener {
    final WallpaperActivity activity;

    PickerLaunchListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), WallPaperPicker.class);
        Bundle b = new Bundle();
        // The whatsActivity extra, set to COME_FROM_WALLPAPER, tells the picker which screen
        // launched it.
        b.putString("whatsActivity", "COME_FROM_WALLPAPER");
        intent.putExtras(b);
        activity.startActivity(intent);
    }
}
