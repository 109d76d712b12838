package cm.hola.launcher.wallpaper.theme.function.weather;

/**
 * One weather reading as WeatherParser reads it from the weather server's reply.
 */
public class WeatherInfo {
    /** Icon code such as "01d", the key of WeatherResources' maps. */
    public String iconCode;
    public String summary;
    public float temperature;
    public float tempMin;
    public float tempMax;
    public float humidity;
    public float windSpeed;
    public float windDegrees;
    public String cityName;
    /** Query fragment "lon=X&lat=Y" for WeatherClient.fetchByQuery. */
    public String location;
}
