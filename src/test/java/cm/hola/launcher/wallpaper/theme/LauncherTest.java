/*
 * Drives the home screen through Robolectric from a launcher bound by the statically imported
 * LauncherHarness. Before each test, four example apps are installed, the manager's start intent
 * is checked to name the Launcher class, and that intent is built into a bound activity. Tests act
 * on the live views with synthetic touch events, long clicks and performClick. They then pump the
 * main looper with idle or settle and read back view state, started intents and stored rows
 * through Cursors. The harness helpers share the launcher field that start sets.
 */
package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import cm.hola.launcher.wallpaper.theme.model.LauncherModel;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.view.CellLayout;
import cm.hola.launcher.wallpaper.theme.view.CustomizeItemFolderView;
import cm.hola.launcher.wallpaper.theme.view.azmode.SideBar;
import cm.hola.launcher.wallpaper.theme.view.folder.FolderIcon;

/**
 * The home screen's jobs, each from the program's start: the Application, LauncherManager, then
 * the Launcher it starts, bound by LauncherModel from the bundled theme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LauncherTest {
    /**
     * App titles installed before each test. Their count is the lower bound the drawer and the A-Z
     * list must reach, and the search test expects "Mang" to leave a single entry.
     */
    private static final String[] APPS = {"Zebra", "Apple", "Mango", "Banana"};
    /**
     * Bound in start and shared by the tests that act on the home screen.
     */
    private Launcher launcher;
    /**
     * The intent managerStarts returned, kept so the first test can resolve its component against
     * the package manager.
     */
    private Intent started;

    @Before
    public void start() throws Exception {
        for (String name : APPS) {
            // Each name gives its own package with the same Main class, e.g. "Zebra" becomes
            // com.example.zebra/com.example.Main.
            install(new ComponentName("com.example." + name.toLowerCase(), "com.example.Main"), name);
        }
        Intent next = managerStarts();
        // Fails early if the manager's first start is not the Launcher, so no test runs against
        // another screen.
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
        started = next;
        // The launcher is built from the manager's own intent rather than a bare one, so it starts
        // as the program would start it.
        launcher = bound(Robolectric.buildActivity(Launcher.class, next), true);
    }

    private ArrayList<View> itemViews() {
        // Every item view on the workspace pages, searched by type for folders.
        return launcher.mWorkspace.getAllItemViews();
    }

    /** Long press on an item, then its drag to a point of the drag layer, then the drop. */
    private void dragTo(View item, float x, float y) {
        // Coordinates of the item's centre in the launcher, where the press begins.
        float[] from = centre(launcher, item);
        touch(launcher.mDragLayer, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // The press is delivered before the long click, as in real input order, and onLongClick
        // must return true or no drag is under way.
        assertTrue(launcher.onLongClick(item));
        for (int i = 1; i <= 5; i++) {
            // Five equal steps interpolate from start to target; from x=100 to x=600 the moves
            // land at 200, 300, 400, 500 and 600, with the looper idled after each so drag
            // callbacks run.
            touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, from[0] + (x - from[0]) * i / 5, from[1] + (y - from[1]) * i / 5);
            idle();
        }
        // The release at the exact target ends the drag and triggers the drop.
        touch(launcher.mDragLayer, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static int column(Cursor c, String name) {
        // getColumnIndexOrThrow fails on a missing column instead of returning -1, so a renamed
        // column fails loudly rather than reading the wrong value.
        return c.getInt(c.getColumnIndexOrThrow(name));
    }

    @Test
    public void theCodesLauncherIntentReachesTheHomeActivity() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The activity the system would pick for a MAIN/HOME intent.
        ActivityInfo home = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0).activityInfo;
        ActivityInfo target = pm.getActivityInfo(started.getComponent(), 0);
        // If the started component is an activity-alias, targetActivity holds the real class, so
        // that is compared; otherwise the component's own name.
        assertEquals(home.name, target.targetActivity != null ? target.targetActivity : target.name);
    }

    @Test
    public void homeScreenShowsTheThemesPagesDockIconsAndFoldersAndPagesSwipe() {
        assertEquals(10, launcher.mWorkspace.getPageCount());
        for (String dock : new String[] {"Phone", "Contacts", "Messages", "Browser"}) {
            assertNotNull(dock, viewTitled(launcher.mHotseat, dock));
        }
        assertNotNull(itemTitled(launcher, "Gallery"));
        boolean folder = false;
        for (View v : itemViews()) {
            // Folders may appear as either view class, so both are accepted.
            folder |= v instanceof CustomizeItemFolderView || v instanceof FolderIcon;
        }
        assertTrue(folder);
        assertNotNull(launcher.mDragLayer.getBackground());

        int width = launcher.mWorkspace.getWidth();
        float y = launcher.mWorkspace.getHeight() / 2f;
        // The swipe starts at 80% of the width and moves left in 10% steps (70%, 60% ... 20%) over
        // six moves, then lifts at 20%, a leftward swipe of 60% of the page that should advance
        // exactly one page.
        touch(launcher.mWorkspace, MotionEvent.ACTION_DOWN, width * 0.8f, y);
        for (int i = 1; i <= 6; i++) {
            touch(launcher.mWorkspace, MotionEvent.ACTION_MOVE, width * (0.8f - 0.1f * i), y);
        }
        touch(launcher.mWorkspace, MotionEvent.ACTION_UP, width * 0.2f, y);
        // Right after the lift only the target page is set; the scroll has not yet run.
        assertEquals(1, launcher.mWorkspace.getNextPage());
        // The clock is moved a full second so the page scroll's time has elapsed, and
        // computeScroll is run by hand since no frames are drawn; only after that does the current
        // page become 1.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        launcher.mWorkspace.computeScroll();
        launcher.mWorkspace.computeScroll();
        assertEquals(1, launcher.mWorkspace.getCurrentPage());
    }

    @Test
    public void tappingAnIconStartsItsApp() {
        View gallery = itemTitled(launcher, "Gallery");
        gallery.performClick();
        idle();
        Intent started;
        do {
            // Earlier starts may sit in the queue, so intents are popped until one in the gallery
            // package appears; null means none did, and the assertion fails.
            started = shadowOf(launcher).getNextStartedActivity();
        } while (started != null && !"com.android.gallery3d".equals(started.getComponent().getPackageName()));
        assertNotNull(started);
    }

    @Test
    public void anItemPickedUpAndDroppedMovesToAnotherCellAndTheMoveIsStored() throws Exception {
        View camera = itemTitled(launcher, "Camera");
        ItemInfo info = (ItemInfo) camera.getTag();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        float[] target = centre(launcher, page);
        // The drop must move Camera off row 0 for the later cellY check to mean anything, so the
        // target is one cell height below the page centre.
        target[1] = target[1] + page.getCellHeight();   // a free cell of the second row
        dragTo(camera, target[0], target[1]);
        // Repeated settles let the drop animation and the model's database write finish before the
        // row is read.
        for (int i = 0; i < 10; i++) {
            settle();
        }
        // The in-memory item must have left row 0 and the stored row must match it, which proves
        // the move was written and not only shown.
        assertNotEquals(0, info.cellY);
        Cursor c = itemRow(launcher, info);
        assertTrue(c.moveToFirst());
        assertEquals(info.cellX, column(c, "cellX"));
        assertEquals(info.cellY, column(c, "cellY"));
        c.close();
    }

    @Test
    public void anIconDroppedOnAFolderGoesIntoItAndIsStoredThere() throws Exception {
        View camera = itemTitled(launcher, "Camera");
        ItemInfo info = (ItemInfo) camera.getTag();
        View tools = itemTitled(launcher, "Tools");
        float[] target = centre(launcher, tools);
        dragTo(camera, target[0], target[1]);
        for (int i = 0; i < 10; i++) {
            settle();
        }
        Cursor c = itemRow(launcher, info);
        assertTrue(c.moveToFirst());
        // container must be -102 and parent the Tools item's id, which ties the stored row to that
        // particular folder.
        assertEquals(-102, column(c, "container"));
        assertEquals(((ItemInfo) tools.getTag()).id, column(c, "parent"));
        c.close();
    }

    @Test
    public void anItemDroppedOnTheRemoveBarIsDeletedOnceConfirmed() throws Exception {
        View camera = itemTitled(launcher, "Camera");
        ItemInfo info = (ItemInfo) camera.getTag();
        float[] bar = new float[2];
        // The drag is split by hand instead of using dragTo so the remove bar's visibility can be
        // checked mid-drag.
        touch(launcher.mDragLayer, MotionEvent.ACTION_DOWN, centre(launcher, camera)[0], centre(launcher, camera)[1]);
        assertTrue(launcher.onLongClick(camera));
        idle();
        assertEquals(View.VISIBLE, launcher.mSearchDropTargetBar.getVisibility());
        // The drop point is read only after the bar has become visible.
        bar = centre(launcher, launcher.mSearchDropTargetBar);
        touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, bar[0], bar[1]);
        touch(launcher.mDragLayer, MotionEvent.ACTION_UP, bar[0], bar[1]);
        idle();
        // Dropping on the bar does not delete at once; a confirmation dialog appears, and its
        // positive button performs the removal.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(itemTitled(launcher, "Camera"));
        assertEquals(View.GONE, launcher.mSearchDropTargetBar.getVisibility());
        // the row is deleted on the model's worker thread
        Cursor c = itemRow(launcher, info);
        // Up to 100 settles, reopening the cursor each round since a Cursor keeps the rows of its
        // own query; the loop stops as soon as the row is gone.
        for (int i = 0; i < 100 && c.getCount() != 0; i++) {
            c.close();
            settle();
            c = itemRow(launcher, info);
        }
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void pagesCanBeReorderedAndTheOrderIsStored() throws Exception {
        // Screen ids rather than indexes are kept, so the swap can be checked by identity.
        long first = launcher.mWorkspace.getScreenOrder().get(0);
        long second = launcher.mWorkspace.getScreenOrder().get(1);
        // Page 1 is made current without animation, so it is the page the reorder picks up.
        launcher.mWorkspace.snapToPageImmediately(1);
        View page = launcher.mWorkspace.getPageAt(1);
        int width = launcher.mWorkspace.getWidth();
        float y = launcher.mWorkspace.getHeight() / 2f;
        touch(launcher.mWorkspace, MotionEvent.ACTION_DOWN, width / 2f, y);
        // The press must be delivered first; startReordering returns false if it refused to start.
        assertTrue(launcher.mWorkspace.startReordering(page, width / 2f, y));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 10% of the width carry the finger from the middle to -50% of the width,
            // past the left edge, dragging page 1 over page 0.
            touch(launcher.mWorkspace, MotionEvent.ACTION_MOVE, width / 2f - width * 0.1f * i, y);
            idle();
        }
        touch(launcher.mWorkspace, MotionEvent.ACTION_UP, 0, y);
        for (int i = 0; i < 20; i++) {
            settle();
        }
        // In memory the old second page is now first; in storage, the old first page's id must
        // rank second in the iteration order of loadScreenRanks' values.
        assertEquals(second, (long) launcher.mWorkspace.getScreenOrder().get(0));
        assertEquals(first, (long) new ArrayList<>(LauncherModel.loadScreenRanks(launcher).values()).get(1));
    }

    @Test
    public void aFolderOpensAndCloses() {
        FolderIcon icon = null;
        // The last FolderIcon in view order is kept; if none exists, icon stays null and the test
        // fails at the click.
        for (View v : itemViews()) {
            if (v instanceof FolderIcon) {
                icon = (FolderIcon) v;
            }
        }
        icon.performClick();
        idle();
        assertNotNull(launcher.openFolder);
        // An open folder is attached to the drag layer, not to its page.
        assertEquals(launcher.mDragLayer, launcher.openFolder.getParent());
        assertTrue(launcher.openFolder.getItemCount() >= 2);
        launcher.onBackPressed();
        idle();
        assertNull(launcher.openFolder);
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void theDrawerListsAllAppsInGridAndAzModeWithSideBarAndSearch() {
        // The drawer opens from the all-apps button, and its app count must match
        // ThemeModel.allApps.
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle();
        assertEquals(LauncherState.APPS_CUSTOMIZE, launcher.mState);
        assertEquals(View.VISIBLE, launcher.appsDrawer.getVisibility());
        assertEquals(ThemeModel.allApps.size(), launcher.appsCustomizeContent.getApps().size());
        assertTrue(launcher.appsCustomizeContent.getApps().size() >= APPS.length);

        // The mode button shows a popup; clicking its item switches the drawer to the A-Z list and
        // stores the choice under APPLICATION_LIST_MODE.
        launcher.modeSelectButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.foto_popup_item)).performClick();
        idle();
        assertTrue(launcher.preferences.getBoolean("APPLICATION_LIST_MODE", false));
        View az = launcher.appsListHeader;
        assertEquals(View.VISIBLE, az.getVisibility());
        assertNotEquals(View.VISIBLE, launcher.mTransitionView.getVisibility());
        SideBar sideBar = (SideBar) az.findViewById(R.id.foto_apps_slid);
        assertNotNull(sideBar);
        ListView list = (ListView) az.findViewById(R.id.foto_apps_listview);
        assertTrue(list.getAdapter().getCount() >= APPS.length);

        EditText search = (EditText) az.findViewById(R.id.foto_apps_list_edit);
        // The filter must leave exactly one entry for the query.
        search.setText("Mang");
        idle();
        assertEquals(1, list.getAdapter().getCount());

        // Back from the drawer returns the launcher to the workspace state and hides the drawer.
        launcher.onBackPressed();
        idle();
        assertEquals(LauncherState.WORKSPACE, launcher.mState);
        assertFalse(launcher.appsDrawer.getVisibility() == View.VISIBLE);
    }
}
