/*
 * Drives PrivateAppActivity's lock screens through real clicks, touches and dialogs, and checks
 * both the visible layouts and the values written to the prefs named by ThemeModel.getPrefsName.
 * open rebuilds the activity, so the only thing that links a reopened screen to an earlier one is
 * what the prefs hold. chooseMode opens the mode dialog and picks a row, type taps the PIN pad,
 * and drawPattern sends touch paths across the pattern grid. sendMail fills the forgotten-PIN
 * popup and waits until it closes.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cm.hola.launcher.wallpaper.theme.LauncherHarness.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import replacement.server.ReplacementServer;

/** The hidden-apps screen's locks: the mode dialog, the pattern, the PIN pad and its e-mail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PrivateAppLockTest {
    /**
     * Kept between calls so that open can tear down the previous instance before building a new
     * one.
     */
    private ActivityController<PrivateAppActivity> controller;

    @BeforeClass
    public static void startServer() {
        ReplacementServer.startOnce();
    }

    private PrivateAppActivity open() {
        if (controller != null) {
            // The earlier screen is destroyed first, so only one activity is live when the new one
            // reads the prefs.
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(PrivateAppActivity.class).setup().visible();
        // Lets the work the activity posts on start run before the test reads its views.
        idle(600);
        return controller.get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(ThemeModel.getPrefsName(), 0);
    }

    private static void chooseMode(PrivateAppActivity activity, int row) {
        activity.findViewById(R.id.img_numlockswitch).performClick();
        // The latest dialog is the one the lock switch just opened; row is the id of the mode's
        // row inside it.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        idle(600);
    }

    /** Taps the pad's digits; position 10 is 0, position 9 the blank cell. */
    private static void type(PrivateAppActivity activity, String digits) {
        GridView pad = (GridView) activity.findViewById(R.id.grid_selectpassword);
        for (char c : digits.toCharArray()) {
            // Digits 1 to 9 map to positions 0 to 8, 0 maps to 10, and a space maps to the blank
            // cell at 9. For example, "12 34" taps positions 0, 1, 9, 2 and 3.
            int position = c == '0' ? 10 : c == ' ' ? 9 : c - '1';
            // The pad's children must already be laid out, since the child at the position is
            // passed as the clicked view.
            pad.performItemClick(pad.getChildAt(position), position, position);
        }
    }

    /** Draws a pattern of cells (1..9, row by row) on the view, then lets it draw itself. */
    private void drawPattern(PatternLockView view, int... cells) {
        // The view is drawn once before the touches and once after, so both passes run as they
        // would on screen.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        float w = view.getWidth();
        // The grid is taken to be a square of side w centred vertically, so offY is the gap above
        // it.
        float offY = (view.getHeight() - w) / 2;
        for (int i = 0; i < cells.length; i++) {
            int row = (cells[i] - 1) / 3;
            int col = (cells[i] - 1) % 3;
            // Cell centres sit at w/4, w/2 and 3w/4 across and at offY plus the same values down.
            // For example, cell 6 is row 1, column 2, so it is touched at x 3w/4, y offY+w/2. The
            // first cell is touched with DOWN and the rest with MOVE.
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, w / 4 + col * w / 4, offY + (row + 1) * w / 4, 0);
        }
        // The gesture ends with UP at the top-left corner, away from every cell centre.
        touch(view, MotionEvent.ACTION_UP, 0, 0, 0);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        idle(600);
    }

    @Test
    public void aPatternIsDrawnTwiceThenAskedForOnReopenWrongOneRefused() {
        PrivateAppActivity activity = open();
        View patternLayout = activity.findViewById(R.id.ll_patternview);
        chooseMode(activity, R.id.ll_selectpattern);
        assertEquals(View.VISIBLE, patternLayout.getVisibility());
        PatternLockView pattern = (PatternLockView) ((android.view.ViewGroup) patternLayout).getChildAt(0);
        drawPattern(pattern, 1, 2, 3, 6);
        // The second identical pattern confirms the first one; after that the pattern layout
        // closes.
        drawPattern(pattern, 1, 2, 3, 6);
        assertEquals(View.GONE, patternLayout.getVisibility());
        // The pattern is stored as its cell numbers in the order they were drawn.
        assertEquals("1236", prefs().getString("private_app_patternpassword", ""));
        assertEquals("PATTERNLOCK", prefs().getString("private_app_lockmodel", ""));

        activity = open();
        patternLayout = activity.findViewById(R.id.ll_patternview);
        pattern = (PatternLockView) ((android.view.ViewGroup) patternLayout).getChildAt(0);
        assertEquals(View.VISIBLE, patternLayout.getVisibility());
        // A wrong pattern leaves the layout up, and the right one then closes it.
        drawPattern(pattern, 1, 4, 7, 8);
        assertEquals(View.VISIBLE, patternLayout.getVisibility());
        drawPattern(pattern, 1, 2, 3, 6);
        assertEquals(View.GONE, patternLayout.getVisibility());
    }

    @Test
    public void aConfirmingGestureStartedOffTheGridStoresOnlyTheCellsDrawn() {
        PrivateAppActivity activity = open();
        View patternLayout = activity.findViewById(R.id.ll_patternview);
        chooseMode(activity, R.id.ll_selectpattern);
        PatternLockView pattern = (PatternLockView) ((android.view.ViewGroup) patternLayout).getChildAt(0);
        drawPattern(pattern, 7, 4, 1, 2, 3);
        // The confirming finger lands just below cell 7, off the grid, then slides 7, 4, 1, 2, 3.
        float w = pattern.getWidth();
        float offY = (pattern.getHeight() - w) / 2;
        // y is offY+w, a quarter cell below the centre of cell 7, at the grid's bottom edge.
        touch(pattern, MotionEvent.ACTION_DOWN, w / 4, offY + w, 0);
        // The centres of cells 7, 4, 1, 2 and 3, worked out the same way as in drawPattern.
        float[][] path = {{w / 4, offY + 3 * w / 4}, {w / 4, offY + w / 2}, {w / 4, offY + w / 4},
                {w / 2, offY + w / 4}, {3 * w / 4, offY + w / 4}};
        for (float[] p : path) {
            touch(pattern, MotionEvent.ACTION_MOVE, p[0], p[1], 0);
        }
        touch(pattern, MotionEvent.ACTION_UP, 0, 0, 0);
        pattern.draw(new Canvas(Bitmap.createBitmap(pattern.getWidth(), pattern.getHeight(), Bitmap.Config.ARGB_8888)));
        idle(600);
        // The stored value holds only the five cells the finger crossed, which means the off-grid
        // start added nothing.
        assertEquals("74123", prefs().getString("private_app_patternpassword", ""));
        assertEquals(View.GONE, patternLayout.getVisibility());
    }

    @Test
    public void aPinIsSetAndConfirmedThenAskedForWrongOneRefusedThenNoLock() {
        PrivateAppActivity activity = open();
        View pinLayout = activity.findViewById(R.id.ll_setPassword);
        // With no lock chosen yet, the PIN pad is hidden.
        assertEquals(View.GONE, pinLayout.getVisibility());
        chooseMode(activity, R.id.ll_selectnum);
        assertEquals(View.VISIBLE, pinLayout.getVisibility());
        // The blank cell tapped at position 9 adds nothing, since the confirming "1234" matches
        // and "1234" is what gets stored.
        type(activity, "12 34");
        type(activity, "1234");
        assertEquals(View.GONE, pinLayout.getVisibility());
        assertEquals("1234", prefs().getString("private_app_password", ""));

        activity = open();
        pinLayout = activity.findViewById(R.id.ll_setPassword);
        assertEquals(View.VISIBLE, pinLayout.getVisibility());
        type(activity, "1111");
        // A wrong PIN shows the input error toast and keeps the pad up.
        assertEquals(activity.getString(R.string.foto_set_password_input_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, pinLayout.getVisibility());
        type(activity, "1234");
        assertEquals(View.GONE, pinLayout.getVisibility());

        // After choosing no password, the reopened screen shows neither the PIN pad nor the
        // pattern.
        chooseMode(activity, R.id.ll_selectnopwd);
        activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_setPassword).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_patternview).getVisibility());
    }

    @Test
    public void aForgottenPinIsSentByEmailAndAMalformedAddressGetsTheError() {
        // Seeds the prefs as a PIN lock set to 4321, which makes the forgotten-PIN link visible.
        prefs().edit().putBoolean("private_app_locked", true).putString("private_app_password", "4321")
                .putBoolean("private_app_lockstate", true).putString("private_app_lockmodel", "NUMLOCK").commit();
        PrivateAppActivity activity = open();
        View forget = activity.findViewById(R.id.foto_password_forget);
        assertEquals(View.VISIBLE, forget.getVisibility());

        // An address without an @ gets the error toast and stores no user_email.
        assertEquals(activity.getString(R.string.foto_error_find_password), sendMail(activity, forget, "nobody"));
        assertEquals("", prefs().getString("user_email", ""));
        assertEquals(activity.getString(R.string.foto_sucess_find_password), sendMail(activity, forget, "me@mail.example"));
        assertEquals("me@mail.example", prefs().getString("user_email", ""));
    }

    private static String sendMail(PrivateAppActivity activity, View forget, String address) {
        forget.performClick();
        // The forgotten-PIN click opens a PopupWindow, and the latest one recorded for the
        // application is that popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((EditText) content.findViewById(R.id.foto_input_email)).setText(address);
        ((EditText) content.findViewById(R.id.foto_input_email_again)).setText(address);
        // Clears earlier toasts, so the text returned below belongs to this send.
        ShadowToast.reset();
        content.findViewById(R.id.foto_forget_password_ok).performClick();
        // Waits up to 15 s of real time for the popup to close; if it stays open, the test fails
        // with "no answer".
        long end = System.currentTimeMillis() + 15000;
        while (popup.isShowing()) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            idle(600);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
