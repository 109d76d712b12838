package cm.hola.launcher.wallpaper.theme.utils;

/**
 * The kind of a character, as CharTypeUtils classifies it.
 */
public enum CallStateListener {
    NUM, CHINESE, ALPHABET, ELSE
}
