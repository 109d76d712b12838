/*
 * Click handler that builds an explicit intent for NewSearchActivity from the owner search bar's
 * context, so tapping the attached view opens the search screen.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Intent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.NewSearchActivity;

class SearchBarWidgetGarlendClickListener implements View.OnClickListener {
	final SearchBarWidgetGarlend owner;
	SearchBarWidgetGarlendClickListener(SearchBarWidgetGarlend owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getContext(),NewSearchActivity.class);
		owner.getContext().startActivity(intent);
	}

}
