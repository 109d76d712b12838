/*
 * Hands an item list to the model's current callbacks through bindItems. If no callbacks are set
 * at run time, the list is dropped.
 */
package cm.hola.launcher.wallpaper.theme.model;

import java.util.ArrayList;

class ListUpdateTask implements Runnable {
    final LauncherModel owner;
    final ArrayList items;
    ListUpdateTask(LauncherModel context, ArrayList items) {
    	this.owner= context;
        this.items = items;
    }

    @Override
    public void run() {
        LauncherCallbacks cb = owner.getCallbacks();
        if (cb != null) {
            cb.bindItems(items);
        }
    }
}
