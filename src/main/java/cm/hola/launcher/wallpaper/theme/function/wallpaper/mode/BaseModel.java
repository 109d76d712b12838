package cm.hola.launcher.wallpaper.theme.function.wallpaper.mode;

import java.io.Serializable;

/**
 * Base of the wallpaper models. Models travel between screens as Intent extras, so they are
 * Serializable.
 */
public class BaseModel implements Serializable {
}
