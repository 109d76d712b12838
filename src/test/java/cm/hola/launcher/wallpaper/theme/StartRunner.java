package cm.hola.launcher.wallpaper.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as its host does: the Application named in the manifest, then the launcher
 * activity, then each activity it starts in turn, and writes a PNG of each screen to target/screens.
 * The replacement server (stubs/replacement) answers the app's network calls. Run with
 * {@code mvn -B -q test -Dtest=StartRunner}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartRunner {

    @Test
    public void start() throws Exception {
        replacement.server.ReplacementServer.startOnce();
        File dir = new File("target/screens");
        dir.mkdirs();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Set<String> seen = new HashSet<>();
        int n = 0;
        while (intent != null && intent.getComponent() != null && seen.add(intent.getComponent().getClassName())) {
            // the host starts the class the component resolves to (an activity-alias names its target)
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            String target = info.targetActivity != null ? info.targetActivity : info.name;
            Class<? extends Activity> cls = Class.forName(target).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            // The host keeps running: background work (loading, network answers) goes on until
            // the screen starts the next one, or for a few seconds.
            intent = waitForNext(activity);
            String name = cls.getSimpleName();
            File png = new File(dir, (++n) + "-" + name + ".png");
            snapshot(activity, png);
            System.out.println("screen " + n + ": " + name + " -> " + png);
            if (intent == null) {
                // a screen that waits for the user: the user presses Back
                activity.onBackPressed();
                intent = waitForNext(activity);
            }
        }
    }

    private static Intent waitForNext(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        return next;
    }

    private static void snapshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
