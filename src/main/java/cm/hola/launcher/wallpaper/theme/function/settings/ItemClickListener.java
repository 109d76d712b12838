/*
 * Routes list taps to the SettingItem at the tapped position, which runs its callback or opens its
 * target activity according to its type.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;
    final ArrayList items;

    ItemClickListener(SettingActivity _activity, ArrayList _items) {
        activity = _activity; items = _items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v,
                            int position, long id) {
        // Position indexes the list passed in at construction, not the adapter's own copy.
        SettingItem item = (SettingItem) items.get(position);
        item.onClick(v);
    }
}
