/*
 * Runs a Google search for the search box text in the activity's WebView when the in-search icon
 * is clicked. The ad scroll view is swapped for the WebView and its back/forward bar.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

class SearchButtonClickListener implements View.OnClickListener {
	final NewSearchActivity activity;

	SearchButtonClickListener(NewSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.hideKeyboard();
		// Only img_search_bar_insearch acts on the text; any other id just hides the keyboard.
		switch (view.getId()) {
		case R.id.img_search_bar_insearch:
			// Empty text does nothing. The query is encoded only after the views are switched, so
			// if encoding throws, the WebView shows with no new page and the exception is dropped.
			if (!"".equals(activity.searchEdit.getText().toString()))
				try {
					activity.adScrollView.setVisibility(View.GONE);
					activity.webView.setVisibility(View.VISIBLE);
					activity.forwardBackLayout.setVisibility(View.VISIBLE);
					activity.webView.loadUrl((new StringBuilder()).append("https://www.google.com/search?q=").append(DisplayUtils.urlEncode(activity.searchEdit.getText().toString())).toString());
				} catch (Exception exception) {

				}
			break;
		}
	}
}
