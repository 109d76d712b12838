package cm.hola.launcher.wallpaper.theme.view;

import android.view.View;

/**
 * A tap on a shortcut plays its bounce; the launch follows when it ends (AnimationEndListener).
 */
class ItemClickListener implements View.OnClickListener {
    final CustomizeItemAppView owner;

    ItemClickListener(CustomizeItemAppView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.playClickAnimation(v);
    }
}
