/*
 * Adapts the SettingItem rows to the settings ListView. It keeps its own list, refilled by
 * setItems, and picks one of four row layouts from each item's type: 0 and 1 show two icons and a
 * title, 2 is a blank spacer, 3 shows only a background image. Recycled views carry a holder in
 * their tag so rebinding skips view lookups.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;

import java.util.ArrayList;

public class SettingActivityAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<SettingItem> items;
    private Context context;

    /**
     * Clears and refills the internal list instead of keeping the caller's, then notifies the
     * view; the argument must not be the list getItems returns, since clearing first would leave
     * nothing to add.
     */
    public void setItems(ArrayList<SettingItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy; removing from it changes the rows, but the view
     * redraws only after a notify or setAdapter.
     */
    public ArrayList<SettingItem> getItems() {
        return items;
    }

    public SettingActivityAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<SettingItem>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a row is removed.
        return position;
    }

    public SettingItem getSettingItem(int position) {
        return (SettingItem) getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        SettingItem item = getSettingItem(position);
        return item.getType();
    }

    @Override
    public int getViewTypeCount() {
        // Four layouts, one per type 0 to 3, so ListView keeps a separate recycle pool for each.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToActivityHolder holder = null;
        JustShowHolder jsHolder = null;
        int type = getItemViewType(position);
        SettingItem item = null;
        switch (type) {
            case 0:// to activity
                item = getSettingItem(position);
                // A fresh holder is built each call but is replaced by the tagged one when a view
                // is reused.
                holder = new ToActivityHolder(SettingActivityAdapter.this);
                // check the whether the view obj has been inflate
                if (null == convertView) {
                    // With a null parent the inflated root's layout parameters are not applied.
                    convertView = inflater.inflate(
                            R.layout.setting_to_activity, null);
                    holder.leftImage = (ImageView) convertView
                            .findViewById(R.id.setting_item_left_image);
                    holder.title = (TextView) convertView
                            .findViewById(R.id.setting_item_center_title);
                    holder.rightImage = (ImageView) convertView
                            .findViewById(R.id.setting_item_right_image);
                    convertView.setTag(holder);
                } else {
                    holder = (ToActivityHolder) convertView.getTag();
                }
                holder.leftImage.setImageResource(item.getLeftIcon());
                holder.title.setText(item.getTitle());
                holder.rightImage.setImageResource(item.getRightIcon());
                break;
            case 1:// just show
                item = getSettingItem(position);
                jsHolder = new JustShowHolder(SettingActivityAdapter.this);
                if (null == convertView) {
                    convertView = inflater.inflate(
                            R.layout.setting_just_show, null);
                    jsHolder.leftImage = (ImageView) convertView
                            .findViewById(R.id.setting_item_left_image);
                    jsHolder.title = (TextView) convertView
                            .findViewById(R.id.setting_item_center_title);
                    jsHolder.rightImage = (ImageView) convertView
                            .findViewById(R.id.setting_item_right_image);
                    convertView.setTag(jsHolder);
                } else {
                    jsHolder = (JustShowHolder) convertView.getTag();
                }
                jsHolder.leftImage.setImageResource(item.getLeftIcon());
                jsHolder.title.setText(item.getTitle());
                jsHolder.rightImage.setImageResource(item.getRightIcon());
                break;
            case 2:
                // Spacer rows have nothing to bind, so a reused view is returned as is.
                if (null == convertView) {
                    convertView = inflater.inflate(
                            R.layout.setting_blank_line, null);
                    convertView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                item = getSettingItem(position);
                IconHolder iconHolder = new IconHolder(SettingActivityAdapter.this);
                if (null == convertView) {
                    convertView=inflater.inflate(R.layout.setting_just_show_icon,null);
                    iconHolder.background = (FrameLayout) convertView.findViewById(R.id.background_view_id);
                    convertView.setTag(iconHolder);
                } else {
                    iconHolder = (IconHolder) convertView.getTag();
                }
                // Only the left icon is used, as the frame's background.
                iconHolder.background.setBackgroundResource(item.getLeftIcon());
                break;
            // Unknown types return convertView unchanged, which may be null.
            default:
                break;
        }
        return convertView;
    }
}
