/*
 * Feeds a RecyclerView one page per ThemeInfo in the list it was given, inflating the same item
 * layout for every view type. Binding turns each entry into either an ad view or a preview. The
 * preview's image goes through Universal Image Loader, and the download icon depends on a check of
 * the pack directory on disk.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.AdBaseView;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.ImageOptions;
import cm.hola.launcher.wallpaper.theme.model2.ThemeInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * Pages of the theme pager: a theme's first screenshot, with a download mark when its pack isn't
 * on the device; entries described "000" or "001" are ad slots.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeViewHolder> {
    private final Activity activity;
    private final List<ThemeInfo> themes;

    public ThemeAdapter(Activity activity, List<ThemeInfo> themes) {
        this.activity = activity;
        this.themes = themes;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.foto_guide_theme_item, parent, false);
        // The holder gets the list size as it stands when the holder is created.
        return new ThemeViewHolder(view, viewType, getItemCount());
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        ThemeInfo theme = themes.get(position);
        String description = theme.getDescription();
        // Description "000" passes 0 as the ad view's fourth argument and "001" passes 1. The
        // method returns before any preview view is touched.
        if ("000".equals(description) || "001".equals(description)) {
            holder.showAds(new AdBaseView(activity.getApplicationContext(), 4, "YOUR_PLACEMENT_ID",
                    "000".equals(description) ? 0 : 1, true, 1200000));
            return;
        }
        // Holders are recycled, so one that last showed an ad must have its ad container hidden
        // and its photo view shown again.
        holder.adContainer.setVisibility(View.GONE);
        holder.photoView.setVisibility(View.VISIBLE);
        // Mode "1009" counts as present without any file check. Every other mode is looked up as a
        // pack directory.
        boolean onDevice = "1009".equals(theme.getMode()) || new File(ThemeFileUtils.getPackDir(theme.getMode())).exists();
        holder.downloadIcon.setVisibility(onDevice ? View.GONE : View.VISIBLE);
        String[] screenshots = theme.getScreenshots();
        // A null or empty screenshot array means no image request is made.
        if (screenshots != null && screenshots.length > 0) {
            ImageLoader.getInstance().displayImage(screenshots[0], holder.photoView, ImageOptions.getDefaultOptions());
        }
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
}
