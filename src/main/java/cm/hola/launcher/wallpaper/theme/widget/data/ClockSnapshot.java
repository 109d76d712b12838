/*
 * Value holder for one clock reading: the formatted weekday, date, month and day strings plus four
 * time digits. DigitalClockData.updateClock fills it in and builds a new instance on every update.
 */
package cm.hola.launcher.wallpaper.theme.widget.data;

public class ClockSnapshot {

    public String getWeekday() {
        return weekday;
    }

    /**
     * Returns the internal array itself, so callers share it with this snapshot.
     */
    public int[] getDigits() {
        return digits;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    String weekday;
    int[] digits;
    String date;
    String month;
    String day;

    final DigitalClockData owner;

    public ClockSnapshot(DigitalClockData owner) {
        this.owner = owner;
        this.digits = new int[4];
    }
}
