/*
 * Runs a hide-and-show round trip through PrivateAppActivity against a running launcher. The
 * camera app is installed and must start on the home screen and in the drawer. Adding it on the
 * private-apps screen must set its home-screen icon to GONE and drop it from the drawer's app
 * list, the A-Z list and search. Removing it again on a reopened screen must make the icon visible
 * and put the app back in the drawer. All three finders match the camera on the componentName of a
 * view's ItemInfo tag, or on the AppInfo of a drawer entry. HiddenAppsManager's static instance is
 * cleared before each start.
 */
package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.*;

import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cm.hola.launcher.wallpaper.theme.compat.HiddenAppsManager;
import cm.hola.launcher.wallpaper.theme.function.hideapp.PrivateAppActivity;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

/** Hiding an app from the running home screen, then showing it again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HiddenAppsTest {
    /**
     * Used both for the install and for every lookup below.
     */
    private static final ComponentName CAMERA = new ComponentName("com.android.camera", "com.android.camera.Camera");

    private static Launcher startLauncher() throws Exception {
        // the manager keeps the first Application it is given (one a process on a device): this
        // test's Application and its files take its place
        Field instance = HiddenAppsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null receiver works because the field is static; the next use of the manager builds a
        // new instance.
        instance.set(null, null);
        install(CAMERA, "Camera");
        return LauncherHarness.startLauncher(true);
    }

    private static View onHomeScreen(Launcher launcher) {
        // Returns the first workspace view tagged with the camera's item, or null.
        for (View v : launcher.mWorkspace.getAllItemViews()) {
            if (v.getTag() instanceof ItemInfo && CAMERA.equals(((ItemInfo) v.getTag()).componentName)) {
                return v;
            }
        }
        return null;
    }

    private static boolean inDrawer(Launcher launcher) {
        // Every drawer entry is cast to AppInfo, so an entry of another type would throw here.
        for (Object app : launcher.appsCustomizeContent.getApps()) {
            if (CAMERA.equals(((AppInfo) app).componentName)) {
                return true;
            }
        }
        return false;
    }

    /** The view in this tree whose tag is the camera's app. */
    private static View find(View root) {
        // Pre-order search like the harness's viewTitled, but it matches on component instead of
        // title.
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
        // Selects the camera's cell inside the pager of apps that can be chosen.
        find(hideApps.findViewById(R.id.ll_selectapp)).performClick();
        hideApps.findViewById(R.id.btn_selectapp_ok).performClick();
        idle();
        GridView hidden = (GridView) hideApps.findViewById(R.id.grid_privateapp);
        assertEquals(View.VISIBLE, hidden.getVisibility());
        // After OK, the private-apps grid is shown and holds exactly the one hidden app.
        assertEquals(1, hidden.getAdapter().getCount());
        hideApps.findViewById(R.id.img_privateapp_back).performClick();
        screen.pause().stop().destroy();
        idle();
        // Checked against the icon view found before hiding, so the same view turns GONE and is
        // not replaced.
        assertEquals(View.GONE, icon.getVisibility());
        assertFalse(inDrawer(launcher));

        // the drawer in A-Z mode, closed and opened again: neither its list nor its search has the app
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle();
        // The mode button opens a popup, which is read as the latest popup recorded for the
        // application.
        launcher.modeSelectButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.foto_popup_item)).performClick();
        idle();
        // Back closes the drawer so the checks below run on the drawer reopened after the change.
        launcher.onBackPressed();
        idle();
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle();
        assertNull(find(launcher.appsListHeader));
        EditText search = (EditText) launcher.appsListHeader.findViewById(R.id.foto_apps_list_edit);
        search.setText("Camera");
        idle();
        // A search for the label finds nothing while the app is hidden.
        assertEquals(0, ((ListView) launcher.appsListHeader.findViewById(R.id.foto_apps_listview)).getAdapter().getCount());
        launcher.onBackPressed();
        idle();

        // show again, from the screen reopened: a long press, then a touch on the icon's corner
        screen = Robolectric.buildActivity(PrivateAppActivity.class).setup().visible();
        idle();
        hidden = (GridView) screen.get().findViewById(R.id.grid_privateapp);
        // A freshly built screen must still list the hidden app, so the hidden list persists past
        // the first screen's destroy.
        assertEquals(1, hidden.getAdapter().getCount());
        View shown = hidden.getChildAt(0);
        shown.performLongClick();
        long now = SystemClock.uptimeMillis();
        // The event goes straight to the grid child, so (2, 2) is in the child's own coordinates,
        // near its top-left.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0);
        shown.dispatchTouchEvent(down);
        down.recycle();
        // The touch after the long press removes the app from the grid.
        assertEquals(0, hidden.getAdapter().getCount());
        screen.pause().stop().destroy();
        idle();
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(inDrawer(launcher));
    }
}
