/*
 * Handles a tap in the city search list. The row's "l" value, built by
 * WeatherDetailActivity.parseCities as the lon part joined to the lat part, becomes the weather
 * query. The search panel is then swapped back for the detail panel.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击城市列表的控制类
 *
 */
class CityClickListener implements AdapterView.OnItemClickListener {

    final WeatherDetailActivity activity;

    CityClickListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        JSONObject city = (JSONObject) parent.getItemAtPosition(position);
        try {
            // getString throws JSONException when a row has no "l" key, and the catch then skips
            // both the request and the panel switch.
            String query = city.getString("l");
            activity.weatherApi.fetchByQuery(query, new WeatherUpdateCallback(this));

            // Back to the detail panel, where WeatherUpdateCallback shows the result.
            activity.searchAddressView.setVisibility(View.GONE);
            activity.detailView.setVisibility(View.VISIBLE);
            activity.selectCityButton.setVisibility(View.VISIBLE);
            activity.adContainer.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
