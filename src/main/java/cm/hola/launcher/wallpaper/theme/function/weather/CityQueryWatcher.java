/*
 * Reacts to each edit of the city search field by choosing one of three states. An empty field
 * clears and hides the list. With no network the list is emptied and a toast is shown. Otherwise a
 * suggestion request starts with CitySearchCallback, whose tasks later hide the loading bar and
 * fill or empty the list.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 读取城市名称的监听类
 *
 */
class CityQueryWatcher implements TextWatcher {

    final WeatherDetailActivity activity;

    CityQueryWatcher(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int beforePosition,
                                  int start, int count) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    /**
     * This runs after every change, so each keystroke made with network sends a new suggestion
     * request for the whole current text.
     */
    public void afterTextChanged(Editable s) {
        String queryString = s.toString();
        if (queryString.length() < 1) {
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.cityAdapter.setItems(new ArrayList<JSONObject>());
            activity.cityList.setVisibility(View.GONE);
            activity.noCityText.setVisibility(View.INVISIBLE);
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.loadingBar.setVisibility(View.INVISIBLE);
            activity.cityAdapter.setItems(new ArrayList<JSONObject>());
            activity.cityList.setVisibility(View.GONE);
            activity.noCityText.setVisibility(View.VISIBLE);
            Toast.makeText(activity, R.string.notification_network_set, Toast.LENGTH_LONG).show();
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.loadingBar.setVisibility(View.VISIBLE);
            // Only this branch leaves loadingBar visible; CitySearchResultTask or NoCityResultTask
            // hides it again.
            activity.weatherApi.fetchCitySuggestions(queryString,
                    new CitySearchCallback(this));
        }
    }

}
