/*
 * Holds one point of a pattern lock grid: its drawing position, an index that starts at 0 and a
 * PatternState that starts as ENORMALSTATE.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

public class PatternPoint {
    final PatternLockView lockView;
    public float posX;
    public float posY;
    public int index;
    public PatternState state;

    public PatternPoint(PatternLockView lockView, float x, float y) {
        super();

        this.lockView = lockView;
        index = 0;
        state = PatternState.ENORMALSTATE;
        posX = x;
        posY = y;
    }
}
