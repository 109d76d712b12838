package cm.hola.launcher.wallpaper.theme.control;

/**
 * Told when a scheduled utils.DelayTimer runs out.
 */
public interface DelayTimerListener {
    void onTimerExpired();
}
