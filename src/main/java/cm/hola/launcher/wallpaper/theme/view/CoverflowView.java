/*
 * A three-image carousel that shows the list entries before, at and after currentPosition in the
 * left, center and right ImageViews. Web URLs are loaded with Universal Image Loader, and any slot
 * whose source is empty or not a URL is cleared. setLists takes lists of three or more entries and
 * clamps the position into the interior, while setCurrentPosition also allows both ends and leaves
 * the missing side blank. On release, a horizontal drag of more than 20 raw pixels moves one step,
 * and every move is reported to the listener.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CoverflowView extends RelativeLayout {

	private static final String TAG = CoverflowView.class.getSimpleName();
	private ImageView leftImage, centerImage, rightImage;
	private List<String> lists;
	private int currentPosition = 1;
	private int downX = 0 ;
	private int downY = 0 ;
	private OnPositionChangeListener changeListener;

	public CoverflowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	public CoverflowView(Context context) {
		this(context, null);
	}

	public CoverflowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void loadImages(String leftSrc, String centerSrc, String rightSrc) {
		if (!TextUtils.isEmpty(leftSrc)
				&& Patterns.WEB_URL.matcher(leftSrc).matches()) {
			ImageLoader.getInstance().displayImage(leftSrc, leftImage,
					ImageOptions.getDefaultOptions(), null,
					null);
		} else {
			leftImage.setImageBitmap(null);
		}

		if (!TextUtils.isEmpty(centerSrc)
				&& Patterns.WEB_URL.matcher(centerSrc).matches()) {
			ImageLoader
					.getInstance()
					.displayImage(
							centerSrc,
							centerImage,
							ImageOptions.getDefaultOptions(),
							null,
							null);
		} else {
			centerImage.setImageBitmap(null);
		}

		if (!TextUtils.isEmpty(rightSrc)
				&& Patterns.WEB_URL.matcher(rightSrc).matches()) {
			ImageLoader.getInstance().displayImage(rightSrc, rightImage,
					ImageOptions.getDefaultOptions(), null,
					null);
		} else {
			rightImage.setImageBitmap(null);
		}
	}

	private void refreshImages() {
		if (lists == null || lists.size() < 3) {
			return;
		}

		// Keeps a neighbour on both sides. Example: with size 5, position 7 becomes min(7, 3) = 3,
		// and position 0 becomes max(1, 0) = 1.
		currentPosition = Math.max(1, Math.min(currentPosition, lists.size() - 2));
		loadImages(lists.get(currentPosition - 1), lists.get(currentPosition),
				lists.get(currentPosition + 1));
		
		if (changeListener != null ) {
			changeListener.onPositionChanged(currentPosition);
		}
	}

	public void setCurrentPosition(int newPosition) {
		// lists must already be set through setLists; out-of-range indices are ignored.
		if (newPosition < 0 || newPosition >= lists.size()) {
			return;
		}
		String leftSrc = null;
		String centerSrc = null;
		String rightSrc = null;

		// Interior positions fill all three slots. At index 0 the left source is "", and at the
		// last index the right one is "", which loadImages turns into cleared images.
		if (newPosition - 1 >= 0 && newPosition + 1 < lists.size()) {
			leftSrc = lists.get(newPosition - 1);
			centerSrc = lists.get(newPosition);
			rightSrc = lists.get(newPosition + 1);
		} else if (newPosition - 1 < 0) {
			leftSrc = "";
			centerSrc = lists.get(newPosition);
			rightSrc = lists.get(newPosition + 1);
		} else if (newPosition + 1 >= lists.size()) {
			leftSrc = lists.get(newPosition - 1);
			centerSrc = lists.get(newPosition);
			rightSrc = "";
		}

		loadImages(leftSrc, centerSrc, rightSrc);
		this.currentPosition = newPosition;

		if (changeListener != null) {
			changeListener.onPositionChanged(newPosition);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int up_x = 0;
		int up_y = 0;

		int eventaction = event.getAction();

		// Raw screen coordinates are used, so the drag distance is measured on the screen.
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		switch (eventaction) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			break;

		case MotionEvent.ACTION_MOVE:

			break;

		case MotionEvent.ACTION_UP:
			if (lists == null) {
				break;
			}
			
			// 当手指离开的时候，判断左右滑动。
			up_x = x - downX;
			up_y = y - downY;

			// move right
			if (up_x > 20) {
				// A rightward drag shows the previous entry, stopping at index 0.
				if (currentPosition -1 >= 0) {
					setCurrentPosition(currentPosition-1);
				}
			}

			// move left
			if (up_x < -20) {
				// A leftward drag shows the next entry, stopping at the last index.
				if (currentPosition +1 < lists.size()) {
					setCurrentPosition(currentPosition+1);
				}
			}

			break;
		}
		
		 // Consuming every event keeps the gesture here, so ACTION_UP arrives after ACTION_DOWN.
		 return true;
	}

	private void initLayout(Context context) {
		inflate(context, R.layout.coverflowview_layout, this);
		leftImage = (ImageView) findViewById(R.id.imageview_left);
		centerImage = (ImageView) findViewById(R.id.imageview_center);
		rightImage = (ImageView) findViewById(R.id.imageview_right);
	}

	public List<String> getLists() {
		return lists;
	}

	public void setLists(List<String> lists) {
		// Lists with fewer than three entries are rejected: a stack trace is printed, and the
		// previous list and images stay in place.
		if (lists.size() < 3) {
	        try {
				throw new Exception("list size must >3");
			} catch (Exception e) {
				e.printStackTrace();
			}	
		} else {
			this.lists = lists;
			refreshImages();
		}
	}

	public void setChangePosition(OnPositionChangeListener listener) {
		this.changeListener = listener;
	}




}
