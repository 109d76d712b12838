package cm.hola.launcher.wallpaper.theme.function.hideapp;

/**
 * Stages of the password screen, from no password set through entry, result and first setup.
 */
public enum PasswordMode {
    NOPWD, // 未设置密码
    ENTERPWD, // 请输入密码
    ERRORPWD, // 密码错误
    RIGHTPWD, // 密码正确
    FIRSTSETPWD, // 初次设置密码
    NORMAL, // 正常状态
}
