package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;

/** What the tests share: fake apps, the program's start, the main looper, touches and the items. */
public final class LauncherHarness {
    private static long downTime;

    private LauncherHarness() {
    }

    public static void idle() {
        idle(500);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the model's loader thread run what it was given, then the main thread. */
    public static void settle() throws InterruptedException {
        Thread.sleep(30);
        idle();
    }

    /** Installs an app that the launcher lists, with its label where one is given. */
    public static void install(ComponentName cn, String label) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
        if (label != null) {
            PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(cn.getPackageName());
            info.applicationInfo.nonLocalizedLabel = label;
            for (ActivityInfo activity : info.activities) {
                activity.nonLocalizedLabel = label;
            }
        }
    }

    /** A returning user: the first-run guide has been left before. */
    public static void guideSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences(ThemeModel.getPrefsName(), 0).edit()
                .putBoolean("show_guide", false).commit();
    }

    /** Starts the program as its icon does: the intent that LauncherManager starts next. */
    public static Intent managerStarts() {
        guideSeen();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherManager manager = Robolectric.buildActivity(LauncherManager.class, launch).setup().get();
        return shadowOf(manager).getNextStartedActivity();
    }

    /** The home screen that LauncherManager starts, once its theme (and, where asked, the apps) is bound. */
    public static Launcher startLauncher(boolean apps) throws InterruptedException {
        return bound(Robolectric.buildActivity(Launcher.class, managerStarts()), apps);
    }

    public static <T extends Launcher> T bound(ActivityController<T> controller, boolean apps) throws InterruptedException {
        T launcher = controller.setup().visible().get();
        for (int i = 0; i < 200 && ((apps && ThemeModel.allApps.isEmpty()) || launcher.mBoundTheme == null); i++) {
            settle();
        }
        return launcher;
    }

    /** A touch event of a gesture, afterMs after the one before. */
    public static void touch(View target, int action, float x, float y, long afterMs) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMs));
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent ev = MotionEvent.obtain(downTime, now, action, x, y, 0);
        target.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** A touch event of a gesture; each one comes 50 ms after the one before. */
    public static void touch(View target, int action, float x, float y) {
        touch(target, action, x, y, 50);
    }

    public static float[] centre(Launcher launcher, View v) {
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(v, r);
        return new float[] {r.exactCenterX(), r.exactCenterY()};
    }

    /** The item view with this title among the home screen's pages. */
    public static View itemTitled(Launcher launcher, String title) {
        for (View v : launcher.mWorkspace.getAllItemViews()) {
            if (titled(v, title)) {
                return v;
            }
        }
        return null;
    }

    /** The view with this item title, looked for under root. */
    public static View viewTitled(View root, String title) {
        if (titled(root, title)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewTitled(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean titled(View v, String title) {
        Object tag = v.getTag();
        return tag instanceof ItemInfo && ((ItemInfo) tag).title != null && title.contentEquals(((ItemInfo) tag).title);
    }

    /** The ItemsProvider row of the item. */
    public static Cursor itemRow(Launcher launcher, ItemInfo info) {
        Cursor c = launcher.getContentResolver().query(ItemsProvider.getContentUri(launcher), null,
                "_id=?", new String[] {String.valueOf(info.id)}, null);
        assertNotNull(c);
        return c;
    }
}
