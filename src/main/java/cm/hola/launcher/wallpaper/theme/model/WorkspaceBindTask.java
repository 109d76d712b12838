/*
 * Places each new app from the list on the desktop and reports the result to the launcher. It
 * works on a copy of the screen ids taken under the model lock. For each usable app it asks
 * findScreenForItem for a free cell and writes a shortcut row to the database. Screens created
 * along the way are saved in order before the bind is queued through model.enqueue.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo2;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

import java.util.ArrayList;

/**
 * Puts a shortcut of each newly installed app in the first free cell of the desktop (on a new
 * screen after the last when none is free), and binds them if the callbacks are still current.
 */
class WorkspaceBindTask implements Runnable {
    final LauncherModel model;
    final Context context;
    final ArrayList<ItemInfo> apps;
    final LauncherCallbacks callbacks;

    WorkspaceBindTask(LauncherModel model, Context context, ArrayList<ItemInfo> apps, long bindTime,
                      LauncherCallbacks callbacks) {
        this.model = model;
        this.context = context;
        this.apps = apps;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        final ArrayList<Long> newScreens = new ArrayList<Long>();
        final ArrayList<ItemInfo> added = new ArrayList<ItemInfo>();
        ArrayList<Long> screens;
        synchronized (LauncherModel.modelLock) {
            // This is a copy, so screens appended below do not touch the shared list. The new
            // order reaches the model only through updateWorkspaceScreenOrder.
            screens = new ArrayList<Long>(LauncherModel.screenIds);
        }
        for (ItemInfo app : apps) {
            Intent intent = app.getIntent();
            if (!(app instanceof AppInfo) || intent == null
                    || LauncherModel.isShortcutInstalled(context, String.valueOf(app.title), intent, app.user)) {
                continue;
            }
            Pair<Long, int[]> place = LauncherModel.findScreenForItem(context, intent.getComponent().getPackageName(),
                    intent, 1, screens);
            if (place == null) {
                // The new id is one past the highest existing id, and at least 1: screens [0, 3]
                // give 4, and an empty list gives 1. It is added to screens so the next app's
                // search includes it.
                long screenId = 1;
                for (long id : screens) {
                    screenId = Math.max(screenId, id + 1);
                }
                screens.add(screenId);
                newScreens.add(screenId);
                place = new Pair<Long, int[]>(screenId, new int[]{0, 0});
            }
            AppInfo2 shortcut = ((AppInfo) app).makeShortcut();
            shortcut.type = 1008;
            // -100 is the desktop container, and 1008 above marks a plain shortcut. The cell comes
            // from findScreenForItem, or is 0,0 on a new screen.
            LauncherModel.addItemToDb(context, shortcut, -100L, place.first, place.second[0], place.second[1], false);
            added.add(shortcut);
        }
        if (!newScreens.isEmpty()) {
            model.updateWorkspaceScreenOrder(context, screens);
        }
        if (added.isEmpty()) {
            return;
        }
        model.enqueue(new Runnable() {
            @Override
            public void run() {
                if (model.isCurrentCallback(callbacks)) {
                    callbacks.bindItems(newScreens, added, new ArrayList<ItemInfo>(), new ArrayList<AppInfo>());
                }
            }
        });
    }
}
