package cm.hola.launcher.wallpaper.theme.function.wallpaper.mode;

/**
 * One page of the image gallery: the thumbnail shown first and the full picture loaded after it.
 */
public class ImageItem {
    String thumbUrl;
    String picUrl;

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * The full picture, which is the image the gallery caches on disk and the one to save or apply.
     */
    public String getUrl() {
        return picUrl;
    }
}
