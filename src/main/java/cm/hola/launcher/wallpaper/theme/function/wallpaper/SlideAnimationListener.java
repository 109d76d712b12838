package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.view.animation.Animation;

/**
 * Listens to the chrome's slide animations; the animations keep their end position by themselves.
 */
class SlideAnimationListener implements Animation.AnimationListener {
    final WallpaperImageShowActivity activity;

    SlideAnimationListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
