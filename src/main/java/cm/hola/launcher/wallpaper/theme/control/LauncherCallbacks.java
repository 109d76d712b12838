/*
 * Declares the lifecycle, click, binding, drag and search hooks through which an extension follows
 * the launcher; the boolean methods return answers the launcher acts on rather than plain
 * notifications.
 */
package cm.hola.launcher.wallpaper.theme.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;

import cm.hola.launcher.wallpaper.theme.TabStateListener;
import cm.hola.launcher.wallpaper.theme.WorkspaceTouchBlocker;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.view.InsettableFrameLayout;

/**
 * Hooks an extension of Launcher installs with Launcher.setLauncherCallbacks: Launcher calls each
 * one from the activity event or launcher action of the same name.
 */
public interface LauncherCallbacks {
    void preOnCreate();
    void onCreate(Bundle savedInstanceState);
    void preOnResume();
    void onResume();
    void onStart();
    void onStop();
    void onPause();
    void onDestroy();
    void onSaveInstanceState(Bundle outState);
    void onPostCreate(Bundle savedInstanceState);
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onWindowFocusChanged(boolean hasFocus);
    /**
     * Its result is the value for options-menu preparation, which by Android's convention decides
     * whether the menu is shown.
     */
    boolean onPrepareOptionsMenu(Menu menu);
    /**
     * Matches the signature of Activity.dump, so an extension can write its own state into the
     * activity's dump output under the given prefix.
     */
    void dump(String prefix, FileDescriptor fd, PrintWriter w, String[] args);
    void onHomeIntent();
    boolean handleBackPressed();
    void onLauncherProviderChange();
    void finishBindingItems(boolean upgradePath);
    void onClickAllAppsButton(View v);
    void bindAllApplications(ArrayList<AppInfo> apps);
    void onClickFolderIcon(View v);
    void onClickAppShortcut(View v);
    void onClickPagedViewIcon(View v);
    void onClickSettingsButton(View v);
    /**
     * Gets both the new page view and its index, so an extension need not look the index up.
     */
    void onPageSwitch(View newPage, int newPageIndex);
    void onWorkspaceLockedChanged();
    void onDragStarted(View view);
    void onInteractionBegin();
    void onInteractionEnd();
    /**
     * These five queries return settings the launcher reads rather than events it reports.
     */
    boolean providesSearch();
    void onSearchProviderChanged();
    boolean hasLauncherOverlay();
    boolean hasDismissableIntroScreen();
    boolean shouldMoveToDefaultScreenOnHomeIntent();
    /** Gives the overlay its container; the returned listener follows the workspace's scroll to the left of page 0. */
    TabStateListener setLauncherOverlayView(InsettableFrameLayout container, WorkspaceTouchBlocker touchBlocker);
}
