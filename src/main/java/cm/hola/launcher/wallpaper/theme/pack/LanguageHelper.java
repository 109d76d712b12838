package cm.hola.launcher.wallpaper.theme.pack;

import java.util.Locale;

public class LanguageHelper {
    /** The device language in lower case, "zh_cn" for Simplified Chinese. */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);
        if ("zh".equals(language) && "CN".equals(locale.getCountry())) {
            return "zh_cn";
        }
        return language;
    }
}
