/*
 * Backs the A-Z ListView with one row per section key. Each row shows the key as a label, or an
 * icon for '%', above a NoScrollGridview of that section's apps. The constructor copies the map's
 * keys into sectionKeys and sorts them, and row positions index that sorted list. positionOf and
 * sectionAt use it to convert between a key and a row, for the side bar and the scroll listener.
 * updateData installs a fresh adapter on the owner's list and resets the side bar characters.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
    /**
     * Shared view holding the list, side bar and popup; updateData and the grid adapters reach
     * them through it.
     */
    final SortAppsCustomizeView owner;
    private HashMap itemMap;
    private Context context;
    private List<Character> sectionKeys;

    public AppListAdapter(SortAppsCustomizeView owner, HashMap sortMap, Context context) {
        this.owner = owner;
        this.itemMap = sortMap;
        this.context = context;
        this.sectionKeys = new ArrayList();
        for (Iterator iterator = this.itemMap.keySet().iterator(); iterator.hasNext(); ) {
            Object key = iterator.next();
            this.sectionKeys.add((Character) key);
        }
        // Character values sort by char code, so '#' (35), '%' (37) and '?' (63) come before 'A'
        // (65) through 'Z', and characters above 'Z' come after.
        Collections.sort(this.sectionKeys);
    }

    public synchronized void updateData(HashMap<Character, ArrayList<AppInfo>> sortMap) {
        // A new adapter built from sortMap replaces this one on the list view and in
        // owner.appListAdapter, so later calls through the owner reach the new instance.
        owner.appListAdapter = new AppListAdapter(owner, sortMap, owner.getContext());
        owner.listView.setAdapter(owner.appListAdapter);

        final List<Character> sectionKeys = new ArrayList<Character>();
        for (final Character key : sortMap.keySet()) {
            sectionKeys.add(key);
        }
        Collections.sort(sectionKeys);

        // The side bar characters are rebuilt with the same sort, so they line up with the new
        // adapter's row order.
        owner.sideBar.setDisplayChar((Character[]) sectionKeys.toArray(new Character[sectionKeys.size()]));
        this.itemMap = sortMap;

        List<Character> sections = new ArrayList();
        for (Iterator iterator = this.itemMap.keySet().iterator(); iterator.hasNext(); ) {
            Object key = iterator.next();
            sections.add((Character) key);
        }
        Collections.sort(sections);
        notifyDataSetChanged();
    }

    public int getCount() {
        // One row per section, not one per app.
        return this.itemMap.size();
    }

    public Object getItem(int position) {
        // Returns the section's app list; position must be within sectionKeys.
        return this.itemMap.get(this.sectionKeys.get(position));
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int postion, View view, ViewGroup parent) {
        SectionViewHolder holder;
        if (view == null) {
            // Each row is inflated once and its children kept in a SectionViewHolder tag, so
            // recycled rows skip findViewById.
            view = View.inflate(this.context, R.layout.foto_apps_listview_item, null);
            holder = new SectionViewHolder();
            holder.gridView = ((NoScrollGridview) view.findViewById(R.id.foto_apps_gridview));
            holder.labelText = ((TextView) view.findViewById(R.id.foto_index_label_text));
            holder.labelImage = ((ImageView) view.findViewById(R.id.foto_index_label_image));
            view.setTag(holder);
            // A transparent ColorDrawable(0) selector hides the grid's default press highlight.
            holder.gridView.setSelector(new ColorDrawable(0));
        } else {
            holder = (SectionViewHolder) view.getTag();
        }

        // '%' is the key of the recently used section, shown with the large icon instead of a text
        // label.
        if (this.sectionKeys.get(postion).charValue() == '%') {
            holder.labelText.setVisibility(View.GONE);
            holder.labelImage.setVisibility(View.VISIBLE);
            holder.labelImage.setImageResource(R.drawable.foto_index_recently_large);
        } else {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelImage.setVisibility(View.GONE);
            holder.labelText.setText("" + String.valueOf(this.sectionKeys.get(postion)));
        }

        ArrayList<AppInfo> appList = (ArrayList) getItem(postion);
        if (appList != null) {
            // A new grid adapter is made on every bind, so a recycled row always shows the apps of
            // the section it is now bound to.
            AppGridAdapter adapter = new AppGridAdapter(owner, this.context, appList);
            holder.gridView.setAdapter(adapter);
        }

        return view;
    }

    public int positionOf(char c) {
        // Returns -1 when the key has no section; SideBarLetterListener then leaves the list where
        // it is.
        if (sectionKeys.contains(c)) {
            return sectionKeys.indexOf(c);
        }
        return -1;
    }

    public Character sectionAt(int position) {
        Character ch = null;
        // Out-of-range positions give null; e.g. with 5 sections, sectionAt(5) and sectionAt(-1)
        // are both null.
        if (position >= 0 && position < getCount() && sectionKeys != null) {
            ch = sectionKeys.get(position);
        }
        return ch;
    }
}
