/*
 * Holds one recommended app: titles in two languages, a flattened component, a download URL and an
 * icon drawable name. getTitle returns the Chinese title when the default locale's language is zh,
 * and the English one otherwise.
 */
package cm.hola.launcher.wallpaper.theme.model.app;

import android.content.ComponentName;

import java.util.Locale;

/**
 * A recommended app read from the asset advertApp.json.
 */
public class AppItem {
    private String titleZh;
    private String titleEn;
    private String component;
    private String downUrl;
    private String iconRes;

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    /** "package/class". */
    public void setComponent(String component) {
        this.component = component;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    /** Name of the drawable that shows the app. */
    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return "zh".equals(Locale.getDefault().getLanguage()) ? titleZh : titleEn;
    }

    public String getPackageName() {
        // Takes everything before the first slash; for example, "com.a/com.a.Main" gives "com.a".
        // With no slash, the whole string is the package.
        int slash = component.indexOf('/');
        return slash < 0 ? component : component.substring(0, slash);
    }

    public ComponentName getComponent() {
        // unflattenFromString returns null when the string has no slash.
        return ComponentName.unflattenFromString(component);
    }

    public String getDownloadUrl() {
        return downUrl;
    }

    public String getIconName() {
        return iconRes;
    }
}
