package cm.hola.launcher.wallpaper.theme.utils;

import cm.hola.launcher.wallpaper.theme.function.weather.WeatherInfo;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide values shared by the theme screens.
 */
public class ThemeConstants {
    /** This app's package; replaces "###" in pack configs. The application sets it at start. */
    public static String PACKAGE_NAME = "cm.hola.launcher.wallpaper.theme";
    /** Names the theme-list file on the server and its cached copy. */
    public static String themeListVersion = "1";
    /** The last theme list read from the server or its cache. */
    public static List<ThemeInfo> themeList = new ArrayList<ThemeInfo>();
    /** "WxH" of one cell, set once. */
    public static String screenSize = "";
    public static String appVersionName = "";

    /** The last weather reading, and its values as the widgets show them. */
    public static WeatherInfo weatherInfo;
    public static String weatherCode;
    public static String summary;
    public static String temperature;
    public static String city;
    public static String temperatureMax;
    public static String temperatureMin;
}
