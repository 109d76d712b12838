/*
 * Compound view that hosts an AdViewlistPager above a row of dot indicators. When inflated with
 * attributes, it reads the page count, inflates its layout, registers itself as the pager's page
 * listener and builds one ImageView dot per page. The dots are added to their container only on
 * the first measure pass, and the row is hidden when there is at most one dot. onPageSelected
 * moves the highlight to the chosen page. refreshAds either updates the ad already held for the
 * list placement or requests a new one, then refreshes the pager.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.NativeAdManager;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class AdVIewPagerListContent extends LinearLayout implements PageSelectListener {

    private int pageCount = 0;
    private LinearLayout indicatorContainer;
    private List<View> indicators;
    private ViewGroup.LayoutParams indicatorParams;
    private boolean indicatorsAdded;
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;

    AdViewlistPager pager;

    /**
     * This constructor does not call readAttributes, so no layout is inflated and pager and
     * indicators stay null.
     */
    public AdVIewPagerListContent(Context context) {
        super(context);
    }

    public AdVIewPagerListContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public AdVIewPagerListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AdViewPagerStyle);
        // Attribute index 1 of AdViewPagerStyle supplies the page count, defaulting to 1; the
        // array is recycled right after it is read.
        pageCount = a.getInt(1, 1);
        a.recycle();
        LayoutInflater.from(getContext()).inflate(R.layout.adview_pager_list_layout, this, true);

        pager = (AdViewlistPager) findViewById(R.id.advidew_pager_list);
        // Registering here is how the pager's page changes reach onPageSelected below.
        pager.setmPageChangeListener(this);

        indicatorContainer = (LinearLayout) findViewById(R.id.ll_indicator_content);
        initIndicators();

    }


    public void refreshAds() {
        // If an ad is already held for the list placement, only its composite is updated;
        // otherwise a new request is made with SourceDataListener as the callback for this view.
        if (NativeAdManager.getInstance().hasAd("FACEBOOK_PLACEMENT_ID_LIST")) {
            Log.d("launcher", "sourceDataChange: reloadCompositeAds");
            NativeAdManager.getInstance().updateCompositeAd("FACEBOOK_PLACEMENT_ID_LIST");
        } else {
            Log.d("launcher", "sourceDataChange: start ads");
            NativeAdManager.getInstance()
                .requestAd("FACEBOOK_PLACEMENT_ID_LIST", 4, 1200000L,
                    new SourceDataListener(this));
        }

        // pager is null when the context-only constructor was used, so the refresh is skipped in
        // that case.
        if (pager != null) {
            pager.refresh();
        }
    }


    private void initIndicators() {
        indicatorsAdded = false;
        indicators = new ArrayList<View>();
        // Each dot gets a 15 × 15 dp slot, converted to pixels, and shows its bitmap centred
        // without scaling.
        indicatorParams = new ViewGroup.LayoutParams(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(15));
        normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.change_pager_tip);
        selectedBitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.change_pager_tip_selected);

        // pageCount must be at least 1, because the first dot is marked as selected after this
        // loop.
        for (int i = 0; i < pageCount; i++) {
            ImageView in = new ImageView(getContext());
            in.setLayoutParams(indicatorParams);
            in.setImageBitmap(normalBitmap);
            in.setScaleType(ImageView.ScaleType.CENTER);
            indicators.add(in);
        }

        ((ImageView) indicators.get(0)).setImageBitmap(selectedBitmap);

    }


    @Override
    public void onPageSelected(int position) {
        // Exactly one dot shows the selected bitmap; a position outside the list leaves every dot
        // normal.
        for (int i = 0; i < indicators.size(); i++) {
            if (i == position) {
                ((ImageView) indicators.get(i)).setImageBitmap(selectedBitmap);
            } else {
                ((ImageView) indicators.get(i)).setImageBitmap(normalBitmap);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The flag makes sure the dots are added only once, even though onMeasure runs many times.
        if (!indicatorsAdded) {
            for (int j = 0; j < indicators.size(); j++) {
                indicatorContainer.addView(indicators.get(j));
            }
            if (indicators.size() <= 1) {
                indicatorContainer.setVisibility(GONE);
            }
            indicatorsAdded = true;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
