package cm.hola.launcher.wallpaper.theme.function.wallpaper.mode;

/**
 * Told when the user taps a gallery image without moving or zooming it.
 */
public interface TouchImageListener {
    public abstract void onTap(TouchImageView view);
}
