package cm.hola.launcher.wallpaper.theme;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
	final NewSearchActivity activity;

	SearchKeyListener(NewSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		boolean flag = true;
		// Enter or search key submits the query
		if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER && keyEvent.getKeyCode() != KeyEvent.KEYCODE_SEARCH) {
			flag = false;
		} else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// Submit goes through a new SearchQueryListener so key and search submits share one
			// path; true consumes the key (its up event too, so one press loads once).
			activity.hideKeyboard();
			(new SearchQueryListener(this)).onQueryTextSubmit(activity.searchEdit.getEditableText().toString());
		}
		return flag;
	}
}
