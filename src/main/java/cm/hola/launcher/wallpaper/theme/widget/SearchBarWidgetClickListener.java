/*
 * Click handler that builds an explicit intent for NewSearchActivity from the owner search bar's
 * context, so tapping the attached view opens the search screen.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Intent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.NewSearchActivity;

class SearchBarWidgetClickListener implements View.OnClickListener {
	final SearchBarWidget owner;
	SearchBarWidgetClickListener(SearchBarWidget owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent launchSearchIntent = new Intent(owner.getContext(),NewSearchActivity.class);
		owner.getContext().startActivity(launchSearchIntent);
	}

}
