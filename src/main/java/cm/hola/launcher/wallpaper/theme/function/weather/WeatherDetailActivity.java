/*
 * Shows the current weather for one city and lets the user search for another. onCreate shows the
 * cached ThemeConstants.weatherInfo if there is one; otherwise it starts an IP lookup through
 * LocationLoader, and it closes when there is no network. The helper listeners then call
 * showWeather on the UI thread. In the search panel, typed text goes to CityQueryWatcher,
 * parseCities turns the reply into rows for AddressListAdapter, and CityClickListener fetches
 * weather for the tapped row. The helpers reach the fields they need because those fields are
 * package-private.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.AdLoadingView;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherDetailActivity extends Activity {

    private static final String TAG = WeatherDetailActivity.class.getSimpleName();
    /**
     * Shared WeatherClient from getInstance. The helper classes use it for city, query and
     * suggestion requests.
     */
    WeatherClient weatherApi;

    private FrameLayout mainLayout;

    private Bitmap background;

    private View.OnClickListener clickListener;
    private ImageView backButton;
    RelativeLayout adContainer;
    private AdLoadingView adView;

    TextView addressText;
    ImageView selectCityButton;

    private ImageView weatherImage;
    private TextView weatherText;
    private TextView tempText;
    private TextView windLevelText;
    private TextView windSpeedText;
    private TextView humidityText;
    private ImageView tempHundredsIcon;
    private ImageView tempTensIcon;
    private ImageView tempUnitsIcon;

    /**
     * The "weather_config" preferences. The weather listeners write the last query here under
     * "location".
     */
    SharedPreferences prefs;

    View detailView;
    private View splitView;
    View searchAddressView;
    ImageButton clearButton;
    TextView noCityText;
    ProgressBar loadingBar;
    ListView cityList;
    EditText cityQueryEdit;

    AddressListAdapter cityAdapter;

    /**
     * Indexed by digit value, so digitIconIds[7] is the icon for 7; showWeather reads it for each
     * temperature digit.
     */
    private int[] digitIconIds = {R.drawable.weather_icon_number_0,
            R.drawable.weather_icon_number_1, R.drawable.weather_icon_number_2,
            R.drawable.weather_icon_number_3, R.drawable.weather_icon_number_4,
            R.drawable.weather_icon_number_5, R.drawable.weather_icon_number_6,
            R.drawable.weather_icon_number_7, R.drawable.weather_icon_number_8,
            R.drawable.weather_icon_number_9,
    };

    private final boolean adsDisabled = false;

    /**
     * The constructor runs before onCreate, so only state without views is set here; the click
     * listener is attached to the views later, in initViews.
     */
    public WeatherDetailActivity() {
        weatherApi =  WeatherClient.getInstance();
        background = null;
        clickListener = new CityPickerClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_main);

        com.flurry.android.FlurryAgent.logEvent("WeatherDetailActivity");
        // Must run before everything below, because showWeather and the list setup use the views
        // it looks up.
        initViews();

        // An OutOfMemoryError while decoding leaves background null, and the screen then runs
        // without the image.
        try {
            background = ThemeFileUtils.loadRawBitmap(this, R.drawable.foto_weather_bg);
        }catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (background != null) {
            mainLayout.setBackground(new BitmapDrawable(background));
        }
        // Assigned before the location request below, because the weather listeners call
        // prefs.edit() when a reply arrives.
        prefs = getSharedPreferences("weather_config", MODE_PRIVATE);
        // With cached weather no network request is made; the cached values are shown and
        // broadcast again through ThemeConstants.
        if (ThemeConstants.weatherInfo != null) {
            showWeather(ThemeConstants.weatherInfo);

            Intent intent = new Intent();
            intent.setAction("com.colo.update.weather");
            ThemeConstants.weatherCode = ThemeConstants.weatherInfo.iconCode;
            ThemeConstants.summary = ThemeConstants.weatherInfo.summary;
            ThemeConstants.temperature = "" + (int) ThemeConstants.weatherInfo.temperature;
            ThemeConstants.city = ThemeConstants.weatherInfo.cityName;
            ThemeConstants.temperatureMax = "" + (int) ThemeConstants.weatherInfo.tempMax;
            ThemeConstants.temperatureMin = "" + (int) ThemeConstants.weatherInfo.tempMin;
            sendBroadcast(intent);
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            LocationLoader.requestLocation(new ActivityLocationCallback(this));
        } else {
            // With neither a cache nor a network the screen closes, and the toast asks for a
            // network connection.
            this.finish();
            Toast.makeText(this, R.string.notification_network_set, Toast.LENGTH_LONG).show();
        }
        // Typed text starts suggestion requests, and a tapped row starts a weather request for the
        // coordinates in it.
        cityQueryEdit.addTextChangedListener(new CityQueryWatcher(this));
        cityAdapter = new AddressListAdapter(this, this);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new CityClickListener(this));
    }

    /**
     * Fills the detail panel from a WeatherInfo; a null argument changes nothing. The temperature
     * is truncated to int, and each character is drawn as an icon in up to three slots, with '-'
     * drawn as the negative icon in the leftmost slot used.
     */
    public void showWeather(WeatherInfo weatherInfo) {
        if (weatherInfo != null) {
            addressText.setText(weatherInfo.cityName);
            // Examples: 7.9 gives "7" (units slot only), 23.4 gives "23", -5.2 gives "-5"
            // (negative icon, then 5), and -12.0 gives "-12" (negative, 1, 2). Strings of four or
            // more characters leave the digit icons unchanged.
            String temperature = "" + (int) weatherInfo.temperature;
            if (temperature.length() == 1) {
                tempHundredsIcon.setVisibility(View.GONE);
                tempTensIcon.setVisibility(View.GONE);
                char units = temperature.charAt(0);
                // For any character, abs of the remainder modulo 10 keeps the index within 0 to 9,
                // so the array lookup stays in bounds.
                tempUnitsIcon.setImageResource(digitIconIds[Math
                        .abs((units - 48) % 10)]);

            } else if (temperature.length() == 2) {
                tempHundredsIcon.setVisibility(View.GONE);
                tempTensIcon.setVisibility(View.VISIBLE);

                char tens = temperature.charAt(0);
                // A two-character string that starts with '-' is a negative single digit, so the
                // tens slot shows the sign.
                if (tens == '-') {
                    tempTensIcon.setImageResource(R.drawable.weather_icon_negative);
                } else {
                    tempTensIcon.setImageResource(digitIconIds[Math
                            .abs((tens - 48) % 10)]);
                }
                char units = temperature.charAt(1);
                tempUnitsIcon.setImageResource(digitIconIds[Math
                        .abs((units - 48) % 10)]);
            } else if (temperature.length() == 3) {
                tempHundredsIcon.setVisibility(View.VISIBLE);
                tempTensIcon.setVisibility(View.VISIBLE);

                char units = temperature.charAt(2);
                tempUnitsIcon.setImageResource(digitIconIds[Math
                        .abs((units - 48) % 10)]);
                char tens = temperature.charAt(1);
                tempTensIcon.setImageResource(digitIconIds[Math
                        .abs((tens - 48) % 10)]);
                char hundreds = temperature.charAt(0);
                if (hundreds == '-') {
                    tempHundredsIcon.setImageResource(R.drawable.weather_icon_negative);
                } else {
                    tempHundredsIcon.setImageResource(digitIconIds[Math
                            .abs((hundreds - 48) % 10)]);
                }
            }
            // getDescription returns null for a code outside WeatherResources' tables.
            weatherText.setText(WeatherResources.getDescription(
                    weatherInfo.iconCode, this));

            // The clear-sky codes "01d" and "01n" use icon_weather_sunny here instead of the
            // drawable WeatherResources maps them to. Other codes are resolved by name through
            // getIconResId, which gives 0 for unknown codes.
            if ("01d".equals(weatherInfo.iconCode) || "01n".equals(weatherInfo.iconCode)) {
                weatherImage.setImageResource(R.drawable.icon_weather_sunny);
            } else {
                weatherImage.setImageResource(WeatherResources.getIconResId(weatherInfo.iconCode, this));
            }

            // For example, tempMin 12.8 and tempMax 20.2 are shown as "12°/20°C".
            tempText.setText(((int) weatherInfo.tempMin)
                    + "\u00B0/" + ((int) weatherInfo.tempMax) + "\u00B0C");
            String windDirection = getWindDirection(weatherInfo.windDegrees,
                    this);
            windLevelText.setText(windDirection);
            // Speed and humidity are truncated as well, so a speed of 3.9 shows as "3m/s".
            windSpeedText.setText(((int) weatherInfo.windSpeed) + "m/s");
            humidityText.setText(((int) weatherInfo.humidity) + "%");
        }
    }



    /**
     * Converts a suggestion reply into adapter rows. It returns null if the "r" array is missing
     * or empty. Otherwise each element's "d" string is split on '&', and its "lon=", "lat=" and
     * "n=" parts are kept whole. A row holds "l", the lon part joined to the lat part by '&',
     * which CityClickListener sends as the weather query, and "a", the "n=" part. For
     * "lon=2.3&lat=48.8&n=Paris" the row is l "lon=2.3&lat=48.8" and a "n=Paris".
     */
    public List<JSONObject> parseCities(JSONObject cityJson) {
        List<JSONObject> cities = new ArrayList<JSONObject>();
        if (cityJson == null || !cityJson.has("r")) {
            return null;
        }
        try {
            JSONArray jsonArray = cityJson.getJSONArray("r");
            if (jsonArray.length() == 0) {
                return null;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                JSONObject newObject = new JSONObject();
                String locationString = jsonObject.getString("d");
                String[] strings = locationString.split("&");
                // A part missing from "d" stays empty, so a missing lon gives "&lat=…". A repeated
                // key keeps its last occurrence.
                String lon = "";
                String lat = "";
                String address = "";
                for (int j = 0; j < strings.length; j++) {
                    String str = strings[j];
                    if (str.startsWith("lon=")) {
                        lon = str;
                    } else if (str.startsWith("lat=")) {
                        lat = str;
                    } else if (str.startsWith("n=")) {
                        address = str;
                    }
                }
                locationString = lon + "&" + lat;

                newObject.put("l", locationString);

                newObject.put("a", address);
                cities.add(newObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cities;
    }


    /**
     * Looks up the views from activity_weather_main, so it must run after setContentView. The
     * back, select-city and clear buttons share clickListener.
     */
    private void initViews() {
        backButton = (ImageView)findViewById(R.id.foto_weather_back);
        addressText = (TextView)findViewById(R.id.foto_weather_address);
        selectCityButton = (ImageView)findViewById(R.id.foto_weather_select_city);

        backButton.setOnClickListener(clickListener);
        selectCityButton.setOnClickListener(clickListener);

        tempHundredsIcon = (ImageView) findViewById(R.id.iv_temperature00);
        tempTensIcon = (ImageView) findViewById(R.id.iv_temperature01);
        tempUnitsIcon = (ImageView) findViewById(R.id.iv_temperature02);
        weatherText = (TextView) findViewById(R.id.text_weather);
        weatherImage = (ImageView) findViewById(R.id.weather_detail_image);
        tempText = (TextView) findViewById(R.id.weather_detail_tep);
        windLevelText = (TextView) findViewById(R.id.txt_weather_wind_level);
        windSpeedText = (TextView) findViewById(R.id.weather_wind_speed);
        humidityText = (TextView) findViewById(R.id.weather_humidity);

        detailView = (View) findViewById(R.id.foto_show_weather_detail);
        searchAddressView = (View) findViewById(R.id.foto_search_city_address);
        clearButton = (ImageButton) findViewById(R.id.search_city_clear);
        loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
        cityQueryEdit = (EditText)findViewById(R.id.query_city_text);
        noCityText = (TextView) findViewById(R.id.search_no_city);
        cityList = (ListView) findViewById(R.id.city_list);
        splitView = findViewById(R.id.foto_weather_split);
        clearButton.setOnClickListener(clickListener);

        mainLayout = (FrameLayout)findViewById(R.id.activity_weather_main_layout);
        adContainer = (RelativeLayout)findViewById(R.id.foto_weather_ad);

        // The ad view is created with the application context and placed in adContainer;
        // CityClickListener makes that container visible again after a city is picked.
        adView = new AdLoadingView(getApplicationContext(), 5, "YOUR_AD_PLACEMENT_ID", null);
        adView.applyTheme();
        adContainer.addView(adView);
    }

    /**
     * Maps degrees to one of eight 45° sectors centred on the compass points, using string
     * resources. For example, 30 gives north-east, 200 gives south and 350 gives north. Negative
     * values, NaN, and values from 337.5 up (including those above 360) all give north.
     */
    public String getWindDirection(float winddirection, Context context) {
        String direction;
        if ((winddirection >= 337.5) || (winddirection >= 0) && (winddirection < 22.5)) {
            direction = context.getResources().getString(R.string.wind_direction_n);
        } else if ((winddirection >= 22.5) && (winddirection < 67.5)) {
            direction = context.getResources().getString(R.string.wind_direction_n_e);
        } else if ((winddirection >= 67.5) && (winddirection < 112.5)) {
            direction = context.getResources().getString(R.string.wind_direction_e);
        } else if ((winddirection >= 112.5) && (winddirection < 157.5)) {
            direction = context.getResources().getString(R.string.wind_direction_s_e);
        } else if ((winddirection >= 157.5) && (winddirection < 202.5)) {
            direction = context.getResources().getString(R.string.wind_direction_s);
        } else if ((winddirection >= 202.5) && (winddirection < 247.5)) {
            direction = context.getResources().getString(R.string.wind_direction_s_w);
        } else if ((winddirection >= 247.5) && (winddirection < 292.5)) {
            direction = context.getResources().getString(R.string.wind_direction_w);
        } else if ((winddirection >= 292.5) && (winddirection < 337.5)) {
            direction = context.getResources().getString(R.string.wind_direction_n_w);
        } else {
            direction = context.getResources().getString(R.string.wind_direction_n);

        }
        return direction;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session opens when the screen starts and closes in onStop, so it matches
        // the visible lifetime.
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the decoded background once the activity is gone. The null check covers a failed
        // decode, and the field is cleared so it is not used again.
        if (background != null && !background.isRecycled()) {
            background.recycle();
            background = null;
        }
    }

}
