/*
 * Callback interface that receives each fresh ClockSnapshot after a clock update.
 */
package cm.hola.launcher.wallpaper.theme.widget.data;

public interface ClockListener {
    public void onClockChanged(ClockSnapshot snapshot);
}
