/*
 * Pager adapter over a fixed list of prebuilt page views. Each page is added to the container when
 * it is created and removed when destroyed, and the view itself is the key object. When a page
 * becomes primary, the module's indicator images are updated so that only that page's indicator
 * shows the current bitmap.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class PaperPagerAdapter
  extends PagerAdapter
{
  private List<View> pages;
  
  public PaperPagerAdapter(PaperViewSelectAppMoudle module, List<View> list)
  {
    this.module = module;
    this.pages = list;
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    // The page view is returned as the key, which isViewFromObject relies on.
    container.addView((View)this.pages.get(position));
    
    return this.pages.get(position);
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)this.pages.get(position));
  }
  
  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object)
  {
    // highlight the indicator of the shown page
    for (int i = 0; i < this.module.indicatorViews.size(); i++) {
      // Indicator i is matched to page i; every other indicator gets the default bitmap.
      if (i == position) {
        ((ImageView)this.module.indicatorViews.get(i)).setImageBitmap(this.module.currentIndicatorBitmap);
      } else {
        ((ImageView)this.module.indicatorViews.get(i)).setImageBitmap(this.module.defaultIndicatorBitmap);
      }
    }
    super.setPrimaryItem(container, position, object);
  }
  
  @Override
  public int getCount()
  {
    return this.pages.size();
  }
  
  @Override
  public boolean isViewFromObject(View container, Object object)
  {
    // Identity comparison works because instantiateItem returns the page view itself.
    return container == object;
  }
  
    final PaperViewSelectAppMoudle module;
}
