/*
 * A Dialog, styled CustomDialog by default, that shows the private-app lock-mode layout centered
 * in its window. The two-argument constructor forwards to the themed one; ShowModeDialogListener
 * then looks up its option views by id.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cm.hola.launcher.wallpaper.theme.R;

public class SelectModeDialog extends Dialog{
	final PrivateAppActivity activity;
	
	public SelectModeDialog(PrivateAppActivity outer,Context context) {
		this(outer,context, R.style.CustomDialog);
	}
	
	public SelectModeDialog(PrivateAppActivity outer,Context context, int theme) {
		super(context, theme);

		activity = outer;
		
		setContentView(R.layout.privateapp_dialog_selectmode);
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;

	}
}
