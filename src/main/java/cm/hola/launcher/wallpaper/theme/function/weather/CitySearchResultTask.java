/*
 * Applies a city suggestion reply on the UI thread. It hides the loading bar, converts the JSON
 * with parseCities, and then either fills the adapter and shows the list, or empties it and shows
 * the no-city text.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取城市列表
 *
 */
class CitySearchResultTask implements Runnable {
    final CitySearchCallback parent;
    final JSONObject json;

    CitySearchResultTask(CitySearchCallback parent, JSONObject json) {
        this.parent = parent;
        this.json = json;
    }

    public void run() {
        parent.parent.activity.loadingBar.setVisibility(View.INVISIBLE);
        // A null reply only hides the loading bar and leaves the previous list and texts as they
        // were.
        if (json != null) {
            List<JSONObject> items = parent.parent.activity.parseCities(json);
            // parseCities returns null when the "r" array is missing or empty, so both cases end
            // in the no-city branch.
            if ((items != null) && (items.size() > 0)) {
                parent.parent.activity.cityList.setVisibility(View.VISIBLE);
                parent.parent.activity.noCityText.setVisibility(View.INVISIBLE);
                parent.parent.activity.cityAdapter.setItems(items);
            } else {
                parent.parent.activity.cityAdapter.setItems(new ArrayList<JSONObject>());
                parent.parent.activity.cityList.setVisibility(View.GONE);
                parent.parent.activity.noCityText.setVisibility(View.VISIBLE);
            }
        }
    }
}
