/*
 * Routes clicks on the wifi, bluetooth, bell and brightness items to the matching toggle method on
 * the container, chosen by the clicked view's id. Clicks from any other view are ignored.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;

class ContainerClickListener implements View.OnClickListener
{
    /**
     * Receives every toggle call made by this listener.
     */
    final AdViewContainter container;

    ContainerClickListener(AdViewContainter containter)
    {
        this.container = containter;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.wifi_item:
                container.toggleWifi();
                break;
            case R.id.bluetooth_item:
                container.toggleBluetooth();
                break;
             case R.id.bell_item:
                container.toggleBell();
                break;
            case R.id.brighness_item:
                container.toggleBrightness();
                break;
            default:
                break;
        }
    }
}
