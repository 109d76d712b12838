/*
 * Caches a grid cell's WallpaperItemView; WallpaperAdapter stores it as the view's tag.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import cm.hola.launcher.wallpaper.theme.function.wallpaper.views.WallpaperItemView;

class ViewHolder {
    WallpaperItemView itemView;
}
