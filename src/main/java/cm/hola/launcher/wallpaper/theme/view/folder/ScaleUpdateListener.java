/*
 * Maps the animated value to preview sizes. At value 1 both sizes equal baseSize; at 0 the
 * background is 1.3 times and the preview 1.15 times larger. For example, baseSize 100 at value
 * 0.5 gives 115 and 107.5. The CellLayout is then redrawn.
 */
package cm.hola.launcher.wallpaper.theme.view.folder;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener{	
	final FolderPreview preview;
	final int baseSize;

	ScaleUpdateListener(final FolderPreview preview, final int baseSize) {
		this.preview = preview;
		this.baseSize = baseSize;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float val = (Float) animation.getAnimatedValue();
		preview.backgroundSize = (1 + 0.3F * (1 - val)) * baseSize;//背景图片
		preview.previewSize = (1 + 0.15F * (1 - val)) * baseSize;//预览图片
		if (preview.cellLayout != null) 
			preview.cellLayout.invalidate();
	}
}
