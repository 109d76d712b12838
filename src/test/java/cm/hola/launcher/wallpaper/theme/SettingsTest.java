/*
 * Opens Settings as a user would, from a launcher started by the harness, and drives its list rows
 * by position. Each test checks the intents the rows start, the toasts and dialogs they show, and
 * the stored switch values. Row positions are fixed constants, so a reordered settings list shifts
 * every row test. Helpers pop Robolectric's started-activity queue one intent at a time, so each
 * check reads the intent the last click produced. makeAnotherHomeTheDefault registers a second
 * home activity and makes it preferred, which flips the default-launcher row and triggers the
 * prompt.
 */
package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cm.hola.launcher.wallpaper.theme.function.hideapp.PrivateAppActivity;
import cm.hola.launcher.wallpaper.theme.function.settings.SettingActivity;
import cm.hola.launcher.wallpaper.theme.function.settings.SettingActivityAdapter;
import cm.hola.launcher.wallpaper.theme.locksceen.BatteryCoreService;
import cm.hola.launcher.wallpaper.theme.locksceen.LockScreenActivity;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

/**
 * Settings and the default-launcher prompt, each from the program's start: LauncherManager, the
 * Launcher it starts, then the home screen's Settings entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsTest {
    /**
     * Positions in the settings list read by clickRow and switchIcon; a change in row order must
     * be mirrored here.
     */
    private static final int DEFAULT_ROW = 1, LOCK_ROW = 2, THEME_ROW = 4, HIDE_ROW = 5, RATE_ROW = 6, ABOUT_ROW = 7;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Settings, opened by the home screen's settings button. */
    private SettingActivity openSettings() throws InterruptedException {
        // The settings button's own intent is used to build SettingActivity, so it receives what
        // the launcher sent.
        Launcher launcher = startLauncher(false);
        launcher.findViewById(R.id.settings_button).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** The next screen the activity starts, waited for a few seconds. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        // Up to 100 settle rounds; null if nothing was started in that time.
        for (int i = 0; i < 100 && next == null; i++) {
            settle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static Intent clickRow(SettingActivity settings, int position) {
        ListView list = (ListView) settings.findViewById(R.id.setting_list);
        // performItemClick with a null view runs the list's item click listener for that position,
        // the same path as a tap, with the position doubling as the id.
        list.performItemClick(null, position, position);
        // Null when the row only shows a toast or a dialog instead of starting a screen.
        return shadowOf(settings).getNextStartedActivity();
    }

    private static int switchIcon(SettingActivity settings, int position) {
        ListView list = (ListView) settings.findViewById(R.id.setting_list);
        // The drawable id that the row's switch shows, compared with ic_set_switch_on or
        // ic_set_switch_off.
        return ((SettingActivityAdapter) list.getAdapter()).getSettingItem(position).getRightIcon();
    }

    /** Another home app becomes the one the system prefers. */
    private void makeAnotherHomeTheDefault() {
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        // The shadow package manager must know the activity and its home filter before it can be
        // made preferred.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, home);
        // Both homes are listed in the preferred set with the other one chosen, so this app is no
        // longer the default.
        app.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[] {other, new ComponentName(app, LauncherExtension.class)}, other);
    }

    private static void assertHomeChooser(Intent intent) {
        // The chooser is recognised by its action and HOME category alone.
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void settingsOpensFromTheHomeScreensButtonAndFromTheThemesSettingsShortcut() throws Exception {
        Launcher launcher = startLauncher(false);
        launcher.findViewById(R.id.settings_button).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        View shortcut = null;
        for (View v : launcher.mWorkspace.getAllItemViews()) {
            // String.valueOf accepts a CharSequence title, and a null one becomes "null" instead
            // of throwing.
            if (v.getTag() instanceof ItemInfo && "Settings".equals(String.valueOf(((ItemInfo) v.getTag()).title))) {
                shortcut = v;
            }
        }
        assertNotNull(shortcut);
        // the shortcut starts its screen once its click bounce ends
        shortcut.performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void theDefaultLauncherSwitchIsOnWhenThisAppIsTheHomeAndOtherwiseLeadsToTheChooser() throws Exception {
        SettingActivity settings = openSettings();
        assertEquals(R.drawable.ic_set_switch_on, switchIcon(settings, DEFAULT_ROW));
        // While this app is the home, the row starts nothing and only shows a toast.
        assertEquals(null, clickRow(settings, DEFAULT_ROW));
        assertEquals(app.getString(R.string.cola_launcher_is_default), ShadowToast.getTextOfLatestToast());

        makeAnotherHomeTheDefault();
        // A fresh activity is built so its list reflects the changed preference.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.ic_set_switch_off, switchIcon(settings, DEFAULT_ROW));
        assertHomeChooser(clickRow(settings, DEFAULT_ROW));
    }

    /** Plugs the charger in; the activity the charging service starts, if any. */
    private Intent charge() {
        // The broadcast is expected to start BatteryCoreService; the service is then built from
        // that start intent and its command run by hand, since Robolectric only records started
        // services.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(BatteryCoreService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // 400 ms of looper time lets any delayed work of the service start its activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theLockScreenSwitchIsStoredAndTheChargingLockScreenFollowsIt() throws Exception {
        SettingActivity settings = openSettings();
        assertEquals(R.drawable.ic_set_switch_off, switchIcon(settings, LOCK_ROW));
        clickRow(settings, LOCK_ROW);
        // The switch writes is_show_locksceen to the theme's preference file; the opposite
        // defaults in this read and the later one make each check fail if the key is missing.
        assertTrue(app.getSharedPreferences(ThemeModel.getPrefsName(), 0).getBoolean("is_show_locksceen", false));
        assertEquals(R.drawable.ic_set_switch_on, switchIcon(settings, LOCK_ROW));
        assertEquals(LockScreenActivity.class.getName(), charge().getComponent().getClassName());

        clickRow(settings, LOCK_ROW);
        assertFalse(app.getSharedPreferences(ThemeModel.getPrefsName(), 0).getBoolean("is_show_locksceen", true));
        assertEquals(R.drawable.ic_set_switch_off, switchIcon(settings, LOCK_ROW));
        Intent next = charge();
        // With the switch off, charging may start another activity or none, but not the lock
        // screen.
        assertTrue(next == null || !LockScreenActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void themeCentreHideAppsAndAboutOpenAndAboutShowsTheVersion() throws Exception {
        SettingActivity settings = openSettings();
        // Each row click pops one started intent, so the three checks never read each other's
        // intents.
        assertEquals(ThemeSwitcherActivity.class.getName(), clickRow(settings, THEME_ROW).getComponent().getClassName());
        assertEquals(PrivateAppActivity.class.getName(),
                clickRow(settings, HIDE_ROW).getComponent().getClassName());
        Intent about = clickRow(settings, ABOUT_ROW);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("V 1.2.4", ((TextView) activity.findViewById(R.id.ime_version_tv)).getText().toString());
        activity.findViewById(R.id.about_me_rl).performClick();
        // Clicking that row finishes the About screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateShowsTheDialogWhoseRateButtonOpensTheStorePage() throws Exception {
        SettingActivity settings = openSettings();
        clickRow(settings, RATE_ROW);
        // The rate row starts nothing; it shows an alert dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the running package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void onceBoundWhileAnotherHomeIsTheDefaultTheLauncherPromptsAndItsButtonLeadsToTheChooser() throws Exception {
        // The other home is made default before the launcher starts, so the prompt comes once the
        // launcher is bound.
        makeAnotherHomeTheDefault();
        Launcher launcher = startLauncher(false);
        Intent prompt = nextStarted(launcher);
        assertEquals(SetDefaultLauncherActivity.class.getName(), prompt.getComponent().getClassName());

        SetDefaultLauncherActivity activity = Robolectric.buildActivity(SetDefaultLauncherActivity.class, prompt).setup().get();
        activity.findViewById(R.id.foto_default_set_launcher).performClick();
        assertHomeChooser(shadowOf(activity).getNextStartedActivity());
        // The prompt's button sends the user to the chooser and closes the prompt.
        assertTrue(activity.isFinishing());
    }
}
