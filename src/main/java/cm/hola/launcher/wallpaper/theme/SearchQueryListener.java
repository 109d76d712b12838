/*
 * Carries out a submit for SearchKeyListener: a non-empty query is URL-encoded into a Google
 * search URL and loaded in the activity's WebView, which replaces the ad scroll view. The activity
 * is reached through the key listener; text changes are ignored.
 */
package cm.hola.launcher.wallpaper.theme;

import android.view.View;
import android.widget.SearchView;

import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

import java.io.UnsupportedEncodingException;

class SearchQueryListener implements SearchView.OnQueryTextListener {
	final SearchKeyListener keyListener;

	SearchQueryListener(SearchKeyListener keyListener) {
		this.keyListener = keyListener;
	}

	@Override
	public boolean onQueryTextChange(String s) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String s) {
		if (!s.equals("")) {
			try {
				keyListener.activity.adScrollView.setVisibility(View.GONE);
				keyListener.activity.webView.setVisibility(View.VISIBLE);
				keyListener.activity.forwardBackLayout.setVisibility(View.VISIBLE);
				keyListener.activity.webView.loadUrl((new StringBuilder()).append("https://www.google.com/search?q=").append(DisplayUtils.urlEncode(s)).toString());
			} catch (UnsupportedEncodingException unsupportedencodingexception) {
				// The views are already switched when encoding fails, so the WebView stays shown
				// without a new page.
				unsupportedencodingexception.printStackTrace();
			}
		}
		// SearchKeyListener ignores this value; on a SearchView, false leaves the default submit
		// action to run.
		return false;
	}
}
