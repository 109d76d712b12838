/*
 * ViewPager that shows pageCount inflated list pages through an AdPagerAdapter and keeps
 * AdBaseView ads created at setup. The page count comes from the same styleable attribute as the
 * parent content view and falls back to 1 when no attributes are given. refresh sends message 0 to
 * a PagerHandler and asks each ad to load its current ad. Detaching from the window drops any
 * pending handler messages.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.AdBaseView;

import java.util.ArrayList;
import java.util.List;

public class AdViewlistPager extends ViewPager{


    private int pageCount = 0;

    private String logTag = "AllAdViewFactory1";

    List<AdBaseView> ads = new ArrayList<AdBaseView>();

    List<View> pageViews;

    private Handler handler;

    ImageView firstDot, secondDot, thirdDot, fourthDot;

    int lastPage;

    PageSelectListener pageChangeListener;

    /**
     * AdVIewPagerListContent registers itself here to receive page selections.
     */
    public void setmPageChangeListener(PageSelectListener pageSelectListener) {
        this.pageChangeListener = pageSelectListener;
    }

    public AdViewlistPager(Context context) {
        super(context);
        // With a null attribute set, the styled attributes yield their defaults, so this pager
        // gets one page.
        readAttributes(null);
    }

    public AdViewlistPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }





    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AdViewPagerStyle);
        pageCount = a.getInt(1, 1);
        a.recycle();

        setupPages();
    }

    public void loadAds() {
        // The ads get indices 0 to 3 and are appended, so each call adds four more entries to the
        // list.
        for (int i = 0; i < 4; i++) {
            AdBaseView adView = new AdBaseView(getContext(), 2,
                    "FACEBOOK_PLACEMENT_ID_LIST", i, true, 1200000);
            ads.add(adView);
        }
    }


    private void setupPages() {
        lastPage = 0;

        pageViews = new ArrayList<View>();

        // Ads are created before the pages and the adapter, so refresh finds the list already
        // filled.
        loadAds();

        for (int i = 0; i < pageCount; i++) {
            View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.adview_viewpaper_list_layout, null);
            pageViews.add(view);
        }

        // The handler is created during construction, and refresh depends on it being non-null.
        handler = new PagerHandler(this);

        setAdapter(new AdPagerAdapter(this, pageViews));

    }


    public void refresh() {

        handler.sendEmptyMessage(0);

        for (int i = 0; i < ads.size(); i++) {
            ads.get(i).loadCurrentAd();
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Passing null removes every pending message and callback of this handler, so none of
            // them run after detachment.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }
}
