/*
 * Connects side bar touches to the list: it looks up the touched character in the current A-Z
 * adapter and jumps to that section's row, doing nothing for characters with no row.
 */
package cm.hola.launcher.wallpaper.theme.view.azmode;

class SideBarLetterListener implements OnLetterChangedListener {

    final SortAppsCustomizeView owner;

    SideBarLetterListener(SortAppsCustomizeView owner) {
        this.owner = owner;
    }

    @Override
    public void onLetterChanged(Character s) {
        int position = owner.appListAdapter.positionOf(s);
        if (position != -1) {
            owner.listView.setSelection(position);
        }
    }
}
