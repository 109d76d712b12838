/*
 * When a FolderPreview scale animation ends, removes the preview from its CellLayout's
 * folder-accept drawing and shows the folder icon's background again; each step is skipped if its
 * reference is null.
 */
package cm.hola.launcher.wallpaper.theme.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ScaleEndListener extends AnimatorListenerAdapter {
	final FolderPreview preview;

	ScaleEndListener(final FolderPreview preview) {
		this.preview = preview;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (preview.cellLayout != null)
			preview.cellLayout.hideFolderAccept(preview);
		if (preview.folderIcon != null)
			preview.folderIcon.previewBackground.setVisibility(View.VISIBLE);
	}
}
