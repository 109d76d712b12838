/*
 * Inflates memory_clear_layout into itself, and nothing more; all three constructors do the same,
 * so the layout file alone decides what the widget shows.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;

/**
 * Memory clear widget
 *
 */
public class MemoryClearWidget2 extends LinearLayout{
	public MemoryClearWidget2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// With attachToRoot true, the inflated views become children of this LinearLayout.
		LayoutInflater.from(getContext()).inflate(R.layout.memory_clear_layout,this,true);
	}
	public MemoryClearWidget2(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.memory_clear_layout,this,true);
	}
	public MemoryClearWidget2(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.memory_clear_layout,this,true);
	}
}
