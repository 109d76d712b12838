/*
 * Holds the four edges of a rectangle as floats, with no behaviour.
 */
package cm.hola.launcher.wallpaper.theme.view;

final class FloatRect
{
  float bottom;
  float left;
  float right;
  float top;
}
