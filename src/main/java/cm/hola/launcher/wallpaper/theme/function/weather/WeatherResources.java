/*
 * Static lookup tables from weather icon codes to resources. The four maps share the same eighteen
 * keys: nine numeric codes, each with a "d" and an "n" suffix. getDescription and getIconResId
 * find resources by name through Resources.getIdentifier at run time, getIconBitmap loads a file
 * from the icon/weather folder, and getIconName returns the drawable name without resolving it.
 * showWeather uses the description and the resource id.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import android.content.Context;
import android.graphics.Bitmap;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.utils.BitmapCache;

import java.util.HashMap;
import java.util.Map;

/**
 * 天气图标描述土包地址对应关系
 *
 */
public class WeatherResources {
    /**
     * getIconBitmap checks codes against this map's keys.
     */
    public static final Map<String, String> supportedIcons;
    /**
     * String resource names; for example, "02d" resolves to the string named "sunny".
     */
    public static final Map<String, String> descriptionKeys;
    /**
     * Drawable resource names. Day and night codes share a name except for "09d" and "09n", which
     * differ.
     */
    public static final Map<String, String> drawableKeys;
    /**
     * File names under icon/weather. Several codes share a file; for example, "02d", "03d" and
     * "04d" all use weather_variable_sun.png.
     */
    public static final Map<String, String> iconFileNames;

    private static Map<String, Bitmap> bitmapCache;
    private static Map<String, Bitmap> pendingBitmaps;

    static {
        supportedIcons = new HashMap<String, String>();
        supportedIcons.put("01d", "clear");
        supportedIcons.put("01n", "nt_clear");
        supportedIcons.put("02d", "partlysunny");
        supportedIcons.put("02n", "nt_partlysunny");
        supportedIcons.put("03d", "cloudy");
        supportedIcons.put("03n", "nt_cloudy");
        supportedIcons.put("04d", "mostlycloudy");
        supportedIcons.put("04n", "nt_mostlycloudy");
        supportedIcons.put("09d", "rain");
        supportedIcons.put("09n", "rain");
        supportedIcons.put("10d", "rain");
        supportedIcons.put("10n", "rain");
        supportedIcons.put("11d", "tstorms");
        supportedIcons.put("11n", "nt_tstorms");
        supportedIcons.put("13d", "snow");
        supportedIcons.put("13n", "snow");
        supportedIcons.put("50d", "fog");
        supportedIcons.put("50n", "nt_fog");
        iconFileNames = new HashMap<String, String>();
        iconFileNames.put("01d", "weather_sun.png");
        iconFileNames.put("01n", "weather_moon.png");
        iconFileNames.put("02d", "weather_variable_sun.png");
        iconFileNames.put("02n", "weather_variable_fullmoon.png");
        iconFileNames.put("03d", "weather_variable_sun.png");
        iconFileNames.put("03n", "weather_variable_fullmoon.png");
        iconFileNames.put("04d", "weather_variable_sun.png");
        iconFileNames.put("04n", "weather_variable_fullmoon.png");
        iconFileNames.put("09d", "weather_rain.png");
        iconFileNames.put("09n", "weather_rain.png");
        iconFileNames.put("10d", "weather_rain.png");
        iconFileNames.put("10n", "weather_rain.png");
        iconFileNames.put("11d", "weather_storm-11.png");
        iconFileNames.put("11n", "weather_storm-11.png");
        iconFileNames.put("13d", "weather_snow.png");
        iconFileNames.put("13n", "weather_snow.png");
        iconFileNames.put("50d", "weather_fog.png");
        iconFileNames.put("50n", "weather_fog.png");
        drawableKeys = new HashMap<String, String>();
        drawableKeys.put("01d", "weather_icon_clear");
        drawableKeys.put("01n", "weather_icon_clear");
        drawableKeys.put("02d", "weather_icon_cloudy");
        drawableKeys.put("02n", "weather_icon_cloudy");
        drawableKeys.put("03d", "weather_icon_cloudy");
        drawableKeys.put("03n", "weather_icon_cloudy");
        drawableKeys.put("04d", "weather_icon_cloudy");
        drawableKeys.put("04n", "weather_icon_cloudy");
        drawableKeys.put("09d", "weather_icon_rain_1");
        drawableKeys.put("09n", "weather_icon_rain_2");
        drawableKeys.put("10d", "weather_icon_rain_3");
        drawableKeys.put("10n", "weather_icon_rain_3");
        drawableKeys.put("11d", "weather_icon_thunderstorm");
        drawableKeys.put("11n", "weather_icon_thunderstorm");
        drawableKeys.put("13d", "weather_icon_snow_2");
        drawableKeys.put("13n", "weather_icon_snow_2");
        drawableKeys.put("50d", "weather_icon_mist");
        drawableKeys.put("50n", "weather_icon_mist");
        descriptionKeys = new HashMap<String, String>();
        descriptionKeys.put("01d", "clear");
        descriptionKeys.put("01n", "clear");
        descriptionKeys.put("02d", "sunny");
        descriptionKeys.put("02n", "sunny");
        descriptionKeys.put("03d", "cloudy");
        descriptionKeys.put("03n", "cloudy");
        descriptionKeys.put("04d", "cloudy");
        descriptionKeys.put("04n", "cloudy");
        descriptionKeys.put("09d", "rain");
        descriptionKeys.put("09n", "rain");
        descriptionKeys.put("10d", "rain");
        descriptionKeys.put("10n", "rain");
        descriptionKeys.put("11d", "tstorms");
        descriptionKeys.put("11n", "tstorms");
        descriptionKeys.put("13d", "snow");
        descriptionKeys.put("13n", "snow");
        descriptionKeys.put("50d", "fog");
        descriptionKeys.put("50n", "fog");

        bitmapCache = new BitmapCache<String, Bitmap>();
        pendingBitmaps = new BitmapCache<String, Bitmap>();
    }

    /**
     * 根据iconCode获取对应的描述
     */
    public static String getDescription(String iconCode, Context context) {
        // An unknown code returns null. getIdentifier returns 0 when no string has the mapped
        // name, and getString(0) then throws Resources.NotFoundException.
        if (descriptionKeys.containsKey(iconCode)) {
            String description = descriptionKeys.get(iconCode);
            int strId = context.getResources().getIdentifier(description,
                    "string", context.getPackageName());
            description = context.getResources().getString(strId);
            return description;
        }
        return null;
    }

    /**
     * 根据iconCode 获取天气对应的图标资源id
     */
    public static int getIconResId(String key, Context context) {
        // For example, "10n" maps to "weather_icon_rain_3", which is resolved to its id in this
        // package. Unknown codes, and names with no matching drawable, give 0.
        if (drawableKeys.containsKey(key)) {
            String drawableName = drawableKeys.get(key);
            int strId = context.getResources().getIdentifier(drawableName,
                    "drawable", context.getPackageName());
            return strId;
        }

        return 0;
    }

    /**
     * 根据iconCode 获取天气对应的bitMap
     */
    public static Bitmap getIconBitmap(String key, Context context) {
        // The key check uses supportedIcons while the name comes from iconFileNames; both hold the
        // same eighteen codes. For example, "11n" loads "icon/weather/weather_storm-11.png"
        // through ThemeFileUtils.loadCachedBitmap. Unknown codes return null.
        if (supportedIcons.containsKey(key)) {
            String iconName = iconFileNames.get(key);
            String filename = String.format("icon/weather/%s", iconName);
            Bitmap variableSun = ThemeFileUtils.loadCachedBitmap(context, filename);

            return variableSun;
        } else
            return null;
    }

    /**
     * 根据iconCode 获取天气图标对应的名字
     */
    public static String getIconName(String key) {
        // Returns the drawable name without resolving it, or "" for an unknown code.
        if (drawableKeys.containsKey(key)) {
            return drawableKeys.get(key);
        }

        return "";
    }
}
