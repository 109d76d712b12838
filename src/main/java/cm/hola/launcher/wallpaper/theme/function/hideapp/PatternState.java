package cm.hola.launcher.wallpaper.theme.function.hideapp;

/**
 * Display states of a pattern point: normal, pressed, error and correct.
 */
public enum PatternState {
    ENORMALSTATE, // 正常状态
    EPRESSSTATE, // 按下状态
    EERRORSTATE, // 错误状态
    ERIGHTSTATE // 正确状态
}
