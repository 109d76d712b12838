package cm.hola.launcher.wallpaper.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.LauncherManager;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.view.ThemeWidgetHostView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own widgets, each from the bundled theme to its job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BuiltInWidgetsTest {
    private static final Class<?>[] BUILT_IN = {DigitalClockWidgetDefault.class, DigitalClockWidget2.class,
            DigitalClockWidget3.class, DigitalClockWidget4.class, DigitalClockWidget5.class, DigitalClockWidget6.class,
            DigitalClockWidgetDiamond.class, DigitalClockWidgetGarlend.class, DigitalClockWidgetMagazine.class,
            DigitalClockWidgetSky.class, DigitalClockWidgetSmartisan.class, MemoryClearWidget2.class,
            MemoryClearWidget3.class, MemoryClearWidget4.class, DiamondMusicPlayer.class, FlashlightWidget.class};

    private static void settle() throws InterruptedException {
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void eachBuiltInWidgetShowsOnTheHomeScreenFromTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(ThemeModel.getPrefsName(), 0).edit().putBoolean("show_guide", false).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherManager manager = Robolectric.buildActivity(LauncherManager.class, launch).setup().get();
        Launcher launcher = Robolectric.buildActivity(Launcher.class, shadowOf(manager).getNextStartedActivity())
                .setup().visible().get();
        List<View> widgets = new ArrayList<>();
        for (int i = 0; i < 200 && widgets.size() < BUILT_IN.length; i++) {
            settle();
            widgets.clear();
            for (View v : launcher.getWorkspace().getAllItemViews()) {
                if (v instanceof ThemeWidgetHostView && ((ViewGroup) v).getChildCount() > 0) {
                    widgets.add(((ViewGroup) v).getChildAt(0));
                }
            }
        }
        for (Class<?> type : BUILT_IN) {
            int count = 0;
            for (View v : widgets) {
                if (v.getClass() == type && v.isAttachedToWindow() && v.getWidth() > 0) {
                    count++;
                }
            }
            assertEquals(type.getSimpleName(), 1, count);
        }
    }
}
