/*
 * Un-hides an app when, in adding mode, a touch goes down on the top-left corner of its icon. It
 * removes the app from the static hiddenApps and hideList, adds its package#class key to
 * showAgainList, saves hideList through the activity and refreshes the grid.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.MotionEvent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.config.CellSize;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

class RemoveAppTouchListener implements View.OnTouchListener {
    final PrivateAppAdapter adapter;
    final AppInfo app;

    RemoveAppTouchListener(PrivateAppAdapter outer, AppInfo app) {
        adapter = outer;
        this.app = app;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PrivateAppActivity.isAddingApps) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    CellSize cellSize = ThemeModel.getInstance().getDeviceProfile().getCellSize();
                    // 点击图标左上角的区域时移除该应用
                    if (event.getX() >= 0 && event.getX() <= ((cellSize.iconSize * 3) / 5) && event.getY() >= 0 && event.getY() <= ((cellSize.iconSize * 3) / 5)) {
                        PrivateAppActivity.hiddenApps.remove(app);
                        // Emptying hiddenApps also leaves select mode.
                        if (PrivateAppActivity.hiddenApps.size() == 0)
                            PrivateAppActivity.isSelectMode = false;
                        // Entries are keyed as package name, a hash sign and class name, the same
                        // form matched against hideList below.
                        PrivateAppActivity.showAgainList.add(app.componentName.getPackageName() + "#" + app.componentName.getClassName());
                        for (int i = 0; i < PrivateAppActivity.hideList.size(); i++) {
                            if (PrivateAppActivity.hideList.get(i).equals(app.componentName.getPackageName() + "#" + app.componentName.getClassName())) {
                                PrivateAppActivity.hideList.remove(i);
                            }
                        }

                        adapter.activity.saveHiddenList(PrivateAppActivity.hideList);
                        adapter.activity.refreshGrid();
                        // Consuming the down event skips the view's own touch handling for this
                        // gesture, so no click follows; touches elsewhere return false and reach
                        // the normal handlers.
                        return true;
                    }
                    break;

            }
        }
        return false;


    }
}
