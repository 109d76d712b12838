/*
 * Resets the search screen: clears the text, stops any page load, brings back the ad scroll view
 * and hides the WebView, its navigation bar and progress bar.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
	final NewSearchActivity activity;

	SearchClearClickListener(NewSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Setting empty text also fires SearchTextWatcher's empty branch, which hides the same
		// views; the calls below still run, and only they stop the load.
		activity.searchEdit.setText("");
		activity.clearImage.setVisibility(View.GONE);
		activity.adScrollView.setVisibility(View.VISIBLE);
		activity.webView.stopLoading();
		activity.webView.setVisibility(View.GONE);
		activity.forwardBackLayout.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
	}
}
