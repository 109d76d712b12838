/*
 * Orders AppInfo items for sorting. Items without a user come first. Items with different users
 * are ordered by the user's string form. Items with the same user are ordered by trimmed title
 * through the supplied Collator, falling back to sortKey when both titles are null. A
 * NullPointerException during the comparison is logged to Crashlytics and Flurry, and the default
 * result is returned.
 */
package cm.hola.launcher.wallpaper.theme.model;

import com.crashlytics.android.Crashlytics;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

final class AppNameComparator implements Comparator<AppInfo> {
    /**
     * Decides the locale-aware order of titles and is shared by every comparison.
     */
    final Collator collator;
    AppNameComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public final int compare(AppInfo a, AppInfo b) {
    	return compareItems(a, b);
    }

    public final int compareItems(AppInfo a, AppInfo b) {
        // Starts at 1, so after a NullPointerException, for example a null item, a sorts after b.
        int ret = 1;
        try {
            if (a.user == null || b.user == null) {
                // Items without a user sort first and are equal to each other.
                ret = (a.user == null ? 0 : 1) - (b.user == null ? 0 : 1);
            } else if (a.user.equals(b.user)) {
                if (a.title != null && b.title != null) {
                    // Trimming keeps surrounding spaces from changing the order, so " Mail" and
                    // "Mail" compare as equal.
                    ret = collator.compare(a.title.toString().trim(), b.title.toString()
                            .trim());
                } else if (a.title != null && b.title == null) {
                    // A titled item sorts after an untitled one with the same user.
                    ret = 1;
                } else if (a.title == null && b.title != null) {
                    ret = -1;
                } else {
                    // Both untitled: a null sortKey sorts before a non-null one, and two non-null
                    // keys use their own compareTo.
                    ret = a.sortKey == null ? (b.sortKey == null ? 0 : -1)
                            : (b.sortKey == null ? 1 : a.sortKey.compareTo(b.sortKey));
                }
            } else {
                // Different users are ordered by their toString text, not by equals.
                ret = a.user.toString().compareTo(b.user.toString());
            }
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
            // Event parameters for Flurry; a null item is recorded as an empty string.
            Map<String, String> map = new HashMap<String, String>();
            map.put("AppInfoA", null == a ? "" : a.toString());
            map.put("AppInfoB", null == b ? "" : b.toString());
            com.flurry.android.FlurryAgent.logEvent("AppNameComparatorException", map);
        }
        return ret;
    }
}
