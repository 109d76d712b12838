/*
 * Holds one installed app's package name, icon, launch intent and title. Each field has its own
 * getter and setter with no checks, so any of them may be null.
 */
package cm.hola.launcher.wallpaper.theme.model.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An installed app shown on the "more" screen.
 */
public class AdvertItem {
    private String packageName;
    private Drawable icon;
    private Intent intent;
    private String title;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
