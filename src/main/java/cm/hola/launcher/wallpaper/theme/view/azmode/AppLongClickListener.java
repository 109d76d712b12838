/*
 * Handles a long press on an app icon. It closes any open popup, builds a PopupWindow with an info
 * entry and a remove entry, and shows it centred above the pressed view. The AppInfo comes from
 * the view's tag. Whether the remove entry shows, and the popup's height, depend on whether the
 * installed package is a system app. The popup is stored in owner.popupWindow so dismissPopup and
 * both entry listeners can close it.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

import java.util.List;

class AppLongClickListener implements View.OnLongClickListener {

    final SortAppsCustomizeView owner;

    AppLongClickListener(SortAppsCustomizeView owner) {
        this.owner = owner;

    }

    @Override
    public boolean onLongClick(View v) {
        // Only one popup is kept: any open one is closed before owner.popupWindow is replaced.
        owner.dismissPopup();
        final AppInfo appInfo = (AppInfo) v.getTag();
        final View ll = View.inflate(owner.getContext(),
                R.layout.a_z_mode_remove_app,
                null);
        // The width comes from a dimension resource. The height is set below from the system-app
        // check, and stays WRAP_CONTENT if the package is not found.
        owner.popupWindow = new PopupWindow(ll,
                owner.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.foto_az_mode_poupwindow_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, false);

        View lineView = ll.findViewById(R.id.foto_popup_item_line);

        View infoll = ll
                .findViewById(R.id.ll_app_infomation);
        infoll.setOnClickListener(new AppDetailsClickListener(this, appInfo));

        View removell = ll
                .findViewById(R.id.ll_remove_app);
        removell.setOnClickListener(new RemoveAppClickListener(this, appInfo));
        String strName = appInfo.getIntent().getComponent().getPackageName();

        // Scans the installed packages and stops at the first one whose name equals the app's
        // package.
        List<PackageInfo> packages = owner.getContext().getPackageManager().getInstalledPackages(
                0);
        for (PackageInfo packageInfo : packages) {
            if (strName.equals(packageInfo.applicationInfo.packageName)) {
                // System apps can't be removed, so the remove entry is hidden for them
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    removell.setVisibility(View.VISIBLE);
                    owner.popupWindow.setHeight(owner.getResources()
                            .getDimensionPixelOffset(R.dimen.foto_az_mode_poupwindow_height_1));
                } else {
                    removell.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    owner.popupWindow.setHeight(owner.getResources()
                            .getDimensionPixelOffset(R.dimen.foto_az_mode_poupwindow_height_2));
                }
                break;
            }
        }

        owner.popupWindow
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        owner.popupWindow
                .setAnimationStyle(R.style.Animations_PopDownMenu_Center);
        // With a background set, making the popup focusable and outside-touchable lets a touch
        // outside it close it.
        owner.popupWindow.setFocusable(true);
        owner.popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // x centres the popup over the view: e.g. a view at x=100 with width 80 and a popup 200
        // wide gives 100 - (200-80)/2 = 40. y places the popup's bottom 10 px below the view's top
        // edge.
        owner.popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                (location[0] - (owner.popupWindow.getWidth() - v.getWidth()) / 2),
                location[1] - owner.popupWindow.getHeight() + 10);
        // Returns false, so the long press is reported as not consumed.
        return false;
    }
}
