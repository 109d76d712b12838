/*
 * Fills itself with memory2_clear_layout when built; all three constructors go through initLayout,
 * so the layout alone defines the content.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;

public class MemoryClearWidget3 extends LinearLayout{
    
	public MemoryClearWidget3(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		initLayout();
	}
    public MemoryClearWidget3(Context context, AttributeSet attrs){
    	super(context,attrs);
    	initLayout();
     }
    public MemoryClearWidget3(Context context){
    	super(context);
    	initLayout();
    }
    public void initLayout(){
    	// Inflating with attachToRoot true adds the layout's views as children of this widget.
    	LayoutInflater.from(getContext()).inflate(R.layout.memory2_clear_layout,this,true);
    }
}
