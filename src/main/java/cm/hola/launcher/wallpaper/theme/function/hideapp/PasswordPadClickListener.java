/*
 * Handles taps on a numeric keypad for a four-digit password, using the shared fields of the
 * owning SetPasswordFragment. Taps are collected in typedDigits and shown as filled dots in
 * dotViews, while hintText and cancelDeleteText change labels as entry goes on. The preference
 * private_app_locked picks the mode. When it is true, a full entry is checked against
 * storedPassword. Otherwise the first full entry is kept in firstEntryDigits, and a second entry
 * must match it before the password is saved and the fragment's callback is told.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;

class PasswordPadClickListener implements OnItemClickListener {
	final SetPasswordFragment fragment;

	PasswordPadClickListener(SetPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the blank cell left of 0 carries no digit
		if (view.getTag() == null)
			return;
		fragment.cancelDeleteText.setText(R.string.foto_set_password_delete);
		// Each digit cell's tag must hold its digit as an Integer, or this cast fails.
		int i = (Integer) (view.getTag());
		// Digits are added only while fewer than five are held. Dot j is filled when j is below
		// the count, so after two taps dots 0 and 1 are filled and dots 2 and 3 are empty.
		if (fragment.typedDigits.size() < 5) {
			fragment.typedDigits.add(i);
			for (int j = 0; j < 4; j++) {
				if (j >= fragment.typedDigits.size()
						|| fragment.typedDigits.size() <= 0)
					fragment.dotViews[j]
							.setImageResource(R.drawable.icon_password_circle_small_normal);
				else
					fragment.dotViews[j]
							.setImageResource(R.drawable.icon_password_circle_small_click);
			}
		}
		if (fragment.typedDigits.size() == 4) {
			for (int k = 0; k < 4; k++)
				fragment.dotViews[k]
						.setImageResource(R.drawable.icon_password_circle_small_click);

			// When locked, four digits are checked against storedPassword. A mismatch clears the
			// entry so the user can try again.
			if (fragment.prefs.getBoolean("private_app_locked", false)) {
				// The digits are joined as text, so 0,4,0,7 gives "0407" and the leading zeros
				// count in the comparison.
				String entered = String.valueOf(fragment.typedDigits.get(0))
						+ String.valueOf(fragment.typedDigits.get(1))
						+ String.valueOf(fragment.typedDigits.get(2))
						+ String.valueOf(fragment.typedDigits.get(3));
				if (entered.equals(fragment.storedPassword))
					fragment.callback.onVerifyPassword();
				else {
					fragment.typedDigits.clear();
					for (int k = 0; k < 4; k++)
						fragment.dotViews[k]
								.setImageResource(R.drawable.icon_password_circle_small_normal);

					fragment.hintText
							.setText(R.string.foto_set_password_try_again);
					fragment.cancelDeleteText
							.setText(R.string.foto_set_password_cancel);
					Toast.makeText(fragment.getActivity(),
							R.string.foto_set_password_input_error,
							Toast.LENGTH_LONG).show();
				}
			} else if (fragment.firstEntryDigits.size() != 4) {
				// No first entry exists yet, so it is copied aside and typedDigits is emptied; the
				// next four taps then form the confirming entry.
				for (int k = 0; k < 4; k++) {
					fragment.firstEntryDigits.add(fragment.typedDigits.get(k));
				}

				fragment.typedDigits.clear();

				for (int k = 0; k < 4; k++)
					fragment.dotViews[k]
							.setImageResource(R.drawable.icon_password_circle_small_normal);

				fragment.hintText.setText(R.string.foto_set_password_again);
				fragment.cancelDeleteText
						.setText(R.string.foto_set_password_cancel);
			} else {
				String firstEntry = String.valueOf(fragment.firstEntryDigits.get(0))
						+ String.valueOf(fragment.firstEntryDigits.get(1))
						+ String.valueOf(fragment.firstEntryDigits.get(2))
						+ String.valueOf(fragment.firstEntryDigits.get(3));
				String secondEntry = String.valueOf(fragment.typedDigits.get(0))
						+ String.valueOf(fragment.typedDigits.get(1))
						+ String.valueOf(fragment.typedDigits.get(2))
						+ String.valueOf(fragment.typedDigits.get(3));
				// When the two entries match, the joined digits are stored, then the locked flag
				// is set in a separate edit. Later full entries therefore take the verify branch.
				if (firstEntry.equals(secondEntry)) {
					fragment.prefs.edit()
							.putString("private_app_password", firstEntry).apply();
					fragment.prefs.edit().putBoolean("private_app_locked", true)
							.apply();
					fragment.callback.onSetPassword();
				} else {
					// A mismatch empties both lists, so the user starts again from the first
					// entry, not just the confirming one.
					fragment.firstEntryDigits.clear();
					fragment.typedDigits.clear();
					Toast.makeText(fragment.getActivity(),
							R.string.foto_set_password_two_different,
							Toast.LENGTH_LONG).show();
					fragment.hintText.setText(R.string.foto_set_password);
					fragment.cancelDeleteText
							.setText(R.string.foto_set_password_cancel);
					for (int k = 0; k < 4; k++) {
						fragment.dotViews[k]
								.setImageResource(R.drawable.icon_password_circle_small_normal);
					}
				}
			}
		}
	}
}
