package cm.hola.launcher.wallpaper.theme.view.folder;

import android.animation.ValueAnimator;

/**
 * Moves the hover slot of a folder icon from its start point and full size to the end slot. An
 * accepting slot also fades its white overlay in to the end slot's.
 */
class SlotAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderIcon icon;
    final boolean accept;
    final float startX;
    final float startY;
    final DragSlot end;

    SlotAnimatorListener(FolderIcon icon, boolean accept, float startX, DragSlot end, float startY) {
        this.icon = icon;
        this.accept = accept;
        this.startX = startX;
        this.end = end;
        this.startY = startY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = (Float) animation.getAnimatedValue();
        DragSlot slot = icon.dragSlot;
        slot.x = startX + (end.x - startX) * t;
        slot.y = startY + (end.y - startY) * t;
        slot.scale = 1f + (end.scale - 1f) * t;
        slot.alpha = accept ? (int) (end.alpha * t) : end.alpha;
        icon.isDragHover = true;
        icon.invalidate();
    }
}
