/*
 * Pages a fixed list of prebuilt views for PagerViewSelectApp's ViewPager, adding and removing
 * each page view in the container by position. Each page view is its own key object, so
 * isViewFromObject compares by identity, and setPrimaryItem keeps the pager's page indicators in
 * step with the shown page.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cm.hola.launcher.wallpaper.theme.R;

import java.util.List;

public class AppPagerAdapter extends PagerAdapter {
    final PagerViewSelectApp app;
    private List<View> views;

    public AppPagerAdapter(PagerViewSelectApp outer, List views){
        app = outer;
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Returning the view itself makes it the key that isViewFromObject later matches against.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Gives the indicator at the current position the current-page drawable and every other
        // one the default; e.g. position 2 of 4 highlights only the third dot. Assumes indicators
        // has one entry per page.
        for (int i = 0; i < app.indicators.size(); i++) {
            if (i == position) {
                ((View)(app.indicators.get(i))).setBackgroundResource(R.drawable.ic_pageindicator_current);
            }
            else{
                ((View)(app.indicators.get(i))).setBackgroundResource(R.drawable.ic_pageindicator_default);
            }
        }
        super.setPrimaryItem(container, position, object);
    }


}
