/*
 * Backs the city-search result list. setItems swaps in a list of JSON objects and refreshes the
 * list view, and getView shows each item's "a" string, minus its first two characters, in a
 * reusable row. Each inflated row stores an AddressViewHolder as its tag, so a recycled row skips
 * the TextView lookup.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AddressListAdapter extends BaseAdapter {
    final WeatherDetailActivity activity;
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before the first setItems call. setItems keeps a
     * reference to the caller's list rather than a copy, so later edits to that list show on the
     * next redraw.
     */
    private List<JSONObject> mItems = new ArrayList<>();

    public AddressListAdapter(WeatherDetailActivity activity, Context context) {
        this.activity = activity;
        mContext = context;
    }

    synchronized public void setItems(List<JSONObject> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject item = mItems.get(position);
        final View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = View.inflate(mContext, R.layout.weather_address_item, null);
            AddressViewHolder viewHolder = new AddressViewHolder();
            viewHolder.addressText = (TextView) view.findViewById(R.id.textViewAddress);
            view.setTag(viewHolder);
        }
        // Works for both branches because every row this adapter inflates gets an
        // AddressViewHolder tag before it reaches here.
        AddressViewHolder holder = (AddressViewHolder) view.getTag();
        // If the item has no "a" key, this stays empty, and the length check below turns that into
        // blank text.
        String a = "";
        try {
            a = item.getString("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drops the first two characters, so "abCity" shows as "City". Strings of two characters
        // or fewer show nothing.
        if (a.length() > 2) {
            holder.addressText.setText(a.substring(2));
        } else {
            holder.addressText.setText("");
        }

        return view;
    }
}
