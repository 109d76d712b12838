/*
 * Animator listener that acts only when the animation ends, starting NewSearchActivity from the
 * context of the search bar, which it reaches through the click listener's owner; the start,
 * cancel and repeat callbacks do nothing.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.animation.Animator;
import android.content.Intent;

import cm.hola.launcher.wallpaper.theme.NewSearchActivity;

class ScaleAnimEndListener implements Animator.AnimatorListener {
	final SearchBarDiamondClickListener owner;
	ScaleAnimEndListener(SearchBarDiamondClickListener owner){this.owner=owner;}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}
	@Override
	public void onAnimationEnd(Animator animation) {
		Intent intent = new Intent(owner.owner.getContext(), NewSearchActivity.class);
		owner.owner.getContext().startActivity(intent);
	
	}
	@Override
	public void onAnimationCancel(Animator animation) {
		
	}
	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
	
}
