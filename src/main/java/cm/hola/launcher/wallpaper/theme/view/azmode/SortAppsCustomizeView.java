/*
 * Builds the A-Z app drawer: a search field, a ListView of sections grouped from
 * ThemeModel.azModeApps by AlphabetGrouper, a SideBar index and an ad container. Its
 * package-private fields hold the state that the listener classes read and replace.
 * SearchTextWatcher swaps the list adapter, VisibleRangeScrollListener feeds visible sections to
 * the side bar, SideBarLetterListener scrolls the list, and the long-press popup lives in
 * popupWindow. The hosting context must be a Launcher.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.AdBaseView;
import cm.hola.launcher.wallpaper.theme.ads.AdListener;
import cm.hola.launcher.wallpaper.theme.ads.nativead.BaseNativeAd;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.utils.KeyEventHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SortAppsCustomizeView extends LinearLayout implements View.OnKeyListener, AdListener {
    @SuppressWarnings("unused")
    private static final String TAG = SortAppsCustomizeView.class.getSimpleName();
    public Launcher launcher;
    ListView listView;
    SideBar sideBar;
    AppListAdapter appListAdapter;
    EditText searchEdit;
    PopupWindow popupWindow;
    /**
     * Set through setListener; SelectClickListener calls it.
     */
    ModeSwitchListener listener;
    private AdBaseView adView;
    private RelativeLayout adsContainer;
    /**
     * Created by SearchTextWatcher on the first non-empty query.
     */
    SearchResultAdapter searchAdapter = null;
    /**
     * Set once the ad view is in the container; loadAd checks it so it doesn't add the view again.
     */
    private boolean adShown = false;

    public SortAppsCustomizeView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public SortAppsCustomizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SortAppsCustomizeView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.foto_apps_sort_customize_application, this, true);
        RelativeLayout searchView = (RelativeLayout) findViewById(R.id.foto_apps_list_searchview);
        ImageButton searchImage = (ImageButton) findViewById(R.id.foto_apps_list_search);
        this.searchEdit = (EditText) findViewById(R.id.foto_apps_list_edit);
        // textWatcher is a field initializer, so it is already built when init runs from the
        // constructor.
        this.searchEdit.addTextChangedListener(this.textWatcher);
        this.listView = (ListView) findViewById(R.id.foto_apps_listview);
        this.sideBar = ((SideBar) findViewById(R.id.foto_apps_slid));
        this.searchEdit.setFocusable(true);
        this.adsContainer = ((RelativeLayout) findViewById(R.id.app_list_head_ads));
        this.adsContainer.setVisibility(View.GONE);

        searchView.setOnClickListener(new SearchClickListener(this));
        searchImage.setOnClickListener(new SearchIconClickListener(this));
        final ImageButton selectImage = (ImageButton) findViewById(R.id.foto_apps_list_select);
        selectImage.setVisibility(View.GONE);
        selectImage.setOnClickListener(new SelectClickListener(this));

        // The cast requires the hosting context to be a Launcher; any other context throws
        // ClassCastException here.
        this.launcher = ((Launcher) context);
        final ArrayList<AppInfo> data = ThemeModel.azModeApps;
        if (data != null) {
            final HashMap<Character, ArrayList<AppInfo>> sortMap = AlphabetGrouper.groupByInitial(data);
            this.appListAdapter = new AppListAdapter(this, sortMap,
                    getContext());
            this.listView.setAdapter(this.appListAdapter);

            // This is the same sorted key list AppListAdapter builds, so side bar entries match
            // row positions.
            final List<Character> sectionKeys = new ArrayList<Character>();
            for (final Character key : sortMap.keySet()) {
                sectionKeys.add(key);
            }
            Collections.sort(sectionKeys);
            this.sideBar.setDisplayChar((Character[]) sectionKeys.toArray(new Character[sectionKeys.size()]));
        } else {
            // With no app data, an empty adapter still goes in, so calls through appListAdapter
            // find one. The side bar gets no characters and ignores touches.
            final HashMap<Character, ArrayList<AppInfo>> sortMap = new HashMap<Character, ArrayList<AppInfo>>();
            final AppListAdapter listAdapter = new AppListAdapter(this, sortMap, getContext());
            this.appListAdapter = listAdapter;
            this.listView.setAdapter(listAdapter);
        }
        this.sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
        // scrollListener is also a field initializer, built before init runs.
        this.listView.setOnScrollListener(this.scrollListener);
    }

    public void loadAd() {
        // The first call creates the ad view, and later calls reload its current ad.
        if (this.adView != null) {
            this.adView.loadCurrentAd();
        } else {
            this.adView = new AdBaseView(getContext(), 3, "YOUR_PLACEMENT_ID", 1200000, this);
        }
        // If the ad view already reports a successful load, it goes into the container now;
        // otherwise onAdLoaded adds it when its callback arrives.
        if (!this.adShown && this.adView != null && this.adView.getIsLoadSuccessed()) {
            this.adShown = true;
            this.adsContainer.removeAllViews();
            this.adsContainer.setVisibility(View.VISIBLE);
            this.adsContainer.addView(this.adView);
        }
    }

    public void setFlatMode(boolean flat) {
        final ImageButton selectImage = (ImageButton) findViewById(R.id.foto_apps_list_select);
        if (flat) {
            selectImage.setVisibility(View.GONE);
        } else {
            selectImage.setVisibility(View.VISIBLE);
        }
    }

    final void showSearch() {
        this.searchEdit.setVisibility(View.VISIBLE);
        this.searchEdit.setFocusable(true);
        this.searchEdit.setFocusableInTouchMode(true);
        this.searchEdit.requestFocusFromTouch();
        this.searchEdit.requestFocus();
    }


    public AppListAdapter getAppListAdatper() {
        return appListAdapter;
    }

    @Override
    public void onAdLoaded(BaseNativeAd ad) {
        // The container is emptied first, so it holds only this ad view.
        if (this.adsContainer != null) {
            this.adShown = true;
            this.adsContainer.removeAllViews();
            this.adsContainer.setVisibility(View.VISIBLE);
            this.adsContainer.addView(this.adView);
        }
    }

    @Override
    public void onAdClicked(BaseNativeAd ad) {

    }

    @Override
    public void onAdFailed(BaseNativeAd ad) {
        if (adsContainer != null) {
            // A failed load keeps an ad that is already shown visible and hides an empty
            // container.
            if (adsContainer.getChildCount() > 0) {
                adsContainer.setVisibility(View.VISIBLE);
            } else {
                adsContainer.setVisibility(View.GONE);
            }
        }
    }

    public AbsListView.OnScrollListener scrollListener = new VisibleRangeScrollListener(
            this);

	/**
	 * A single AppLongClickListener bound to this view, built as a field initializer like the
	 * other listeners.
	 */
	OnLongClickListener longClickListener = new AppLongClickListener(this);

    /**
     * Clearing popupWindow after dismissing lets later checks see no popup; a popup that is
     * already hidden stays in the field.
     */
    final void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = true;
        try {
            // Key handling is delegated along with the current orientation; on ClassCastException
            // the stack trace is printed and the key is reported as handled (true).
            result = KeyEventHandler.handleKeyEvent(v, keyCode, event, v.getResources().getConfiguration().orientation);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return result;
    }

    TextWatcher textWatcher = new SearchTextWatcher(this);

    public void setListener(ModeSwitchListener selectListener) {
        this.listener = selectListener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding the view clears the search text, which through SearchTextWatcher restores the
        // grouped list for the next time the view is shown.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            if (searchEdit != null) {
                searchEdit.setText("");
            }
        }
    }
}
