package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;

/**
 * The app drawer in normal mode (layout apps_customize_pane): an Apps and a Widgets tab over the
 * AppsCustomizePagedView and its page indicator.
 */
public class AppsCustomizeTabHost extends LinearLayout implements View.OnClickListener {
    private AppsCustomizePagedView pagedView;
    private TextView appsTab;
    private TextView widgetsTab;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        pagedView.setPageIndicator((PageIndicator) findViewById(R.id.apps_customize_page_indicator));
        appsTab = (TextView) findViewById(R.id.apps_customize_tab_apps);
        widgetsTab = (TextView) findViewById(R.id.apps_customize_tab_widgets);
        appsTab.setOnClickListener(this);
        widgetsTab.setOnClickListener(this);
        appsTab.setSelected(true);
    }

    public AppsCustomizePagedView getPagedView() {
        return pagedView;
    }

    /** The Launcher's transition to the drawer has ended: the layer it was drawn in goes. */
    public void onTransitionEnd() {
        setLayerType(LAYER_TYPE_NONE, null);
    }

    @Override
    public void onClick(View v) {
        boolean widgets = v == widgetsTab;
        appsTab.setSelected(!widgets);
        widgetsTab.setSelected(widgets);
        pagedView.setShowWidgets(widgets);
    }
}
