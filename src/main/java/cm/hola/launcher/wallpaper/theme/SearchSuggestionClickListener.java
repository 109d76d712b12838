/*
 * Loads the clicked site URL straight into the WebView, without encoding it as a query, and puts
 * the URL in the search box.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
	final NewSearchActivity activity;

	SearchSuggestionClickListener(NewSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// The row position indexes siteUrls directly, so the list's rows must line up one to one
		// with that array.
		String s = activity.siteUrls[i];
		activity.searchEdit.setText(s);
		activity.adScrollView.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		activity.forwardBackLayout.setVisibility(View.VISIBLE);
		activity.webView.loadUrl(s);
	}
}
