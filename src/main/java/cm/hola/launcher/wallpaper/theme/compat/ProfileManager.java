/*
 * Converts between user profiles, wrapped in AppInfoList, and the serial numbers UserManager gives
 * them, and decorates labels for a profile; a single lazily made instance per process holds the
 * application context.
 */
package cm.hola.launcher.wallpaper.theme.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

/**
 * Maps users to the serial numbers stored in the items table.
 */
public class ProfileManager {
    private static ProfileManager instance;
    private final Context context;
    private final UserManager userManager;

    private ProfileManager(Context context) {
        this.context = context;
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager(context.getApplicationContext());
        }
        return instance;
    }

    public long getSerialNumber(AppInfoList user) {
        return userManager.getSerialNumberForUser(user.getUser());
    }

    /** The user of the serial number, or null when there is none. */
    public AppInfoList getUser(int serial) {
        // UserManager returns null for a serial with no matching user, such as a removed profile,
        // and that null is passed on rather than wrapped.
        UserHandle user = userManager.getUserForSerialNumber(serial);
        return user == null ? null : new AppInfoList(user);
    }

    /**
     * Returns the label as the package manager decorates it for that user's profile, so the text
     * can show which profile an app belongs to.
     */
    public CharSequence getBadgedLabel(String label, AppInfoList user) {
        return context.getPackageManager().getUserBadgedLabel(label, user.getUser());
    }
}
