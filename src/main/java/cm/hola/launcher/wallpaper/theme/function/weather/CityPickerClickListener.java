/*
 * Handles clicks on the weather detail screen's back, select-city and clear-query controls. It
 * switches on the view id and acts on the activity's fields directly.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cm.hola.launcher.wallpaper.theme.R;

class CityPickerClickListener implements View.OnClickListener{
    final WeatherDetailActivity activity;

    CityPickerClickListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.foto_weather_back: {
                activity.finish();
                break;
            }
            case R.id.foto_weather_select_city: {
                // Swaps the detail panel for the search panel and hides the select button and the
                // ad area, so only the search UI shows under the select-city title.
                activity.searchAddressView.setVisibility(View.VISIBLE);
                activity.detailView.setVisibility(View.GONE);
                activity.addressText.setText(R.string.select_city);
                activity.selectCityButton.setVisibility(View.GONE);
                activity.adContainer.setVisibility(View.GONE);

                // open the keyboard focused in the entry field
                activity.cityQueryEdit.requestFocus();
                // getSystemService may return null, hence the check. SHOW_FORCED asks the keyboard
                // to stay open until it is closed explicitly.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(activity.cityQueryEdit, InputMethodManager.SHOW_FORCED);
                }
                break;
            }
            case R.id.search_city_clear: {
                activity.cityQueryEdit.setText("");
                break;
            }
        }
    }
}
