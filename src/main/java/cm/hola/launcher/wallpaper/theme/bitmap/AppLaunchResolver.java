/*
 * Maps a numeric id to an installed app's launch target as a "package/class" string, or null when
 * nothing fits. Each resolver first checks a fixed list of known components through
 * findInstalledComponent, which prefers a system app. For most categories it then falls back to
 * intent URIs through resolveIntentUri, which returns the launcher activity of the package that
 * handles the intent. Gallery, calendar and calculator have no such fallback. dialIntent and
 * messageIntent return Intent objects through resolveFirstIntent instead. Every lookup uses the
 * PackageManager from LauncherApplication.getInstance().
 */
package cm.hola.launcher.wallpaper.theme.bitmap;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import cm.hola.launcher.wallpaper.theme.LauncherApplication;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class AppLaunchResolver {

    /**
     * Sends each id to one resolver, and ids not in the switch return null. Any resolver can also
     * return null when no listed component or intent fits the device.
     */
    public static String resolveAppComponent(int id) {
        switch (id) {
            case 1012:
                return resolveDialer();
            case 1005:
                return resolveContacts();
            case 1013:
                return resolveMessaging();
            case 1004:
                return resolveBrowser();
            case 1007:
                return resolveSettings();
            case 1011:
                return resolveDownloads();
            case 1001:
                return resolveGallery();
            case 1002:
                return resolveCamera();
            case 1009:
                return resolveCalendar();
            case 1010:
                return resolveClock();
            case 1008:
                return resolveCalculator();
            default:
                return null;
        }
    }

    /**
     * Components are checked first. The URIs are tried only when none is installed, in list order,
     * so DIAL is used ahead of CALL_BUTTON and CALL when several of them have a usable handler.
     */
    private static String resolveDialer() {
	    final List<String> commonComponentList = new ArrayList<String>();
	    commonComponentList.add("com.android.contacts/com.android.contacts.activities.TwelveKeyDialer");
	    commonComponentList.add("com.android.dialer/com.android.dialer.DialtactsActivity");


        String componentName = findInstalledComponent(commonComponentList);
        if (componentName == null) {
            final List<String> commonUriList = new ArrayList<String>();
            // Intent.parseUri reads this fragment form and takes the action between "#Intent;" and
            // "end". The resulting intent carries no data URI.
            commonUriList.add("#Intent;action=android.intent.action.DIAL;end");
            commonUriList.add("#Intent;action=android.intent.action.CALL_BUTTON;end");
            commonUriList.add("#Intent;action=android.intent.action.CALL;end");

            componentName = resolveIntentUri(commonUriList);
        }

        return componentName;
    }

    private static String resolveContacts() {
	    final List<String> commonComponentList = new ArrayList<String>();
	    // Order matters only among equals: a system package wins wherever it sits, and otherwise
	    // the earlier installed entry is returned.
	    commonComponentList.add("com.google.android.contacts/com.android.contacts.activities.PeopleActivity");
	    commonComponentList.add("com.android.contacts/com.android.contacts.activities.PeopleActivity");

        String componentName = findInstalledComponent(commonComponentList);
        if (componentName == null) {
            final List<String> commonUriList = new ArrayList<String>();
            // The type= part sets the intent's MIME type, so only activities that declare this
            // directory type for VIEW will match.
            commonUriList.add("#Intent;action=android.intent.action.VIEW;type=vnd.android.cursor.dir/person;end");

            componentName = resolveIntentUri(commonUriList);
        }

        return componentName;
    }

    private static String resolveMessaging() {
	    final List<String> commonComponentList = new ArrayList<String>();
	    commonComponentList.add("com.android.mms/com.android.mms.ui.ConversationList");
	    commonComponentList.add("com.google.android.apps.messaging/com.google.android.apps.messaging.ui.ConversationListActivity");
	    commonComponentList.add("com.google.android.talk/com.google.android.talk.SigningInActivity");

        String componentName = findInstalledComponent(commonComponentList);
        if (componentName == null) {
            final List<String> commonUriList = new ArrayList<String>();
	        // These are the same two intents that messageIntent builds, but here the result is the
	        // handling package's launcher activity as a string.
	        commonUriList.add("#Intent;action=android.intent.action.MAIN;type=vnd.android-dir/mms-sms;end");
	        commonUriList.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end");
	        // Without "#Intent", parseUri makes a VIEW intent with this data. resolveIntentUri
	        // only reaches these entries if every earlier entry fails to parse or to resolve.
	        commonUriList.add("sms:");
	        commonUriList.add("smsto:");
	        commonUriList.add("mms:");
	        commonUriList.add("mmsto:");

            componentName = resolveIntentUri(commonUriList);
        }

        return componentName;
    }

    /**
     * A system browser is preferred even when it is listed late. Example: if the second entry is
     * installed as a user app and the ninth as a system app, the ninth is returned.
     */
    private static String resolveBrowser() {
	    final List<String> commonComponentList = new ArrayList<String>();
	    commonComponentList.add("com.android.browser/com.android.browser.BrowserActivity");
	    commonComponentList.add("com.android.chrome/com.google.android.apps.chrome.Main");
	    commonComponentList.add("com.google.android.browser/com.android.browser.BrowserActivity");
	    commonComponentList.add("com.sec.android.app.sbrowser/com.sec.android.app.sbrowser.OfflinePageActivity");
	    commonComponentList.add("com.UCMobile.intl/com.UCMobile.main.UCMobile");
	    commonComponentList.add("com.UCMobile/com.UCMobile.main.UCMobile");
	    commonComponentList.add("com.sec.android.app.sbrowser/com.sec.android.app.sbrowser.SBrowserMainActivity");
	    commonComponentList.add("com.htc.sense.browser/com.htc.sense.browser.BrowserActivity");
	    commonComponentList.add("com.opera.browser/com.opera.Opera");

        String componentName = findInstalledComponent(commonComponentList);
        if (componentName == null) {
            final List<String> commonUriList = new ArrayList<String>();
            commonUriList.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_BROWSER;end");
            // Without "#Intent", parseUri turns this into a VIEW intent with this URL as data,
            // which web browsers register to handle.
            commonUriList.add("http://www.google.com/");

            componentName = resolveIntentUri(commonUriList);
        }

        return componentName;
    }

    /**
     * All four entries share one package and differ only in class, so getActivityInfo decides
     * which class this device actually has.
     */
    private static String resolveSettings() {
	    final List<String> commonComponentList = new ArrayList<String>();
	    commonComponentList.add("com.android.settings/com.android.settings.MiuiSettings");
	    commonComponentList.add("com.android.settings/com.android.settings.HWSettings");
	    commonComponentList.add("com.android.settings/com.android.settings.Settings");
	    commonComponentList.add("com.android.settings/com.andorid.settings.SettingsEMUI");

        String componentName = findInstalledComponent(commonComponentList);
        if (componentName == null) {
            final List<String> commonUriList = new ArrayList<String>();
            commonUriList.add("#Intent;action=android.settings.SETTINGS;end");

            componentName = resolveIntentUri(commonUriList);
        }

        return componentName;
    }

    private static String resolveDownloads() {
	    final List<String> commonComponentList = new ArrayList<String>();
        commonComponentList.add("com.android.providers.downloads.ui/com.android.providers.downloads.ui.DownloadList");
        commonComponentList.add("com.android.providers.downloads/com.android.providers.downloads.ui.DownloadList");

        String componentName = findInstalledComponent(commonComponentList);
        if (componentName == null) {
            final List<String> commonUriList = new ArrayList<String>();
            // A single-entry URI list, so null is returned if VIEW_DOWNLOADS has no default
            // handler and no single system handler.
            commonUriList.add("#Intent;action=android.intent.action.VIEW_DOWNLOADS;end");

            componentName = resolveIntentUri(commonUriList);
        }

        return componentName;
    }

    /**
     * There is no URI fallback here, so the method returns null when none of the listed components
     * is installed.
     */
    private static String resolveGallery() {
	    final List<String> commonComponentList = new ArrayList<String>();
        commonComponentList.add("com.meizu.media.gallery/com.meizu.media.gallery.GalleryActivity");
        commonComponentList.add("com.miui.gallery/com.miui.gallery.app.Gallery");
        commonComponentList.add("com.cooliris.media/com.cooliris.media.Gallery");
        commonComponentList.add("com.sonyericsson.album/com.sonyericsson.album.MainActivity");
        commonComponentList.add("com.sec.android.gallery3d/com.sec.android.gallery3d.app.Gallery");
        commonComponentList.add("com.android.gallery3d/com.android.gallery3d.app.GalleryActivity");
        commonComponentList.add("com.google.android.gallery3d/com.android.gallery3d.app.GalleryActivity");
        commonComponentList.add("com.htc.album/com.htc.album.CollectionsActivity");
        commonComponentList.add("com.motorola.gallery/com.motorola.gallery.TopScreen");
        commonComponentList.add("com.motorola.gallery/com.motorola.gallery.LaunchActivity");
        commonComponentList.add("com.motorola.blurgallery/com.motorola.cgallery.Dashboard");
        commonComponentList.add("com.htc.album/com.htc.album.AlbumTabSwitchActivity");
        commonComponentList.add("com.htc.album/com.htc.album.AlbumMain.ActivityMainDropList");
        commonComponentList.add("com.htc.album/com.htc.album.AlbumMain.ActivityMainCarousel");
        commonComponentList.add("com.android.sec.gallery3d/com.android.sec.gallery3d.app.Gallery");
        commonComponentList.add("com.android.gallery3d/com.android.gallery3d.app.Gallery");
        commonComponentList.add("com.android.gallery/com.android.gallery.ui.MainActivity");
        commonComponentList.add("com.android.gallery/com.android.camera.GalleryPicker");
        commonComponentList.add("com.google.android.gallery3d/com.android.gallery3d.app.Gallery");
        commonComponentList.add("com.motorola.MotGallery2/com.android.gallery3d.app.GalleryActivity");
        commonComponentList.add("com.google.android.apps.photos/com.google.android.apps.photos.home.HomeActivity");
        commonComponentList.add("com.google.android.gallery3d/com.cooliris.media.Gallery");
        commonComponentList.add("com.oppo.gallery3d/com.oppo.gallery3d.app.Gallery");

        return findInstalledComponent(commonComponentList);
    }

    /**
     * Like the gallery, there is no intent fallback, and the result is null when no entry exists
     * on the device.
     */
    private static String resolveCalendar() {
	    final List<String> commonComponentList = new ArrayList<String>();
        commonComponentList.add("com.google.android.calendar/com.android.calendar.LaunchActivity");
        commonComponentList.add("com.google.android.calendar/com.android.calendar.AllInOneActivity");
        commonComponentList.add("com.android.calendar/com.android.calendar.AllInOneActivity");
        commonComponentList.add("com.android.calendar/com.android.calendar.CalendarTabActivity");
        commonComponentList.add("com.android.calendar/com.android.calendar.LaunchActivity");
        commonComponentList.add("com.htc.calendar/com.htc.calendar.CalendarActivityMain");
        commonComponentList.add("com.htc.calendar/com.htc.calendar.LaunchActivity");
        commonComponentList.add("com.lgl.calendar/com.lgl.calendar.activity.TabManagerActivity");
        commonComponentList.add("com.motorola.calendar/com.motorola.calendar.LaunchActivity");
        commonComponentList.add("com.motorola.calendar/com.android.calendar.AllInOneActivity");
        commonComponentList.add("com.sonyericsson.calendar/com.sonyericsson.calendar.monthview.MonthViewActivity");

        return findInstalledComponent(commonComponentList);
    }

    /**
     * Components are checked first and SET_ALARM serves only as the fallback. The result of that
     * fallback is the alarm handler package's launcher activity, not the alarm screen.
     */
    private static String resolveClock() {
	    final List<String> commonComponentList = new ArrayList<String>();
        commonComponentList.add("com.google.android.deskclock/com.android.deskclock.DeskClock");
        commonComponentList.add("com.android.deskclock/com.android.deskclock.DeskClock");
        commonComponentList.add("com.android.alarmclock/com.android.alarmclock.AlarmClock");
        commonComponentList.add("com.android.alarmclock/com.android.deskclock.AlarmClock");
        commonComponentList.add("com.android.deskclock/com.android.deskclock.DeskClockGroupActivity");
        commonComponentList.add("com.android.deskclock/com.android.deskclock.AlarmClock");
        commonComponentList.add("com.android.deskclock/com.android.deskclock.DeskClockTabActivity");
        commonComponentList.add("com.htc.android.worldclock/com.htc.android.worldclock.NightClock");
        commonComponentList.add("com.htc.android.worldclock/com.htc.android.worldclock.WorldClockTabControl");
        commonComponentList.add("com.motorola.blur.alarmclock/com.motorola.blur.alarmclock.AlarmClock");
        commonComponentList.add("com.motorola.blur.alarmclock/com.motorola.blur.alarmclock.AlarmClock");
        commonComponentList.add("com.sec.android.app.clockpackage/com.sec.android.app.clockpackage.ClockPackage");
        commonComponentList.add("com.sonyericsson.organizer/com.sonyericsson.organizer.Organizer");

        String componentName = findInstalledComponent(commonComponentList);
        if (componentName == null) {
            final List<String> commonUriList = new ArrayList<String>();
            commonUriList.add("#Intent;action=android.intent.action.SET_ALARM;end");

            componentName = resolveIntentUri(commonUriList);
        }

        return componentName;
    }

    /**
     * No intent fallback here either, so null means no listed calculator component is installed.
     */
    private static String resolveCalculator() {
	    final List<String> commonComponentList = new ArrayList<String>();
        commonComponentList.add("com.android.calculator2/com.android.calculator2.Calculator");
        commonComponentList.add("com.android2.calculator3/com.android2.calculator3.Calculator");
        commonComponentList.add("com.android.calculator2/com.android.calculator2.Calculator-Dark");
        commonComponentList.add("com.sec.android.app.popupcalculator/com.sec.android.app.popupcalculator.Calculator");
        commonComponentList.add("com.sec.android.app.calculator/com.sec.android.app.calculator.Calculator");
        commonComponentList.add("com.meizu.flyme.calculator/com.meizu.flyme.calculator.Calculator");

        return findInstalledComponent(commonComponentList);
    }

    /**
     * If none of the camera components exists, IMAGE_CAPTURE is resolved. The returned string then
     * names the capture handler package's launcher activity.
     */
    private static String resolveCamera() {
	    final List<String> commonComponentList = new ArrayList<String>();
        commonComponentList.add("com.android.camera/com.android.camera.Camera");
        commonComponentList.add("com.android.camera2/com.android.camera2.Camera");
        commonComponentList.add("com.google.android.GoogleCamera/com.android.camera.CameraLauncher");
        commonComponentList.add("com.sec.android.app.camera/com.sec.android.app.camera.Camera");
        commonComponentList.add("com.motorola.camera/com.motorola.camera.Camera");
        commonComponentList.add("com.htc.camera/com.htc.camera.CameraEntry");
        commonComponentList.add("com.sonyericsson.android.camera/com.sonyericsson.android.camera.CameraActivity");
        commonComponentList.add("com.android.hwcamera/com.android.hwcamera.Camera");
        commonComponentList.add("com.huawei.camera/com.huawei.camera");
        commonComponentList.add("com.android.gallery3d/com.android.hwcamera");

        String componentName = findInstalledComponent(commonComponentList);
        if (componentName == null) {
            final List<String> commonUriList = new ArrayList<String>();
            commonUriList.add("#Intent;action=android.media.action.IMAGE_CAPTURE;end");

            componentName = resolveIntentUri(commonUriList);
        }

        return componentName;
    }

    // Returns the first installed system component, else the first installed one
    private static String findInstalledComponent(List<String> componentList) {
        // Only system apps end the loop early. Installed user apps are collected, and the first of
        // them is kept as the fallback.
        final PackageManager pm = LauncherApplication.getInstance().getPackageManager();
        // This list holds every installed entry in list order, but only its first element is ever
        // returned.
        List<String> activityList = new ArrayList<String>();
        String targetActivity;
        for (int i = 0; i < componentList.size(); i++) {
            targetActivity = componentList.get(i);

            // The entry must split into exactly two parts. Example: "a/b/c" gives three parts and
            // is skipped without any lookup.
            String[] arr = targetActivity.split("/");
            if (arr.length == 2) {
                final ComponentName componentName = new ComponentName(arr[0], arr[1]);
                try {
                    // getActivityInfo throws NameNotFoundException for a missing component, and
                    // the catch below turns that into skipping the entry.
                    if (pm.getActivityInfo(componentName, 0) != null) {
                        activityList.add(targetActivity);
                        final ApplicationInfo appInfo = pm.getApplicationInfo(arr[0], 0);
                        // The first system-flagged match returns at once, ahead of any user app
                        // found earlier in the list.
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            return targetActivity;
                        }
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        }

        // This is reached only when no installed entry is a system app. It returns the earliest
        // installed entry, or null if the list was empty or nothing matched.
        if (activityList.size() > 0) {
            return activityList.get(0);
        }

        return null;
    }

    /**
     * The intents are tried as DIAL, CALL, then CALL_BUTTON. Because the list is never empty, the
     * fallback in resolveFirstIntent makes the result non-null, at worst the DIAL intent.
     */
    public static Intent dialIntent() {
	    final List<Intent> intentList = new ArrayList<Intent>();
        intentList.add(new Intent(Intent.ACTION_DIAL));
        intentList.add(new Intent(Intent.ACTION_CALL));
        intentList.add(new Intent(Intent.ACTION_CALL_BUTTON));

        return resolveFirstIntent(intentList);
    }

    /**
     * The MIME-typed MAIN intent is tried before the APP_MESSAGING category intent. If neither
     * qualifies, the typed one is returned anyway.
     */
    public static Intent messageIntent() {
	    final List<Intent> intentList = new ArrayList<Intent>();
        intentList.add(new Intent(Intent.ACTION_MAIN).setType("vnd.android-dir/mms-sms"));
        intentList.add(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING));

        return resolveFirstIntent(intentList);
    }

    /**
     * Returns the first intent that has a default handler, or else exactly one system handler;
     * intents with neither are skipped. The fallback needs a
     * non-empty list, and the returned intent may have no handler at all.
     */
    private static Intent resolveFirstIntent(List<Intent> intentList)
    {
        final PackageManager pm = LauncherApplication.getInstance().getPackageManager();
        Intent resultIntent = null;
        for (int i=0; i < intentList.size(); i++) {
            Intent intent = intentList.get(i);
            // Both lookups use MATCH_DEFAULT_ONLY. The single resolved activity is checked against
            // the full match list to tell whether a real default handler exists.
            ResolveInfo launchInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            // If the resolved activity is not one of the matches, no default is taken as set. In
            // that case only a single system-app match can stand in.
            if (isMissingFromList(launchInfo, activities)) {
                // The default activity is not among the matches; look for a single system activity
                launchInfo = findSystemActivity(pm, activities);
                if (launchInfo == null) {
                    continue;
                }
            }

            // A non-null launchInfo at this point means either the default was found in the list
            // or one system handler was picked, so the loop stops at this intent.
            if (launchInfo != null) {
                resultIntent = intent;
                break;
            }
        }

        if (resultIntent == null) {
            // Nothing found, fall back to the first intent
            resultIntent = intentList.get(0);
        }

        return resultIntent;
    }

    /**
     * URIs are tried in order until one has a default handler or a single system handler; URIs
     * that throw URISyntaxException are skipped. The result names the matched package's launcher activity, not the
     * matched activity. Example: a DIAL match in package P yields "P/<P's launcher class>".
     */
    private static String resolveIntentUri(List<String> uriList)
    {
        final PackageManager pm = LauncherApplication.getInstance().getPackageManager();
        Intent resultIntent = null;
        for (int i=0; i < uriList.size(); i++) {
            String uriString = uriList.get(i);

            Intent intent;
            try {
                // Flags 0 means plain parsing. A "#Intent;...;end" string gives a bare action or
                // category intent, and any other string gives a VIEW intent on that data.
                intent = Intent.parseUri(uriString, 0);
            } catch (URISyntaxException e) {
                // Invalid URI
                continue;
            }

            // The same default-or-single-system rule as resolveFirstIntent is applied to each
            // parsed intent.
            ResolveInfo launchInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (isMissingFromList(launchInfo, activities)) {
                // The default activity is not among the matches; look for a single system activity
                launchInfo = findSystemActivity(pm, activities);
                if (launchInfo == null) {
                    continue;
                }
            }

            resultIntent = pm.getLaunchIntentForPackage(launchInfo.activityInfo.packageName);
            // When the chosen package has no launcher intent, null is returned right away and the
            // remaining URIs are not tried.
            if (resultIntent == null) {
                return null;
            }

            break;
        }

        if (resultIntent != null) {
            // The "package/class" form matches the entries used by findInstalledComponent, so
            // callers get one format from either path.
            return resultIntent.getComponent().getPackageName() + "/" +
                    resultIntent.getComponent().getClassName();
        }


        // Null here means every URI failed to parse or had neither a default handler nor a single
        // system handler.
        return null;
    }

    /**
     * Returns the only system-flagged match. Example: [user app, system A] gives A, while [system
     * A, system B] or an empty list gives null. A NameNotFoundException on any package ends the
     * search with null, even after a system match was found.
     */
    private static ResolveInfo findSystemActivity(PackageManager pm, List<ResolveInfo> activities)
    {
        ResolveInfo foundInfo = null;
        int count = activities.size();
        try {
            for(int j = 0 ; j < count ; j++) {
                ApplicationInfo appInfo = pm.getApplicationInfo(activities.get(j).activityInfo.packageName, 0);
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    // A second system match cancels the first, because an ambiguous choice is
                    // treated the same as no choice.
                    if (foundInfo != null) {
                        // More than one system app, no single match
                        return null;
                    } else {
                        foundInfo = activities.get(j);
                    }
                }
            }
        }catch(PackageManager.NameNotFoundException nnfe) {
            return null;
        }

        if (foundInfo != null) {
            return foundInfo;
        }

        return null;
    }

    /**
     * Returns false only when some match has the same activity class name and package as
     * launchInfo. An empty match list returns true, which sends the caller to findSystemActivity
     * and then to the next intent.
     */
    private static boolean isMissingFromList(ResolveInfo launchInfo, List<ResolveInfo> activities) {
        boolean missing = true;
        for (int k=0; k < activities.size(); k++) {
            final ResolveInfo activityInfo = activities.get(k);
            if (activityInfo.activityInfo.name.equals(launchInfo.activityInfo.name) &&
                    activityInfo.activityInfo.packageName.equals(launchInfo.activityInfo.packageName)) {
                missing = false;
                break;
            }
        }

        return missing;
    }
}
