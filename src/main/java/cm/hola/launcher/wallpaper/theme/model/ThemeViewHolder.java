package cm.hola.launcher.wallpaper.theme.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.R;

/**
 * Holds the views of one theme list cell. The constructor looks up the photo, download icon and ad
 * container once. showAds switches the cell from the photo and icon to a given ad view.
 */
public class ThemeViewHolder extends RecyclerView.ViewHolder{
    public ImageView  photoView = null;
    public ImageView  downloadIcon = null;
    public FrameLayout adContainer = null;
    private int slotIndex=0;
    private int slotCount =0;

    public ThemeViewHolder(View itemView, int slotIndex, int slotCount) {
        super(itemView); 
        this.slotIndex = slotIndex;
        this.slotCount=slotCount;
        photoView=(ImageView) itemView.findViewById(R.id.foto_guide_theme_imageview);
        downloadIcon=(ImageView) itemView.findViewById(R.id.img_down_icon);
		adContainer=(FrameLayout)itemView.findViewById(R.id.foto_guide_theme_ads);
	}
	
	public void showAds(LinearLayout ad){
		// Hides the photo and icon so that only the ad container is visible.
		photoView.setVisibility(View.GONE);
		downloadIcon.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
		// Removes any earlier ad, so a reused holder ends up showing only the new one.
		adContainer.removeAllViews();
		adContainer.addView(ad);
	}

}
