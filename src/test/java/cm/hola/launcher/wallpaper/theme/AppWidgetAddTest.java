/*
 * Drives the launcher through adding a system app widget and then deleting it. A fake provider is
 * registered with the shadow AppWidgetManager, and the launcher is reached through
 * LauncherManager. The widget's cell in the Widgets tab is long-pressed and dragged onto the
 * workspace with synthesized touches. The test then checks the resulting host view, the provider
 * its id is bound to, its ItemsProvider row, and that the id is freed on delete. FreeingHost is
 * installed as the AppWidgetHost shadow through @Config, so every deleteAppWidgetId call lands in
 * its static list, which the last assertions read.
 */
package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetHost;
import org.robolectric.shadows.ShadowSystemClock;

import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.WidgetInfo;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;
import cm.hola.launcher.wallpaper.theme.view.PagedViewWidget;

/** A system app widget dragged from the drawer's Widgets tab onto a page, then removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = AppWidgetAddTest.FreeingHost.class)
public class AppWidgetAddTest {
    /** Robolectric's host, which also records the ids it is asked to free. */
    @Implements(AppWidgetHost.class)
    public static class FreeingHost extends ShadowAppWidgetHost {
        /**
         * Static because Robolectric creates the shadow object itself and the test can only reach
         * it through the class; ids accumulate for as long as the class is loaded, and the test
         * only checks membership.
         */
        static final ArrayList<Integer> freed = new ArrayList<>();

        /**
         * Replaces the shadow's deleteAppWidgetId entirely, so deleting an id only records it
         * here.
         */
        @Implementation
        protected void deleteAppWidgetId(int appWidgetId) {
            freed.add(appWidgetId);
        }
    }

    /**
     * Event time of the current gesture's ACTION_DOWN, reused by every later MOVE and UP so they
     * report the same gesture start.
     */
    private long downTime;

    private static void settle() throws InterruptedException {
        // The real sleep gives work on other threads time to finish, since those threads are not
        // driven by the paused main looper; idleFor then runs main-looper tasks due within the
        // next 500 ms of simulated time.
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void touch(Launcher launcher, int action, float x, float y) {
        // Each event is stamped 50 ms after the previous one, so event times grow and a DOWN,
        // MOVE, UP sequence spans 100 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent ev = MotionEvent.obtain(downTime, now, action, x, y, 0);
        // Sent to the drag layer so its interception sees the gesture; x and y are therefore in
        // drag-layer coordinates.
        launcher.mDragLayer.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * Depth-first, pre-order search that tests root itself first and returns the first view of the
     * given type, or null when none is found.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aWidgetDroppedFromTheDrawerLandsOnThePageIsStoredAndFreesItsIdWhenDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(app.getPackageName(), "com.example.ClockProvider");
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = app.getPackageName();
        provider.providerInfo.name = "com.example.ClockProvider";
        provider.providerInfo.nonLocalizedLabel = "Clock";
        provider.providerInfo.applicationInfo = app.getApplicationInfo();
        provider.minWidth = 1;
        provider.minHeight = 1;
        // The provider is registered so the Widgets tab has an entry to list.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
        // With binding allowed, the shadow manager accepts the bind of the new widget id.
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        // show_guide false stands for a returning user, the same preference that
        // LauncherHarness.guideSeen sets.
        app.getSharedPreferences(ThemeModel.getPrefsName(), 0).edit().putBoolean("show_guide", false).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherManager manager = Robolectric.buildActivity(LauncherManager.class, launch).setup().get();
        // The Launcher is built from the intent LauncherManager started, which is the same way the
        // app's icon reaches it.
        Launcher launcher = Robolectric.buildActivity(Launcher.class, shadowOf(manager).getNextStartedActivity())
                .setup().visible().get();
        // Polls up to 200 times, each at least 30 ms of real time and 500 ms of simulated time,
        // until a theme is bound.
        for (int i = 0; i < 200 && launcher.mBoundTheme == null; i++) {
            settle();
        }

        launcher.showAllApps(false);
        // Switches the drawer to the Widgets tab so its pages hold PagedViewWidget cells.
        launcher.findViewById(R.id.apps_customize_tab_widgets).performClick();
        settle();
        View cell = find(launcher.appsCustomizeContent, PagedViewWidget.class);
        // The first widget cell must carry the registered provider info as its tag, which proves
        // it is the cell for this provider.
        assertEquals(provider, cell.getTag());
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(cell, r);
        // The DOWN is sent first so the drag layer knows the touch point; onLongClick is then
        // called directly instead of waiting for the long-press timeout, and returning true means
        // it took the press.
        touch(launcher, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
        assertTrue(launcher.onLongClick(cell));
        settle();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(launcher.mWorkspace, r);
        // A single move to the workspace centre followed by release drops the widget there.
        touch(launcher, MotionEvent.ACTION_MOVE, r.exactCenterX(), r.exactCenterY());
        touch(launcher, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY());
        for (int i = 0; i < 10; i++) {
            settle();
        }

        // Looks only in the current page, where the drop landed.
        AppWidgetHostView hostView = (AppWidgetHostView) find(launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage()), AppWidgetHostView.class);
        WidgetInfo item = (WidgetInfo) hostView.getTag();
        // The id stored in the item must be bound to the same provider component the test
        // registered.
        assertEquals(provider.provider, AppWidgetManager.getInstance(app).getAppWidgetInfo(item.appWidgetId).provider);
        assertEquals(LauncherState.WORKSPACE, launcher.mState);
        // Both the item id and the widget id must match a single row.
        Cursor c = launcher.getContentResolver().query(ItemsProvider.getContentUri(launcher), null,
                "_id=? AND appWidgetId=?", new String[] {String.valueOf(item.id), String.valueOf(item.appWidgetId)}, null);
        assertEquals(1, c.getCount());
        c.close();

        // Each of the three checks that follow needs the settling loop, because the removal, the
        // id release and the row deletion can finish after deleteView returns.
        launcher.deleteView(hostView);
        for (int i = 0; i < 10; i++) {
            settle();
        }
        assertEquals(null, hostView.getParent());
        assertTrue(FreeingHost.freed.contains(item.appWidgetId));
        c = launcher.getContentResolver().query(ItemsProvider.getContentUri(launcher), null,
                "_id=?", new String[] {String.valueOf(item.id)}, null);
        assertEquals(0, c.getCount());
        c.close();
    }
}
