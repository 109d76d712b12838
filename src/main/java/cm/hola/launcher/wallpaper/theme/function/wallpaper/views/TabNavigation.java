/*
 * Horizontally scrolling tab strip inflated from tab_navigation_layout: the children of its
 * LinearLayout are TextView tabs, and a separate cursor TextView marks the selected one. Selecting
 * a tab, by click or by setCurrentItem, recolors the old and new tabs and moves the cursor to the
 * new tab's x. Only clicks notify the OnTabChangeListener. onLayout moves the cursor again because
 * tab positions are known only after layout.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;

public class TabNavigation extends HorizontalScrollView implements View.OnClickListener {
    private Context context;
    private TextView cursor;
    private LinearLayout radioGroup;
    /**
     * Index of the highlighted tab in radioGroup; it starts at 0, so a tab must exist at index 0
     * before the first selection.
     */
    private int selectedIndex;
    private OnTabChangeListener listener;

    public TabNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selectedIndex = 0;
        init(context);
    }

    public TabNavigation(Context context) {
        this(context, null);
    }

    public void onClick(View v) {
        selectTab(v);
        if (this.listener != null) {
            this.listener.onTabSelected(this.radioGroup.indexOfChild(v));
        }
    }

    /**
     * An out-of-range index is ignored, and the listener is never called from here.
     */
    public void setCurrentItem(int index) {
        View view = this.radioGroup.getChildAt(index);
        if (view != null) {
            selectTab(view);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Every tab child must be a TextView, because both the previous tab and the new tab are cast.
     */
    private void selectTab(View v) {
        ((TextView) this.radioGroup.getChildAt(this.selectedIndex)).setTextColor(getResources().getColorStateList(R.color.foto_wallpaper_textview_normal));
        this.selectedIndex = this.radioGroup.indexOfChild(v);
        ((TextView) v).setTextColor(getResources().getColorStateList(R.color.foto_wallpaper_textview_select));
        this.cursor.setX(this.radioGroup.getChildAt(this.selectedIndex).getX());
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.radioGroup.getChildAt(this.selectedIndex) != null) {
            this.cursor.setX(this.radioGroup.getChildAt(this.selectedIndex).getX());
        }
    }

    private void init(Context context) {
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tab_navigation_layout, this);
        this.radioGroup = (LinearLayout) findViewById(R.id.tab_navigation_radioGroup);
        this.cursor = (TextView) findViewById(R.id.tab_cursor_textView);
    }
}
