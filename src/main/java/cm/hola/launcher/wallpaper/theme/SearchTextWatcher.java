package cm.hola.launcher.wallpaper.theme;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Switches the search screen by whether the box has text. Typing shades the edit frame and shows
 * the clear icon. Emptying it restores the ad scroll view and hides the WebView, its navigation
 * and progress bars and the keyboard.
 */
class SearchTextWatcher implements TextWatcher {
	final NewSearchActivity activity;

	SearchTextWatcher(NewSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		if (charsequence.length() > 0) {
			// 0xfff2f2f2 is opaque light grey; -1 below is 0xffffffff, opaque white.
			activity.editContentFrame.setBackgroundColor(0xfff2f2f2);
			activity.clearImage.setVisibility(View.VISIBLE);
		} else if (charsequence.length() == 0) {
			activity.editContentFrame.setBackgroundColor(-1);
			activity.clearImage.setVisibility(View.GONE);
			activity.adScrollView.setVisibility(View.VISIBLE);
			activity.webView.setVisibility(View.GONE);
			activity.forwardBackLayout.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			activity.hideKeyboard();
		}
	}
}
