/*
 * Feeds an eleven-cell keypad grid to SetPasswordFragment, inflating a fresh image cell on every
 * getView call. Cells show the fragment's digitResIds images and carry their digit as the view
 * tag, which lets a click handler tell which key was pressed.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cm.hola.launcher.wallpaper.theme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于SetPasswordFragment的9宫格数字Adapter
 *
 */
class NumPadAdapter extends BaseAdapter {
    final SetPasswordFragment fragment;
    private List<Integer> numbers;
    private Context context;

    public NumPadAdapter(SetPasswordFragment outer, Context context) {
        numbers = new ArrayList<>();

        this.fragment = outer;

        for(int i = 1; i < 10; i++) {
            numbers.add(i);
        }

        // Two trailing zeros pad the list to eleven items; only the second one becomes a real key.
        numbers.add(0);
        numbers.add(0);
        this.context = context;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int i) {
        return numbers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View grid_view = View.inflate(context, R.layout.gridview_item, null);
        ImageView imageView = (ImageView)grid_view.findViewById(R.id.textviewdemo);

        // Positions 0 to 8 are digits 1 to 9, e.g. position 4 shows digitResIds[4] and is tagged
        // 5; position 10 reuses digitResIds[9] for digit 0, so digitResIds needs ten entries.
        // Position 9 stays a transparent blank with no tag.
        if(i < 9) {
            imageView.setImageResource(fragment.digitResIds[i]);
            // 数字
            grid_view.setTag(i + 1);
        } else if(i == 10) {
            imageView.setImageResource(fragment.digitResIds[i - 1]);
            // 数字
            grid_view.setTag(0);
        } else {
            imageView.setBackground(new ColorDrawable(fragment.getResources().getColor(android.R.color.transparent)));
        }

        return grid_view;
    }
}
