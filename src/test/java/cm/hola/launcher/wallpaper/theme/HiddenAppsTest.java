package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cm.hola.launcher.wallpaper.theme.compat.HiddenAppsManager;
import cm.hola.launcher.wallpaper.theme.function.hideapp.PrivateAppActivity;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

/** Hiding an app from the running home screen, then showing it again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HiddenAppsTest {
    private static final ComponentName CAMERA = new ComponentName("com.android.camera", "com.android.camera.Camera");

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Launcher startLauncher() throws Exception {
        // the manager keeps the first Application it is given (one a process on a device): this
        // test's Application and its files take its place
        Field instance = HiddenAppsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(CAMERA);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(CAMERA, filter);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(CAMERA.getPackageName());
        info.applicationInfo.nonLocalizedLabel = "Camera";
        for (ActivityInfo activity : info.activities) {
            activity.nonLocalizedLabel = "Camera";
        }
        app.getSharedPreferences(ThemeModel.getPrefsName(), 0).edit().putBoolean("show_guide", false).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherManager manager = Robolectric.buildActivity(LauncherManager.class, launch).setup().get();
        Launcher launcher = Robolectric.buildActivity(Launcher.class, shadowOf(manager).getNextStartedActivity())
                .setup().visible().get();
        for (int i = 0; i < 200 && (ThemeModel.allApps.isEmpty() || launcher.mBoundTheme == null); i++) {
            Thread.sleep(30);
            idle();
        }
        return launcher;
    }

    private static View onHomeScreen(Launcher launcher) {
        for (View v : launcher.mWorkspace.getAllItemViews()) {
            if (v.getTag() instanceof ItemInfo && CAMERA.equals(((ItemInfo) v.getTag()).componentName)) {
                return v;
            }
        }
        return null;
    }

    private static boolean inDrawer(Launcher launcher) {
        for (Object app : launcher.appsCustomizeContent.getApps()) {
            if (CAMERA.equals(((AppInfo) app).componentName)) {
                return true;
            }
        }
        return false;
    }

    /** The view in this tree whose tag is the camera's app. */
    private static View find(View root) {
        if (root.getTag() instanceof ItemInfo && CAMERA.equals(((ItemInfo) root.getTag()).componentName)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aHiddenAppLeavesTheHomeScreenAndDrawerAndComesBackWhenShownAgain() throws Exception {
        Launcher launcher = startLauncher();
        View icon = onHomeScreen(launcher);
        assertNotNull(icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(inDrawer(launcher));

        // hide: the add button, the app picked in the pager, OK
        ActivityController<PrivateAppActivity> screen = Robolectric.buildActivity(PrivateAppActivity.class).setup().visible();
        PrivateAppActivity hideApps = screen.get();
        hideApps.findViewById(R.id.img_addapp).performClick();
        idle();
        find(hideApps.findViewById(R.id.ll_selectapp)).performClick();
        hideApps.findViewById(R.id.btn_selectapp_ok).performClick();
        idle();
        GridView hidden = (GridView) hideApps.findViewById(R.id.grid_privateapp);
        assertEquals(View.VISIBLE, hidden.getVisibility());
        assertEquals(1, hidden.getAdapter().getCount());
        hideApps.findViewById(R.id.img_privateapp_back).performClick();
        screen.pause().stop().destroy();
        idle();
        assertEquals(View.GONE, icon.getVisibility());
        assertFalse(inDrawer(launcher));

        // show again, from the screen reopened: a long press, then a touch on the icon's corner
        screen = Robolectric.buildActivity(PrivateAppActivity.class).setup().visible();
        idle();
        hidden = (GridView) screen.get().findViewById(R.id.grid_privateapp);
        assertEquals(1, hidden.getAdapter().getCount());
        View shown = hidden.getChildAt(0);
        shown.performLongClick();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0);
        shown.dispatchTouchEvent(down);
        down.recycle();
        assertEquals(0, hidden.getAdapter().getCount());
        screen.pause().stop().destroy();
        idle();
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(inDrawer(launcher));
    }
}
