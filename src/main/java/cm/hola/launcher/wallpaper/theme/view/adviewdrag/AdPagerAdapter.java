/*
 * Supplies a fixed list of page views to the pager. Each time a page is instantiated, it fills up
 * to four container slots on that page with the pager's ad views. For each ad that reports a
 * successful load, it hides the matching dot image. The dot references are written back onto the
 * shared pager object on every call, so after several pages are built they refer to the latest
 * page's views. setPrimaryItem stores the current position in the pager's lastPage and notifies
 * its pageChangeListener, so that listener must be set before the adapter is used.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.AdBaseView;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter
{
    /**
     * Owning pager. Its dot fields, ads list, lastPage and pageChangeListener are all read or
     * written by this adapter.
     */
    final AdViewlistPager pager;
    /**
     * Page views indexed by adapter position. getCount, instantiateItem and destroyItem all index
     * into this list, so its size must stay in step with what the pager was last told.
     */
    private List<View> views;

    public AdPagerAdapter(AdViewlistPager pager, List list)
    {
        this.pager = pager;
        // The list is stored by reference, not copied.
        views = list;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // The pager only asks for positions below getCount, that is below views.size().
        View contentView = views.get(i);

        RelativeLayout rel1 = (RelativeLayout) contentView.findViewById(R.id.rel_adview_contain1);
        RelativeLayout rel2 = (RelativeLayout) contentView.findViewById(R.id.rel_adview_contain2);
        RelativeLayout rel3 = (RelativeLayout) contentView.findViewById(R.id.rel_adview_contain3);
        RelativeLayout rel4 = (RelativeLayout) contentView.findViewById(R.id.rel_adview_contain4);

        pager.firstDot = (ImageView) contentView.findViewById(R.id.img_adview1);
        pager.secondDot = (ImageView) contentView.findViewById(R.id.img_adview2);
        pager.thirdDot = (ImageView) contentView.findViewById(R.id.img_adview3);
        pager.fourthDot = (ImageView) contentView.findViewById(R.id.img_adview4);

        // Only the first four ads are placed, and index j picks the slot. With six ads, indices 4
        // and 5 fall to the default branch and are skipped.
        if (pager.ads.size() > 0)
        {
            for (int j = 0; j < pager.ads.size(); j++)
            {
                switch (j)
                {
                    case 0:
                        AdBaseView ads01 = (AdBaseView) pager.ads.get(j);
                        // The dot is hidden only for a loaded ad. An ad that has not loaded is
                        // still added to its slot, and its dot stays as it was.
                        if (ads01.getIsLoadSuccessed())
                        {
                            pager.firstDot.setVisibility(View.GONE);
                        }
                        // Clearing the slot first drops whatever an earlier instantiation put
                        // there, so each slot holds a single ad.
                        rel1.removeAllViews();
                        rel1.addView(ads01);
                        break;
                    case 1:
                        AdBaseView ads02 = (AdBaseView) pager.ads.get(j);
                        if (ads02.getIsLoadSuccessed())
                        {
                            pager.secondDot.setVisibility(View.GONE);
                        }
                        rel2.removeAllViews();
                        rel2.addView(ads02);
                        break;
                    case 2:
                        AdBaseView ads03 = (AdBaseView) pager.ads.get(j);
                        if (ads03.getIsLoadSuccessed())
                        {
                            pager.thirdDot.setVisibility(View.GONE);
                        }
                        rel3.removeAllViews();
                        rel3.addView(ads03);
                        break;
                    case 3:
                        AdBaseView ads04 = (AdBaseView) pager.ads.get(j);
                        if (ads04.getIsLoadSuccessed())
                        {
                            pager.fourthDot.setVisibility(View.GONE);
                        }
                        rel4.removeAllViews();
                        rel4.addView(ads04);
                        break;
                    default:
                        break;
                }
            }
        }
        // The page view is attached and also returned as the key object, which isViewFromObject
        // matches by identity.
        viewgroup.addView(contentView);
        return views.get(i);
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        // Removes the view by position. This is the same view as obj, because instantiateItem
        // returned views.get(i).
        viewgroup.removeView(views.get(i));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        // The pager can call this several times for the same position, so onPageSelected may fire
        // repeatedly with the same number.
        pager.lastPage = position;
        pager.pageChangeListener.onPageSelected(pager.lastPage);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
