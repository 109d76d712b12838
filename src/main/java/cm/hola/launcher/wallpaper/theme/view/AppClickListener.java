/*
 * Handles taps on an app icon in the app-selection grid. It puts the lock mark on the tapped icon,
 * redraws it, and passes the item stored in the icon's tag to the module's listener.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

class AppClickListener implements View.OnClickListener
{

    AppClickListener(PaperViewSelectAppMoudle module)
    {
        this.module = module;
    }
    
    @Override
    public void onClick(View view)
    {
        BubbleTextView bubbletextview = (BubbleTextView)view;
        bubbletextview.setPrivateAppIconLocked(true);
        bubbletextview.invalidate();
        ItemInfo iteminfo = (ItemInfo)view.getTag();
        // appItemListener is static and read through the class, so it must be set before the first
        // tap or this call throws NullPointerException.
        PaperViewSelectAppMoudle.appItemListener.onAppSelected(iteminfo);
    }
    
    final PaperViewSelectAppMoudle module;
}
