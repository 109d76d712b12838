/*
 * Draws a folder on a workspace cell and takes items dropped onto it. createFolderIcon inflates
 * the view, binds a FolderInfo, builds the matching Folder and FolderPreview, and registers the
 * icon as the FolderInfo's listener, so every content change triggers a redraw. On redraw,
 * dispatchDraw fills up to nine preview ImageViews from the folder's items, or, while a drag
 * hovers, paints only the dragSlot drawable. Drops flow through onDragEnter, onItemDrop and
 * animateItemIntoPosition, which place the dragged view using computeSlot. updatePreviewLayout
 * must run before computeSlot, because the slot math reads the innerSize, previewWidth and spacing
 * it sets.
 */
package cm.hola.launcher.wallpaper.theme.view.folder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.config.CellSize;
import cm.hola.launcher.wallpaper.theme.control.DelayTimerListener;
import cm.hola.launcher.wallpaper.theme.control.DropInfo;
import cm.hola.launcher.wallpaper.theme.model.IconCache;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo2;
import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.model.info.FolderListener;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.utils.AnimatorUtils;
import cm.hola.launcher.wallpaper.theme.utils.BitmapDrawableUtils;
import cm.hola.launcher.wallpaper.theme.utils.DelayTimer;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;
import cm.hola.launcher.wallpaper.theme.utils.PreloadIconDrawable;
import cm.hola.launcher.wallpaper.theme.utils.PressFeedbackHelper;
import cm.hola.launcher.wallpaper.theme.view.CellLayout;
import cm.hola.launcher.wallpaper.theme.view.CustomizeItemAppView;
import cm.hola.launcher.wallpaper.theme.view.CustomizeItemFolderView;
import cm.hola.launcher.wallpaper.theme.view.HighlightDrawable;
import cm.hola.launcher.wallpaper.theme.view.Workspace;
import cm.hola.launcher.wallpaper.theme.view.drag.DragLayer;
import cm.hola.launcher.wallpaper.theme.view.drag.DragView;
import cm.hola.launcher.wallpaper.theme.widget.FlashlightWidget;

import java.util.ArrayList;
import java.util.List;

public class FolderIcon extends FrameLayout implements FolderListener {
	/**
	 * Set to true whenever any instance saves its state; being static, the flag is shared by every
	 * FolderIcon.
	 */
	static boolean sNeedsRefresh = true;
	public static Drawable placeholder = null;
	/**
	 * IDs of the nine preview ImageViews, assigned in createFolderIcon; dispatchDraw puts the i-th
	 * preview drawable into the view with the i-th ID.
	 */
	private static int[] previewImageIds = new int[9];
	private static int marginTop = 0;
	/**
	 * Intrinsic height of the preview background of the most recently created icon;
	 * getImageViewIconYpos returns it truncated to int.
	 */
	private static float iconHeight = 0;
	private static boolean sIsDragging = false;

	private boolean isBusy = false;// 是否繁忙
	private FolderInfo folderInfo;// folder 文件
	Folder folder;// 图标展开后文件
	FolderPreview preview = null;
	ItemInfo pendingDropInfo;
	ImageView previewBackground;
	private TextView nameText;
	private float touchSlop;
	private Launcher launcher;
	private PressFeedbackHelper longPressChecker;// 长按事件检测
	private int lastIndex = -1;
	/**
	 * Factor from a source icon's intrinsic size to the size of a preview slot; set only in
	 * updatePreviewLayout.
	 */
	private float previewScale;// 预览的缩放大小
	/**
	 * previewSize is the intrinsic width of the icon last used for layout; previewWidth is that
	 * width multiplied by previewScale.
	 */
	private int previewSize, previewWidth;
	/**
	 * Height of the preview background minus its padding on both sides; the slots are laid out
	 * within this square.
	 */
	private int innerSize;
	private int offsetX, offsetY;// 上边和左边的偏移距离
	private float spacing;// 文件夹图标和边的距离
	/**
	 * Starting at -1 forces the first updatePreviewLayout call to compute the layout.
	 */
	private int columnWidth = -1;// 文件夹里面每项占的宽度
	/**
	 * When true, dispatchDraw paints only dragSlot and leaves the preview ImageViews as they are.
	 */
	boolean isDragHover = false;// 是否已经拖动到文件夹上
	private Rect oldBounds = new Rect();
	/**
	 * Reused by computeItemPosition so that a drop does not allocate a new slot.
	 */
	private DragSlot layoutSlot = new DragSlot(this, 0, 0, 0, 0);
	/**
	 * Its drawable is set by animateDragIcon and painted by dispatchDraw while a drag hovers.
	 */
	DragSlot dragSlot = new DragSlot(this, 0, 0, 0, 0);
	/**
	 * Items that were added to the folder but are kept hidden while their drop animation runs;
	 * PreviewRunnable receives each one after the animation time.
	 */
	ArrayList<AppInfo2> pendingItems = new ArrayList<>();// 数据项目
	/**
	 * Scheduled for 800 ms in onDragEnter and cancelled in resetDropState.
	 */
	private DelayTimer pendingAnimation = new DelayTimer();
	/**
	 * Listener that pendingAnimation calls when its delay expires.
	 */
	DelayTimerListener dropListener = new FolderDragListener(this);// 拖拽时发生的事件

	public FolderIcon(Context context) {
		super(context);
		init(context);
	}

	public FolderIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Creates the long-press helper for this view and stores folder_margin_top in the shared
	 * static field.
	 */
	private void init(Context ctx) {
		longPressChecker = new PressFeedbackHelper(this);
		Resources res = ctx.getResources();
		marginTop = res
				.getDimensionPixelOffset(R.dimen.folder_margin_top);
	}

	public static int getImageViewIconYpos() {
		return (int) iconHeight;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		invalidate();
	}

	/**
	 * The layout must contain folder_icon_name, preview_background and the nine image_app views.
	 * It is inflated without being attached to group. A null or empty title falls back to the
	 * folder_hint_text string.
	 */
	public static FolderIcon createFolderIcon(int layout, Launcher launcher,
			ViewGroup group, FolderInfo folderInfo, IconCache cache,
			CustomizeItemFolderView cusFolderItem) {
		CellSize cellSize = ThemeModel.getInstance().getDeviceProfile().getCellSize();

		FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(
				layout, group, false);
		// Lets child views draw into this view's padding area.
		icon.setClipToPadding(false);
		icon.nameText = (TextView) icon.findViewById(R.id.folder_icon_name);
		String name = "";
		if ( folderInfo.title != null) {
			name = folderInfo.title.toString();
		}
		if(DisplayUtils.isEmpty(name)){
			name = launcher.getString(R.string.folder_hint_text);
		}
		icon.nameText.setText(name);
		icon.nameText.setCompoundDrawablePadding(0);

		icon.previewBackground = (ImageView) icon
				.findViewById(R.id.preview_background);
		Drawable drawable = icon.previewBackground.getDrawable();
		// Overwritten each time an icon is created, so the value comes from whichever icon was
		// built last.
		iconHeight = drawable.getIntrinsicHeight();//获取文件夹图标高度

		icon.setTag(folderInfo);
		icon.setOnClickListener(launcher);
		icon.folderInfo = folderInfo;
		icon.launcher = launcher;
		Resources resources = launcher.getResources();
		icon.setContentDescription(String.format(
				resources.getString(R.string.folder_name_format), folderInfo.title));
		// The Folder and this icon each get a reference to the other, and the folder is bound to
		// the same FolderInfo before the preview is built.
		Folder folder = Folder.create(launcher);
		folder.setDragController(launcher.getDragController());

		folder.setFolderIcon(icon);
		folder.setmCustomizeItemFolderView(cusFolderItem);
		folder.bind(folderInfo);
		icon.folder = folder;

		icon.preview = new FolderPreview(launcher, icon);
		// From here on, every onAdd, onItemAdded, onItemRemoved and onItemsChanged from the
		// FolderInfo invalidates this view and requests layout.
		folderInfo.addListener(icon);

		icon.setOnFocusChangeListener(launcher.focusChangeListener);

		// Reassigned on every call with the same nine IDs, one for each preview image view.
		previewImageIds = new int[] { R.id.image_app0,R.id.image_app1, R.id.image_app2, R.id.image_app3,
				R.id.image_app4, R.id.image_app5, R.id.image_app6,
				R.id.image_app7, R.id.image_app8 };
		return icon;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		sNeedsRefresh = true;
		return super.onSaveInstanceState();
	}

	public Folder getFolder() {
		return folder;
	}

	public FolderInfo getFolderInfo() {
		return folderInfo;
	}

	/**
	 * Accepts only item types 5 or 3, and only while the folder is not full, is not open, and the
	 * item is not this folder's own info.
	 */
	private boolean canAcceptItem(ItemInfo info) {
		final int itemType = info.itemType;
		return (itemType == 5 || itemType == 3) && !folder.isFull()
				&& info != folderInfo && !folderInfo.opened;
	}

	/**
	 * A destroyed folder refuses every drop; dragInfo must be an ItemInfo, or the cast throws.
	 */
	public boolean acceptDrop(Object dragInfo) {
		final ItemInfo item = (ItemInfo) dragInfo;
		return !folder.isDestroyed() && canAcceptItem(item);
	}

	public void addItem(AppInfo2 item) {
		folderInfo.add(item, false, null);
	}

	/**
	 * Shows the accept animation in the parent CellLayout at this icon's cell. For app items it
	 * also arms a timer that calls dropListener after 800 ms unless onDragExit cancels it first.
	 */
	public void onDragEnter(Object dragInfo) {
		if (folder.isDestroyed())
			return;
		ItemInfo item = (ItemInfo) dragInfo;
		if (!canAcceptItem(item))
			return;

		CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
		// Assumes the icon sits in a container whose own parent is the CellLayout.
		CellLayout cl = (CellLayout) getParent().getParent();

		preview.setCell(lp.cellX, lp.cellY);
		preview.setCellLayout(cl);
		preview.animateToAcceptState();

		cl.showFolderAccept(preview);

		pendingAnimation.setListener(dropListener);
		// Other accepted item types get the accept animation but no delayed action;
		// pendingDropInfo is still recorded for them.
		if (dragInfo instanceof AppInfo || dragInfo instanceof AppInfo2) {
			pendingAnimation.schedule(800L);
		}
		pendingDropInfo = (ItemInfo) dragInfo;
	}

	/**
	 * The source drawable comes from a TextView's top compound drawable or from a
	 * CustomizeItemAppView. For any other view type, nothing is animated or added. When a drawable
	 * is found, it animates into slot 0, app is added, and destInfo's dragView flies to the
	 * position at index 1.
	 */
	public void animateIntoFolder(AppInfo2 app, View icon,
			AppInfo2 destInfo, DragView dragView, Rect r, float s,
			Runnable onComplete) {
		Drawable drawable;
		if (icon instanceof TextView) {
			drawable = getIconDrawable((TextView) icon);
		} else if (icon instanceof CustomizeItemAppView) {
			drawable = ((CustomizeItemAppView) icon).getDrawable();
		} else {
			drawable = null;
		}
		if (icon instanceof CustomizeItemAppView) {
			Object object = icon.getTag();
		}
		if (drawable != null && icon != null) {
			int width = drawable.getIntrinsicWidth();
			int iconWidth = icon.getMeasuredWidth();
			updatePreviewLayout(width, iconWidth);
			animateDragIcon(drawable, 350, false, null);
			addItem(app);

			// animateItemIntoPosition also adds destInfo to the FolderInfo, so both app and
			// destInfo end up in the folder.
			animateItemIntoPosition(destInfo, dragView, r, s, 1, onComplete,
					null);
		}
	}

	/**
	 * Only a CustomizeItemAppView source is animated: its drawable moves into slot 0 over 200 ms
	 * in accept mode, then onComplete is passed to the end listener. Other view types do nothing,
	 * and onComplete is not run.
	 */
	public void animateFromView(View icon, Runnable onComplete) {
		if (icon instanceof CustomizeItemAppView) {
			Drawable drawable = ((CustomizeItemAppView) icon).getDrawable();
			int width = drawable.getIntrinsicWidth();
			int iconWidth = icon.getMeasuredWidth();
			updatePreviewLayout(width, iconWidth);
			animateDragIcon(drawable, 200, true, onComplete);
		}
	}

	public void onDragExit(Object dragInfo) {
		resetDropState();
	}

	/**
	 * Reverses the accept animation and cancels the timer, so dropListener does not fire after the
	 * drag has left.
	 */
	public void resetDropState() {
		preview.animateToNaturalState();
		pendingAnimation.cancel();
	}

	/**
	 * Sets the item's cell to -1,-1. With a dragView, this animates the view from its current
	 * rectangle to the item's slot in drag-layer coordinates, then adds the item to the folder and
	 * hides it there until PreviewRunnable runs. Without a dragView, it only adds the item.
	 */
	private void animateItemIntoPosition(AppInfo2 item,
			DragView dragView, Rect r, float scale, int index, Runnable postRunnable,
			DropInfo dropInfo) {
		item.cellX = -1;
		item.cellY = -1;
		if (dragView != null) {
			DragLayer dragLayer = launcher.getDragLayer();
			Rect draggedItemRect = new Rect();
			dragLayer.getViewRectRelativeToSelf(dragView, draggedItemRect);
			Rect finalRect = r;
			float scaleRelativeToDragLayer = scale;

			// With no target rectangle given, this icon's rectangle is measured in drag-layer
			// coordinates at scale 1, with the workspace's final transition transform applied.
			// Both the scale and the transform are restored afterwards.
			if (r == null) {
				finalRect = new Rect();
				Workspace w = launcher.getWorkspace();
				w.setFinalTransitionTransform((CellLayout) getParent()
						.getParent());
				float scaleX = getScaleX();
				float scaleY = getScaleY();
				setScaleX(1.0f);
				setScaleY(1.0f);
				scaleRelativeToDragLayer = dragLayer.getDescendantRectRelativeToSelf(this, finalRect);
				setScaleX(scaleX);
				setScaleY(scaleY);
				w.resetTransitionTransform((CellLayout) getParent().getParent());
			}
			int[] center = new int[2];
			// The slot centre is in icon-local pixels. It is scaled to drag-layer units and used
			// to shift the rectangle so that the dragView's centre lands on it. For example,
			// centre (40,60) at scale 1.5 becomes (60,90); a 100x100 dragView then shifts the
			// rectangle by (10,40).
			float finalScaleFactor = computeItemPosition(index, center);
			center[0] = Math.round(scaleRelativeToDragLayer * center[0]);
			center[1] = Math.round(scaleRelativeToDragLayer * center[1]);
			finalRect.offset(center[0] - dragView.getMeasuredWidth() / 2,
					center[1] - dragView.getMeasuredHeight() / 2);
			finalScaleFactor *= scaleRelativeToDragLayer;

			float startFading = index < 9 ? 0.5f : 0;
			int duration = 400;

			dragLayer.animateView(dragView, draggedItemRect, finalRect,
					startFading, 1, 1, finalScaleFactor, finalScaleFactor,
					(int) (duration), new DecelerateInterpolator(2),
					new AccelerateInterpolator(2), postRunnable, 0, null);
			// The item is added at once but hidden in the open folder. PreviewRunnable is posted
			// with the same 400 ms as the animation, so it runs when the view arrives.
			addItem(item);
			pendingItems.add(item);
			folder.hideItem(item);
			postDelayed(new PreviewRunnable(this, item), duration);
		} else {
			addItem(item);
		}
	}

	/**
	 * An AppInfo drag is turned into an AppInfo2 by makeShortcut; any other dragInfo must already
	 * be an AppInfo2. The target index is the current content count, that is, the next free
	 * position, which computeItemPosition clamps to 9.
	 */
	public void onItemDrop(DropInfo dropInfo) {
		AppInfo2 item = null;
		if (dropInfo.dragInfo instanceof AppInfo) {
			item = ((AppInfo) dropInfo.dragInfo).makeShortcut();
		} else {
			item = (AppInfo2) dropInfo.dragInfo;
		}
		folder.notifyDrop();
		animateItemIntoPosition(item, dropInfo.dragView, null, 1, folderInfo.contents.size(),
				dropInfo.postAnimationRunnable, dropInfo);
	}

	/**
	 * Recomputes only when the icon size or column width changes. Example: background height 100
	 * and padding 5 give innerSize 90. With previewSize 48: (int)(45*1.8)=81 and
	 * (int)(48*1.18)=56, so previewScale is about 1.446, previewWidth is 69 and spacing is about
	 * 12.4. A column width of 120 gives offsetX 15.
	 */
	private void updatePreviewLayout(int mPreviewSize, int width) {
		if (this.previewSize != mPreviewSize || this.columnWidth != width) {
			CellSize cellSize = ThemeModel.getInstance().getDeviceProfile().getCellSize();

			previewSize = mPreviewSize;
			columnWidth = width;
			final int previewPadding = FolderPreview.sPreviewPadding;
			innerSize = previewBackground.getLayoutParams().height - 2
					* previewPadding;

			previewScale = (int) (((innerSize / 2)
					* 1.8F)) * 1.0f
					/ (int) (previewSize * 1.1800001F);
			previewWidth = (int) (previewScale * previewSize);
			spacing = previewWidth * 0.18F;

			offsetX = (columnWidth - innerSize) / 2;
			offsetY = cellSize.iconPaddingTop + previewPadding;
		}
	}

	/**
	 * Uses this view's measured width as the column width.
	 */
	private void updatePreviewSize(Drawable firstIcon) {
		int width = firstIcon.getIntrinsicWidth();
		int iconWidth = getMeasuredWidth();
		updatePreviewLayout(width, iconWidth);
	}

	/**
	 * Indices above 9 share the position of index 9. Returns the slot's scale and writes the pixel
	 * centre of its scaled icon into xy.
	 */
	private float computeItemPosition(int index, int[] xy) {
		index = Math.min(9, index);
		// computeSlot overwrites x and y on each call, so adding the offsets to the reused slot
		// does not accumulate across calls.
		layoutSlot = computeSlot(index, layoutSlot);
		layoutSlot.x += offsetX;
		layoutSlot.y += offsetY;

		float cx = layoutSlot.x + layoutSlot.scale * previewSize / 2;
		float cy = layoutSlot.y + layoutSlot.scale * previewSize / 2;

		xy[0] = Math.round(cx);
		xy[1] = Math.round(cy);
		return layoutSlot.scale;
	}

	/**
	 * 网格的位置 计算函数
	 */
	private DragSlot computeSlot(int index, DragSlot prevSlot) {
		// percent runs from 1 at index 0 to 0 at index 8 (and -0.125 at index 9), so later slots
		// shrink by up to 10 percent, rise by spacing and get a stronger white overlay. With
		// innerSize 90 and previewWidth 69, index 0 gives x 10.5, y paddingTop+21 and alpha 0.
		// Index 8 gives x about 13.95, y about paddingTop+8.6, scale previewScale*0.9 and alpha
		// 80.
		float percent = (9 - index - 1) * 1.0f / (9 - 1);
		float hoverScale = 1 - 0.1f
				* (1 - percent);
		float hoverOffset = (1 - percent) * spacing;
		float newSize = hoverScale * previewWidth;
		float hoverExtraSpace = (1 - hoverScale) * previewWidth;
		float heightUsed = hoverOffset + newSize + hoverExtraSpace;
		float y = getPaddingTop() + (innerSize - heightUsed);
		float x = (innerSize - newSize) / 2;
		float scale = previewScale * hoverScale;
		int pos = (int) ((1 - percent) * 80.0f);
		// When prevSlot is given it is filled and returned; a new slot is allocated only for null.
		if (prevSlot == null) {
			return new DragSlot(this, x, y, scale, pos);
		}
		prevSlot.x = x;
		prevSlot.y = y;
		prevSlot.scale = scale;
		prevSlot.alpha = pos;
		return prevSlot;
	}

	/**
	 * The drawable is drawn as a previewSize square at the slot's offset and scale. The slot alpha
	 * becomes a white overlay: a HighlightDrawable gets its overlay alpha set and then restored,
	 * and any other drawable gets a SRC_ATOP white color filter that is then cleared. Original
	 * bounds are put back so the drawable is left as it was.
	 */
	private void drawSlot(Canvas canvas, DragSlot slot) {
		canvas.save();
		canvas.translate(slot.x + offsetX, slot.y + offsetY);
		canvas.scale(slot.scale, slot.scale);
		Drawable d = slot.drawable;

		if (d != null) {
			oldBounds.set(d.getBounds());
			d.setBounds(0, 0, previewSize, previewSize);
			if (d instanceof HighlightDrawable) {
				HighlightDrawable hd = ((HighlightDrawable) d);
				int oldalpha = hd.getOverlayAlpha();
				hd.setOverlayAlpha(slot.alpha);
				d.draw(canvas);
				hd.setOverlayAlpha(oldalpha);
			} else {
				d.setColorFilter(Color.argb(slot.alpha, 255, 255, 255),
						PorterDuff.Mode.SRC_ATOP);
				d.draw(canvas);
				d.clearColorFilter();
			}
			d.setBounds(oldBounds);
		}
		canvas.restore();
	}

	/**
	 * Hides the preview image views from pos through the last one; a pos of 9 or more hides none.
	 */
	private void hidePreviewImagesFrom(int pos) {
		int imgLen = previewImageIds.length;
		for (int i = pos; i < imgLen; i++) {
			ImageView imgview = (ImageView) findViewById(previewImageIds[i]);
			imgview.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs after the children draw. It returns early when there is no folder, or when the folder
	 * is empty and no drag hovers.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		final Folder folder = this.folder;
		if (folder == null)
			return;
		if (folder.getItemCount() == 0 && !isDragHover)
			return;
		final ArrayList<View> items = folder.getItemsInReadingOrder();
		Drawable firstIcon = null;
		if (isDragHover) {
			updatePreviewSize(dragSlot.drawable);
		} else {
			View curView = items.get(0);
			if (curView instanceof TextView) {
				firstIcon = getIconDrawable((TextView) curView);
			} else {
				firstIcon = null;
			}
			// The first icon comes from a non-empty iconPath through the bitmap cache, from the
			// view's own drawable for type 1101, or else from the AppInfo2's icon bitmap if it has
			// one. updatePreviewSize then sizes the layout from it.
			if (curView instanceof CustomizeItemAppView) {

				AppInfo2 appInfo = (AppInfo2) (((CustomizeItemAppView) curView)
						.getTag());

				if (appInfo.iconPath != null
						&& !appInfo.iconPath.equals("")) {
					Bitmap bmp = ThemeFileUtils.loadCachedBitmap(getContext(),
							appInfo.iconPath);
					firstIcon = new BitmapDrawable(bmp);
				} else if (appInfo.type == 1101) {
					firstIcon = ((CustomizeItemAppView) curView).getDrawable();
				} else {
					if (appInfo.getIcon() != null)
						firstIcon = new BitmapDrawable(appInfo.getIcon());
				}
			}

			if (firstIcon != null)
				updatePreviewSize(firstIcon);
		}

		int nItemsInPreview = Math
				.min(items.size(), 9);
		if (!isDragHover) {
			List<Drawable> feauterDrawables = new ArrayList<>();
			// an item without its own icon reuses the last drawable found
			Drawable d = firstIcon;
			// Walks the first nine items backwards, so feauterDrawables fills in reverse reading
			// order, and the loop below reverses it again. For items A, B, C the list is [C, B,
			// A], and the first image view gets A. Only CustomizeItemAppView and FlashlightWidget
			// add entries; other views are skipped, and later items move up a slot.
			for (int i = nItemsInPreview - 1; i >= 0; i--) {
				View drawView = items.get(i);

				if (drawView instanceof CustomizeItemAppView) {
					AppInfo2 appInfo = (AppInfo2) ((CustomizeItemAppView) drawView)
							.getTag();
					if (appInfo.iconPath != null
							&& !appInfo.iconPath.equals("")) {
						// For an iconPath containing "-", only the text before the first "-" is
						// used as the bitmap key.
						if(appInfo.iconPath.contains("-")){
							String[] names = appInfo.iconPath.split("-");
							Bitmap bmp = ThemeFileUtils.loadCachedBitmap(
									getContext(), names[0]);
							d = new BitmapDrawable(bmp);
							feauterDrawables.add(d);
						}else{
							Bitmap bmp = ThemeFileUtils.loadCachedBitmap(
									getContext(), appInfo.iconPath);
							d = new BitmapDrawable(bmp);
							feauterDrawables.add(d);	
						}
						
					} else {
						if (appInfo.type == 1101) {
							d = ((CustomizeItemAppView) drawView).getDrawable();
						} else {
							if (appInfo.getIcon() != null){
								Bitmap bmp = appInfo.getIcon();
								d = new BitmapDrawable(bmp);
							}
						}
						feauterDrawables.add(d);
					}
				}else if(drawView instanceof FlashlightWidget){
					d = getResources().getDrawable(R.drawable.flashlight_off);
					feauterDrawables.add(d);
				}

			}

			int featureLen = feauterDrawables.size();

			for (int i = 0; i < featureLen; i++) {
				ImageView iv = (ImageView) findViewById(previewImageIds[i]);
				
				iv.setVisibility(View.VISIBLE);

				iv.setImageDrawable(feauterDrawables.get(featureLen-1-i));
			
			}
			// Hides image views left over from a redraw that had more items.
			hidePreviewImagesFrom(featureLen);
		} else {
			drawSlot(canvas, dragSlot);
		}
	}

	private Drawable getIconDrawable(TextView tv) {

		// Index 1 of getCompoundDrawables is the top drawable; a PreloadIconDrawable is unwrapped
		// to the icon it wraps.
		Drawable d = tv.getCompoundDrawables()[1];
		if (d instanceof PreloadIconDrawable) {
			d = ((PreloadIconDrawable) d).wrappedDrawable;
		}
		return d;
	}

	/**
	 * The drawable starts centred in the inner area at (tx, ty) and targets slot 0. It is stored
	 * in dragSlot first, so dispatchDraw has something to paint. A 0 to 1 animation over duration
	 * feeds SlotAnimatorListener, and SlotAnimatorEndListener receives post.
	 */
	private void animateDragIcon(Drawable d, int duration, boolean accept,
			Runnable post) {
		DragSlot end = computeSlot(0, null);
		float tx = (innerSize - d.getIntrinsicWidth()) / 2;
		float ty = (innerSize - d.getIntrinsicHeight()) / 2 + getPaddingTop();

		dragSlot.drawable = d;

		ValueAnimator va = AnimatorUtils.ofFloat(this, new float[] { 0f, 1f });
		va.addUpdateListener(new SlotAnimatorListener(this, accept, tx, end,
				ty));
		va.addListener(new SlotAnimatorEndListener(this, post));
		va.setDuration(duration);
		va.start();
	}

	/**
	 * INVISIBLE still reserves the label's space, so hiding it does not shift the preview. The
	 * null check covers icons whose label has not yet been bound.
	 */
	public void setTextVisible(boolean z) {
		if (nameText != null) {
			if (z) {
				nameText.setVisibility(VISIBLE);
			} else {
				nameText.setVisibility(INVISIBLE);
			}
		}
	}

	/**
	 * Requires nameText, which createFolderIcon binds.
	 */
	public boolean getTextVisible() {
		return nameText.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onItemsChanged() {
		invalidate();
		requestLayout();
	}

	@Override
	public void onAdd(AppInfo2 item) {
		invalidate();
		requestLayout();
	}

	@Override
	public void onItemAdded(AppInfo2 item, Workspace w) {
		invalidate();
		requestLayout();
	}

	@Override
	public void onItemRemoved(AppInfo2 item, Workspace w) {
		invalidate();
		requestLayout();
	}

	@Override
	public void onTitleChanged(CharSequence s) {
		// Unlike createFolderIcon, this applies no fallback for an empty title.
		nameText.setText(s.toString());
		setContentDescription(String.format(getContext().getString(
				R.string.folder_name_format), s));
	}

	/**
	 * Adds long-press detection on top of the normal touch handling. A move outside the view by
	 * more than touchSlop cancels the pending long press. touchSlop is 0 until the view is
	 * attached.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			longPressChecker.postCheckForLongPress();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			longPressChecker.cancelLongPress();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!BitmapDrawableUtils.pointInView(this, event.getX(),
					event.getY(), touchSlop)) {
				longPressChecker.cancelLongPress();
			}
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();// 滑动超出该范围才被触发
	}

	@Override
	public void cancelLongPress() {
		// Also cancels the helper's pending long-press check, which the superclass call alone
		// would not reach.
		super.cancelLongPress();
		longPressChecker.cancelLongPress();
	}

}
