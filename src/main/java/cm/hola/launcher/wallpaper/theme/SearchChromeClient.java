/*
 * Mirrors page load progress into the activity's progress bar and close icon; SearchWebViewClient
 * makes the bar visible when a page starts.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SearchChromeClient extends WebChromeClient {
	final NewSearchActivity activity;

	SearchChromeClient(NewSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView webview, int i) {
		activity.progressBar.setProgress(i);
		activity.closeImage.setImageResource(R.drawable.ic_search_close_new);
		// At 100 the keyboard is hidden, the close icon gets its idle image and the bar is hidden.
		// Each update below 100 sets the active close image again.
		if (i == 100) {
			activity.hideKeyboard();
			activity.closeImage.setImageResource(R.drawable.ic_search_close_no_new);
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(webview, i);
	}
}
