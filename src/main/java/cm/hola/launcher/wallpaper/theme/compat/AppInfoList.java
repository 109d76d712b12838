/*
 * Wraps a UserHandle so a profile can be compared and hashed as a value: myUser wraps the calling
 * process's own user, and equals, hashCode and toString all defer to that handle.
 */
package cm.hola.launcher.wallpaper.theme.compat;

import android.os.Process;
import android.os.UserHandle;

/**
 * The user (profile) an app or item belongs to.
 */
public class AppInfoList {
    private final UserHandle user;

    AppInfoList(UserHandle user) {
        this.user = user;
    }

    public static AppInfoList myUser() {
        return new AppInfoList(Process.myUserHandle());
    }

    UserHandle getUser() {
        return user;
    }

    @Override
    public boolean equals(Object o) {
        // Null or any other type gives false through instanceof.
        return o instanceof AppInfoList && user.equals(((AppInfoList) o).user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }

    @Override
    public String toString() {
        return user.toString();
    }
}
