/*
 * Plugs a search overlay into the launcher through the LauncherCallbacks hooks, leaving most
 * lifecycle and click hooks empty. The constructor creates the SearchOverlay.
 * setLauncherOverlayView then hands it the touch blocker and container, inflates its views and
 * returns it as the TabStateListener. handleBackPressed dismisses the overlay while it is marked
 * animating and reports the back press as consumed; otherwise it reports it unhandled.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.control.LauncherCallbacks;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.view.InsettableFrameLayout;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;

public class OverlayLauncherCallbacks implements LauncherCallbacks {
	final LauncherExtension launcher;
	/**
	 * Created in the constructor but without a touch blocker or views until setLauncherOverlayView
	 * runs; handleBackPressed reaches both through dismiss.
	 */
	SearchOverlay overlay;

	public OverlayLauncherCallbacks(LauncherExtension launcher) {
		this.launcher = launcher;
		overlay = new SearchOverlay(this);
	}

	@Override
	public void preOnCreate() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public void preOnResume() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void dump(String prefix, FileDescriptor fd, PrintWriter w, String args[]) {

	}

	@Override
	public void onHomeIntent() {

	}

	@Override
	public boolean handleBackPressed() {
		boolean handled;
		// The animating flag is set when onHide starts the slide and is cleared only by dismiss,
		// not when the animation ends. Any back press after onHide therefore unblocks workspace
		// touch and hides the overlay once. Returning false lets the launcher handle back as
		// usual.
		if (overlay.isAnimating()) {
			overlay.dismiss();
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	public void onLauncherProviderChange() {

	}

	@Override
	public void finishBindingItems(boolean upgradePath) {

	}

	@Override
	public void onClickAllAppsButton(View view) {

	}

	@Override
	public void bindAllApplications(ArrayList<AppInfo> apps) {

	}

	@Override
	public void onClickFolderIcon(View view) {

	}

	@Override
	public void onClickAppShortcut(View view) {

	}

	@Override
	public void onClickPagedViewIcon(View view) {

	}

	@Override
	public void onClickSettingsButton(View view) {

	}

	@Override
	public void onPageSwitch(View newPage, int newPageIndex) {

	}

	@Override
	public void onWorkspaceLockedChanged() {

	}

	@Override
	public void onDragStarted(View view) {

	}

	@Override
	public void onInteractionBegin() {

	}

	@Override
	public void onInteractionEnd() {

	}

	@Override
	public boolean providesSearch() {
		return false;
	}

	@Override
	public void onSearchProviderChanged() {

	}

	@Override
	public boolean hasLauncherOverlay() {
		return true;
	}

	@Override
	public boolean hasDismissableIntroScreen() {
		return false;
	}

	@Override
	public boolean shouldMoveToDefaultScreenOnHomeIntent() {
		return true;
	}

	@Override
	public TabStateListener setLauncherOverlayView(InsettableFrameLayout container, WorkspaceTouchBlocker touchBlocker) {
		// Both must run before the returned listener gets any event, since onShow and onHide read
		// touchBlocker and overlayView.
		overlay.setTouchBlocker(touchBlocker);
		overlay.inflateOverlay(container);
		return overlay;
	}
}
