/*
 * UI-thread task for a failed suggestion request. It hides the loading bar, empties the adapter
 * and swaps the list for the no-city text. The end state is the same as for an empty parse result.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 没有成功监听到城市消息，界面提示没有读取到城市消息
 *
 */
class NoCityResultTask implements Runnable {
    final CitySearchCallback parent;

    NoCityResultTask(CitySearchCallback parent) {
        this.parent = parent;
    }

    public void run() {
        parent.parent.activity.loadingBar.setVisibility(View.INVISIBLE);
        parent.parent.activity.cityAdapter.setItems(new ArrayList<JSONObject>());
        parent.parent.activity.cityList.setVisibility(View.GONE);
        parent.parent.activity.noCityText.setVisibility(View.VISIBLE);
    }
}
