/*
 * Covers three home-screen flows, each from a fresh start with Zebra and Mango installed. A
 * horizontal swipe must reveal the search overlay; its search box then starts NewSearchActivity,
 * and back hides the overlay. Dragging Camera onto the drop bar and choosing the dialog's neutral
 * button opens ChangeIconActive; there Mango is picked through SelectAppMoudleActive, renamed to
 * My Mango, and the Launcher intent sent back is delivered to the same instance. In the third flow
 * Mango is added to a folder and then removed through AddItemIntoFolderActivity. The start method
 * picks the entry path and keeps controller for newIntent, and startNext turns the next started
 * intent into a running activity of the expected class.
 */
package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.provider.ItemsProvider;
import cm.hola.launcher.wallpaper.theme.view.folder.AddItemIntoFolderActivity;
import cm.hola.launcher.wallpaper.theme.view.folder.FolderIcon;

/**
 * The home screen's search overlay, changing an item's icon and label, and adding apps to a folder
 * and removing them, each from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomeScreenEditTest {
    /**
     * Each label becomes package com.example.<lowercase label> and class com.example.<label>Main;
     * Mango gives com.example.mango/com.example.MangoMain, the component string the queries below
     * expect.
     */
    private static final String[] APPS = {"Zebra", "Mango"};
    /**
     * Kept so a later intent can be delivered to this same launcher with newIntent.
     */
    private ActivityController<? extends Launcher> controller;
    private Launcher launcher;

    /** Installs two apps, then starts the home screen as the system (HOME) or the app's icon does. */
    private void start(boolean home) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : APPS) {
            install(new ComponentName("com.example." + name.toLowerCase(), "com.example." + name + "Main"), name);
        }
        if (home) {
            guideSeen();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
            // Resolves the HOME intent within this package, and the assertion requires it to reach
            // LauncherExtension.
            ComponentName cn = app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName();
            assertEquals(LauncherExtension.class.getName(), cn.getClassName());
            controller = Robolectric.buildActivity(LauncherExtension.class, intent.setComponent(cn));
        } else {
            // The non-home path uses the intent LauncherManager starts, as the app's icon does.
            controller = Robolectric.buildActivity(Launcher.class, managerStarts());
        }
        launcher = bound(controller, true);
    }

    private static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        // Reads the next started intent, fails unless it targets cls, and then builds, sets up and
        // shows that activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().visible().get();
    }

    @Test
    public void theOverlayOpensFromTheHomeScreenAndItsSearchBarOpensTheSearchScreen() throws Exception {
        start(true);
        View overlay = launcher.findViewById(R.id.search_overlay);
        int width = launcher.mWorkspace.getWidth();
        float y = launcher.mWorkspace.getHeight() / 2f;
        // The finger goes down at 10% of the width and moves six steps of 10% each to 70%, 50 ms
        // apart; the overlay must already be visible mid-swipe.
        touch(launcher.mDragLayer, MotionEvent.ACTION_DOWN, width * 0.1f, y);
        for (int i = 1; i <= 6; i++) {
            touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, width * (0.1f + 0.1f * i), y);
        }
        assertEquals(View.VISIBLE, overlay.getVisibility());
        touch(launcher.mDragLayer, MotionEvent.ACTION_UP, width * 0.7f, y);
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // After release the overlay stays visible and comes to rest at translationX 0, within 0.5.
        assertEquals(0f, overlay.getTranslationX(), 0.5f);

        float[] box = centre(launcher, launcher.findViewById(R.id.search_box));
        touch(launcher.mDragLayer, MotionEvent.ACTION_DOWN, box[0], box[1]);
        touch(launcher.mDragLayer, MotionEvent.ACTION_UP, box[0], box[1]);
        idle();
        startNext(launcher, NewSearchActivity.class);

        launcher.onBackPressed();
        // Back leaves the overlay INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void changingAnItemsIconAndLabelShowsOnTheHomeScreenAndIsStored() throws Exception {
        start(false);
        View camera = itemTitled(launcher, "Camera");
        // The original item info is kept, because its id is used to read the same row after the
        // change.
        ItemInfo info = (ItemInfo) camera.getTag();
        touch(launcher.mDragLayer, MotionEvent.ACTION_DOWN, centre(launcher, camera)[0], centre(launcher, camera)[1]);
        assertTrue(launcher.onLongClick(camera));
        idle();
        float[] bar = centre(launcher, launcher.mSearchDropTargetBar);
        touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, bar[0], bar[1]);
        touch(launcher.mDragLayer, MotionEvent.ACTION_UP, bar[0], bar[1]);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();

        ChangeIconActive change = startNext(launcher, ChangeIconActive.class);
        change.findViewById(R.id.img_new).performClick();
        // The picker is launched for result, and this same request is used both to build the
        // picker and to deliver its result back.
        Intent pickRequest = shadowOf(change).getNextStartedActivityForResult().intent;
        SelectAppMoudleActive picker = Robolectric.buildActivity(SelectAppMoudleActive.class, pickRequest).setup().visible().get();
        idle();
        viewTitled(picker.findViewById(R.id.view_pager_selectapp), "Mango").performClick();
        // Picking an app sets result code 1001 on the picker.
        assertEquals(1001, shadowOf(picker).getResultCode());
        shadowOf(change).receiveResult(pickRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        change.findViewById(R.id.img_editname).performClick();
        ((EditText) change.findViewById(R.id.edit_appname)).setText("My Mango");
        change.findViewById(R.id.btn_change_app).performClick();
        idle();
        Intent back = shadowOf(change).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), back.getComponent().getClassName());
        // The Launcher intent goes to the existing instance through newIntent, so launcher and its
        // views remain the ones checked below.
        controller.newIntent(back);
        idle();

        View changed = itemTitled(launcher, "My Mango");
        assertNotNull(changed);
        assertEquals("com.example.mango", ((ItemInfo) changed.getTag()).componentName.getPackageName());
        for (int i = 0; i < 10; i++) {
            settle();
        }
        Cursor c = itemRow(launcher, info);
        assertTrue(c.moveToFirst());
        assertEquals("My Mango", c.getString(c.getColumnIndexOrThrow("title")));
        assertEquals("com.example.mango/com.example.MangoMain", c.getString(c.getColumnIndexOrThrow("component")));
        // After the change, the row's icon column is expected to be null.
        assertNull(c.getString(c.getColumnIndexOrThrow("icon")));
        c.close();
    }

    @Test
    public void appsAddedToAndRemovedFromAFolderShowInItAndAreStored() throws Exception {
        start(false);
        FolderIcon icon = null;
        FolderInfo folder = null;
        // When several folder icons exist, the last one found is used.
        for (View v : launcher.mWorkspace.getAllItemViews()) {
            if (v instanceof FolderIcon) {
                icon = (FolderIcon) v;
                folder = (FolderInfo) v.getTag();
            }
        }
        icon.performClick();
        idle();
        int before = launcher.openFolder.getItemCount();

        // The same loop adds Mango and then removes it. After adding, the count is one above
        // before and Mango is shown; after removing, the count is back to before and Mango is
        // gone.
        for (boolean add : new boolean[] {true, false}) {
            launcher.openFolder.findViewById(add ? R.id.folder_add_apps : R.id.folder_remove_apps).performClick();
            AddItemIntoFolderActivity picker = startNext(launcher, AddItemIntoFolderActivity.class);
            idle();
            viewTitled(picker.findViewById(R.id.viewpager_content), "Mango").performClick();
            picker.findViewById(R.id.btn_selectapp_ok).performClick();
            idle();
            assertEquals(before + (add ? 1 : 0), launcher.openFolder.getItemCount());
            assertEquals(add, viewTitled(launcher.openFolder, "Mango") != null);
            for (int i = 0; i < 10; i++) {
                settle();
            }
            // Looks for Mango's row stored in this folder, matched by container -102 and parent
            // equal to the folder's id.
            Cursor c = launcher.getContentResolver().query(ItemsProvider.getContentUri(launcher), null,
                    "container=-102 AND parent=? AND component=?",
                    new String[] {String.valueOf(folder.id), "com.example.mango/com.example.MangoMain"}, null);
            assertEquals(add ? 1 : 0, c.getCount());
            c.close();
        }
    }
}
