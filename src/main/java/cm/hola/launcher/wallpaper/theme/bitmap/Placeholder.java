/*
 * Declares an empty package-private class with no members.
 */
package cm.hola.launcher.wallpaper.theme.bitmap;

class Placeholder {}
