package android.app.wallpaper;

/**
 * Test support, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this class (added
 * in API 36) in a method signature, and SDK 35's android-all lacks it, so WallpaperManager could not
 * be loaded in tests without this empty stand-in.
 */
public final class WallpaperDescription {
}
