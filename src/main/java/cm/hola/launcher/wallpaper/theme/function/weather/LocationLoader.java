/*
 * Starts the IP city lookup on a new thread and returns at once.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

public class LocationLoader {
    public static void requestLocation(LocationCallback locationCallback) {
        new IpLocationThread(locationCallback).start();
    }
}
