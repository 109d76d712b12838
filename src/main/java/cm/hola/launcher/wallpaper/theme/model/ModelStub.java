/*
 * Empty package-private class with no fields or methods.
 */
package cm.hola.launcher.wallpaper.theme.model;

class ModelStub {
 }
