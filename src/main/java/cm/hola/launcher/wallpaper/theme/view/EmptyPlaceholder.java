/*
 * Declares a class with no fields, methods or behaviour.
 */
package cm.hola.launcher.wallpaper.theme.view;

class EmptyPlaceholder
{
}
