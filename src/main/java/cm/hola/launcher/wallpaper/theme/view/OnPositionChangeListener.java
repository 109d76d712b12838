package cm.hola.launcher.wallpaper.theme.view;

/** Told by CoverflowView which entry of its list is now in the centre. */
public interface OnPositionChangeListener {
	void onPositionChanged(int position);
}
