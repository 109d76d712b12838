/*
 * Result of the IP city lookup: either a city name or a bare failure.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

public interface LocationCallback {
    void onCityFound(String city);

    void onFailure();
}
