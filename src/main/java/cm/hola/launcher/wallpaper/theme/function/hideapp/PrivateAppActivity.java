/*
 * Screen that lists the apps the user has hidden and lets them add more, behind an optional
 * pattern or PIN lock. On creation it registers a broadcast receiver, loads a background bitmap,
 * and reads the lock mode and lock state from preferences. It then rebuilds the hidden-app list
 * from a serialized file of keys and shows the grid, with the matching lock screen on top when
 * locked. New selections arrive through onAppsSelected, which merges them into the static
 * hiddenApps and hideList and saves the list. On destruction the lists are copied into AdState, a
 * broadcast with callback type 1001 is sent, and the static lists are cleared.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.common.AdState;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PrivateAppActivity extends Activity implements PasswordListener, PasswordCallback {
    private static final String TAG = PrivateAppActivity.class.getSimpleName();
    LayoutInflater inflater;
    private GridView privateAppGrid;
    private GridView selectAppGrid;
    private ImageView numLockSwitch;
    Button confirmButton;
    LinearLayout privateAppLayout;
    LinearLayout selectAppLayout;
    /**
     * Holds the apps chosen in the select view. syncHiddenApps merges them into hiddenApps and
     * then empties this list.
     */
    List<AppInfo> newSelection = new ArrayList<>();
    private List<AppInfo> allApps = new ArrayList<>();
    private FrameLayout bgLayout;
    private SetPasswordFragment passwordFragment;
    SharedPreferences prefs;
    LinearLayout setPasswordLayout;
    private LinearLayout addAppLayout;
    LinearLayout patternLayout;
    LinearLayout listLayout;
    LinearLayout lockLayout;
    LinearLayout hintLayout;
    ImageView patternIcon;
    ImageView checkIcon;
    ImageView pinIcon;
    List<Object> selectedItems = new ArrayList<>();
    /**
     * Static, so it outlives a single activity instance. restoreHiddenApps appends to it without
     * clearing it first, and onDestroy empties it after copying it into AdState.
     */
    public static List<AppInfo> hiddenApps = new ArrayList<>();
    static boolean isSelectMode = false;
    static boolean isAddingApps = false;
    private CallBackReceiver actionReceiver;
    /**
     * Holds "package#class" keys; this is the list written to the APPTITLE_LIST file.
     */
    static List<String> hideList = new ArrayList<>();
    static List<String> showAgainList = new ArrayList<>();
    private ImageView addAppButton;

    // 0 = no lock, 1 = pattern lock, 2 = number lock
    static int lockMode;
    /**
     * Static. When a lock mode is saved but the lock-state preference is false, initLockState
     * leaves the earlier value unchanged.
     */
    static boolean isLocked;
    private Bitmap wallpaperBitmap;
    List<Object> pendingApps = new ArrayList<>();
    private PatternLockView patternLockView;
    SelectModeDialog appStateManager;
    View.OnClickListener backClickListener = new AppSelectClickListener2(this);
    View.OnLongClickListener longClickListener = new EnterEditModeLongClickListener(this);

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflater = LayoutInflater.from(this);
        // The receiver listens on the same action that onDestroy broadcasts. From API level
        // TIRAMISU onward, the flag registers it as not exported.
        actionReceiver = new CallBackReceiver(this);
        IntentFilter intentFilter = new IntentFilter("cm.hola.launcher.wallpaper.theme.action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, intentFilter);
        }


        setContentView(R.layout.private_app);
        bgLayout = (FrameLayout) findViewById(R.id.private_bg);

        // An OutOfMemoryError while decoding is swallowed. The bitmap stays null, so the screen
        // keeps its layout background.
        try {
            wallpaperBitmap = ThemeFileUtils.loadRawBitmap(this, R.drawable.foto_weather_bg);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        if (wallpaperBitmap != null) {
            bgLayout.setBackground(new BitmapDrawable(wallpaperBitmap));
        }
        // initLockMode fills in the lock-model preference when it is missing, and initLockState
        // reads it after that. allApps must be set before restoreHiddenApps matches saved keys
        // against it, and initViews must run before refreshGrid, which needs the grid view.
        prefs = getSharedPreferences(ThemeModel.getPrefsName(), MODE_PRIVATE);
        initLockMode();
        initLockState();
        allApps = ThemeModel.allApps;
        restoreHiddenApps();
        initViews();
        refreshGrid();
        // When the lock-state preference is on, the matching lock screen is shown over the grid:
        // mode 1 shows the pattern view, mode 2 the PIN pad, and mode 0 shows nothing.
        if (prefs.getBoolean("private_app_lockstate", false)) {
            switch (lockMode) {
                case 1:
                    patternLayout.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    setPasswordLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // New ArrayLists are filled here, so clearing the static lists below does not empty the
        // copies held in AdState.
        AdState.sharedLists.clear();
        ArrayList<String> hideListKey = new ArrayList<>();
        ArrayList<String> showAgainListKey = new ArrayList<>();
        hideListKey.addAll(getHideList());
        AdState.sharedLists.put("hideListKey", hideListKey);
        showAgainListKey.addAll(getShowAgainList());
        AdState.sharedLists.put("showAgainListKey", showAgainListKey);

        // The broadcast goes out before this activity's own receiver for the same action is
        // unregistered.
        Intent intent = new Intent("cm.hola.launcher.wallpaper.theme.action");
        intent.putExtra("call_back_type", 1001);

        sendBroadcast(intent);
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        AdState.hiddenApps.clear();
        AdState.hiddenApps.addAll(hiddenApps);
        hiddenApps.clear();
        showAgainList.clear();

        // The bitmap is recycled last. It is shared by the BitmapDrawables created from it in
        // onCreate and initViews.
        if (wallpaperBitmap != null && !wallpaperBitmap.isRecycled()) {
            wallpaperBitmap.recycle();
            wallpaperBitmap = null;
        }
    }

    // Saved entries have the form "package#class"
    public void restoreHiddenApps() {
        // Both modes are reset before the list is rebuilt.
        isSelectMode = false;
        isAddingApps = false;
        try {
            // If the file is missing or unreadable, readObjectFromFile returns null. hideList is
            // then cleared and the addAll throws, so the catch leaves hideList empty and
            // hiddenApps unchanged.
            List<String> tempList = (List<String>) readObjectFromFile("APPTITLE_LIST");
            // the saved list is the whole list: a removal saves it again from hideList
            hideList.clear();
            hideList.addAll(tempList);
            int j;
            // Each saved key is compared with every installed app's key; for example, 3 keys and
            // 200 apps make 600 comparisons. A key with no matching app stays in hideList but adds
            // nothing to hiddenApps.
            for (int i = 0; i < tempList.size(); i++) {
                for (j = 0; j < allApps.size(); j++) {
                    String key = allApps.get(j).componentName.getPackageName() + "#" + allApps.get(j).componentName.getClassName();
                    if ((allApps.get(j).componentName.getPackageName() + "#" + allApps.get(j).componentName.getClassName()).equals(tempList.get(i))) {
                        hiddenApps.add(allApps.get(j));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void initViews() {
        privateAppLayout = (LinearLayout) findViewById(R.id.ll_privateapp);
        selectAppLayout = (LinearLayout) findViewById(R.id.ll_selectapp);
        setPasswordLayout = (LinearLayout) findViewById(R.id.ll_setPassword);
        addAppLayout = (LinearLayout) findViewById(R.id.ll_addapp);
        patternLayout = (LinearLayout) findViewById(R.id.ll_patternview);
        addAppButton = (ImageView) findViewById(R.id.img_addapp);
        // The pattern view must be the first child of its layout, and the activity registers
        // itself as its listener.
        patternLockView = (PatternLockView) patternLayout.getChildAt(0);
        patternLockView.setIPatternListener(this);

        if (wallpaperBitmap != null) {
            setPasswordLayout.setBackground(new BitmapDrawable(wallpaperBitmap));
            patternLayout.setBackground(new BitmapDrawable(wallpaperBitmap));
        }
        numLockSwitch = (ImageView) findViewById(R.id.img_numlockswitch);
        privateAppGrid = (GridView) findViewById(R.id.grid_privateapp);
        // The PIN fragment is declared in the layout, so it already exists after setContentView,
        // and this activity becomes its callback.
        passwordFragment = (SetPasswordFragment) getFragmentManager().findFragmentById(R.id.frag_setpwd);
        passwordFragment.setCallback(this);

        selectAppGrid = (GridView) findViewById(R.id.grid_selectapp);

        final ImageView appBackButton = (ImageView) findViewById(R.id.img_privateapp_back);
        appBackButton.setOnClickListener(new FinishClickListener(this));

        addAppButton.setOnClickListener(new ClearSelectionClickListener(this));

        numLockSwitch.setOnClickListener(new ShowModeDialogListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps out one level at a time. Select mode is left first and the grid rebuilt, then
        // an open select view returns to the hidden-app list, and only after that does the default
        // back handling run. Key repeats from a held button are passed on unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isSelectMode) {
                refreshGrid();
                isSelectMode = false;
                isAddingApps = false;

            } else if (selectAppLayout.getVisibility() == View.VISIBLE) {
                privateAppLayout.setVisibility(View.VISIBLE);
                selectAppLayout.setVisibility(View.GONE);
                selectedItems.clear();

            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public void syncHiddenApps() {
        // Merging relies on AppInfo equality and adds no duplicates. For example, hidden [A] plus
        // new [A, B] gives [A, B], and only B's key is added to hideList. The whole hideList is
        // then written, replacing the file.
        for (int i = 0; i < newSelection.size(); i++) {
            if (!hiddenApps.contains(newSelection.get(i))) {
                hiddenApps.add(newSelection.get(i));
            }
        }

        for (int i = 0; i < hiddenApps.size(); i++) {
            if (!hideList.contains(hiddenApps.get(i).componentName.getPackageName() + "#" + hiddenApps.get(i).componentName.getClassName())) {
                hideList.add(hiddenApps.get(i).componentName.getPackageName() + "#" + hiddenApps.get(i).componentName.getClassName());
            }
        }
        writeObjectToFile("APPTITLE_LIST", hideList);
        newSelection.clear();
    }

    public void refreshGrid() {
        // A new adapter is built on each call over the live static hiddenApps, so changes appear
        // only after a refresh.
        PrivateAppAdapter privateAppAdapter = new PrivateAppAdapter(this, this, hiddenApps);
        privateAppGrid.setAdapter(privateAppAdapter);
    }

    @Override
    public void onSetPassword() {
        setPasswordLayout.setVisibility(View.GONE);
    }

    @Override
    public void onVerifyPassword() {
        // the right PIN: the pad leaves the hidden apps in view
        setPasswordLayout.setVisibility(View.GONE);
        numLockSwitch.setImageResource(R.drawable.icon_hidelock_lock);
    }

    @Override
    public void onComplete() {
        patternLayout.setVisibility(View.GONE);
    }

    @Override
    public void onErrorPassword() {
        // the unlock pad cancelled: the screen closes, the hidden apps unseen
        finish();
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // Returns true when the query finds one or more matching activities.
        List<android.content.pm.ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 65536);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    public void writeObjectToFile(String fileName, Object obj) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // Writes into the app's private storage and replaces any earlier content. I/O errors
            // are dropped silently, so a failed save shows no sign.
            fileOutputStream = openFileOutput(fileName, 0);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(obj);
        } catch (IOException e) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e2) {
                }
            }
        }
    }

    private Object readObjectFromFile(String fileName) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        Object obj = null;
        try {
            // Any failure, including a missing file or an unknown class, returns null instead of
            // throwing.
            fileInputStream = openFileInput(fileName);
            objectInputStream = new ObjectInputStream(fileInputStream);
            obj = objectInputStream.readObject();
        } catch (Exception e) {
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return obj;
    }

    public void saveHiddenList(List<String> list) {
        // Writes to the same file that restoreHiddenApps reads, overwriting the whole list.
        writeObjectToFile("APPTITLE_LIST", list);
    }

    public static List<String> getHideList() {
        // Returns the live static list, not a copy; onDestroy copies it before sharing it.
        return hideList;
    }

    public static List<String> getShowAgainList() {
        return showAgainList;
    }

    public Void initLockMode() {
        // An empty lock-model value is derived from two boolean keys. Pattern wins over PIN when
        // both are set, and neither gives NOPWD, so the value is always set after this branch.
        if (prefs.getString("private_app_lockmodel", "").equals("")) {
            if (prefs.getBoolean("private_app_patternlock", false) || prefs.getBoolean("private_app_locked", false)) {
                if (prefs.getBoolean("private_app_patternlock", false)) {
                    prefs.edit().putString("private_app_lockmodel", "PATTERNLOCK").apply();
                    lockMode = 1;
                } else if (prefs.getBoolean("private_app_locked", false)) {
                    prefs.edit().putString("private_app_lockmodel", "NUMLOCK").apply();
                    lockMode = 2;
                }
            } else {
                prefs.edit().putString("private_app_lockmodel", "NOPWD").apply();
                lockMode = 0;
            }
        } else if (prefs.getString("private_app_lockmodel", "").equals("NUMLOCK")) {
            lockMode = 2;
        } else if (prefs.getString("private_app_lockmodel", "").equals("PATTERNLOCK")) {
            lockMode = 1;
        } else {
            lockMode = 0;
        }

        return null;
    }

    public void initLockState() {
        // This branch runs only when the lock model is still empty, which cannot happen once
        // initLockMode has run first, as it does in onCreate.
        if (prefs.getString("private_app_lockmodel", "").equals("")) {
            prefs.edit().putBoolean("private_app_lockstate", false).apply();
            isLocked = false;
        } else if (prefs.getBoolean("private_app_lockstate", false)) {
            isLocked = true;
        }
    }

    public void onAppsSelected(List<AppInfo> newSelection) {
        // The given list is stored by reference, so syncHiddenApps empties the caller's list after
        // merging it. The view switches back to the hidden-app list before the merge, save and
        // grid rebuild.
        this.newSelection = newSelection;
        privateAppLayout.setVisibility(View.VISIBLE);
        selectAppLayout.setVisibility(View.GONE);
        syncHiddenApps();
        refreshGrid();
    }
}
