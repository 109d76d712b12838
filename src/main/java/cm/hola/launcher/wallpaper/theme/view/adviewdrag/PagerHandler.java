/*
 * Handler that, on any message, gives the pager a fresh AdPagerAdapter built from its pageViews,
 * so the pages are instantiated again and their ad slots are refilled.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.os.Handler;
import android.os.Message;

class PagerHandler extends Handler
{
    final AdViewlistPager pager;

    PagerHandler(AdViewlistPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        pager.setAdapter(new AdPagerAdapter(pager, pager.pageViews));
        super.handleMessage(msg);
    }
}
