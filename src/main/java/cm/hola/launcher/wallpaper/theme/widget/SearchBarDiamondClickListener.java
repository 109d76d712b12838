/*
 * On click, plays a short scale pulse on the owner's search icon, and search opens only after the
 * pulse finishes.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

class SearchBarDiamondClickListener implements View.OnClickListener {
	final SearchBarDiamond owner;
	SearchBarDiamondClickListener(SearchBarDiamond owner){this.owner=owner;}
	
	@Override
	public void onClick(View v) {
		
		ObjectAnimator oa1 = ObjectAnimator.ofFloat(owner.searchDropIcon, "scaleX", 1.0f, 1.2f).setDuration(50);
		ObjectAnimator oa2 = ObjectAnimator.ofFloat(owner.searchDropIcon, "scaleY", 1.0f, 1.2f).setDuration(50);
		ObjectAnimator oa3 = ObjectAnimator.ofFloat(owner.searchDropIcon, "scaleX", 1.2f, 1.0f).setDuration(50);
		ObjectAnimator oa4 = ObjectAnimator.ofFloat(owner.searchDropIcon, "scaleY", 1.2f, 1.0f).setDuration(50);
		oa4.addListener(new ScaleAnimEndListener(SearchBarDiamondClickListener.this));
		// Each click replaces owner.searchAnimator with a new set.
		owner.searchAnimator = new AnimatorSet();
		owner.searchAnimator.play(oa1).with(oa2);
		// oa3 and oa4 start after oa2 ends, so the icon grows to 1.2x over 50 ms and shrinks back
		// over 50 ms; oa4's end listener opens search about 100 ms after the tap.
		owner.searchAnimator.play(oa3).with(oa4).after(oa2);
		owner.searchAnimator.start();
	}

}
