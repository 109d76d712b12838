/*
 * Keeps the search screen's controls in step with WebView page loads. The progress bar appears
 * when a page starts. When a page finishes, the back and forward icons switch between active and
 * dimmed images by whether history allows that move, and the close icon gets its idle image.
 */
package cm.hola.launcher.wallpaper.theme;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SearchWebViewClient extends WebViewClient {
	final NewSearchActivity activity;

	SearchWebViewClient(NewSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView webview, String s) {
		if (activity.webView.canGoBack()) {
			activity.backImage.setImageResource(R.drawable.ic_search_front_new);
		} else {
			activity.backImage.setImageResource(R.drawable.ic_search_front_no_new);
		}
		if (activity.webView.canGoForward()) {
			activity.forwardImage.setImageResource(R.drawable.ic_search_next_new);
		} else {
			activity.forwardImage.setImageResource(R.drawable.ic_search_next_no_new);
		}
		activity.closeImage.setImageResource(R.drawable.ic_search_close_no_new);
	}

	@Override
	public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView webview, int i, String s, String s1) {
		super.onReceivedError(webview, i, s, s1);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		// false makes the WebView load every link itself instead of handing it to another app.
		return false;
	}
}
