/*
 * Describes one theme in the downloadable catalogue, as filled in by parseThemes. It also has a
 * downloaded flag that starts false and changes only through setDownloaded. Fields missing from
 * the JSON stay null.
 */
package cm.hola.launcher.wallpaper.theme.model2;

public class ThemeInfo {
    private String[] screenshots; // 截图
    private String description;   // 描述
    private String title;
    private String version;
    private String download;
    private String mode;
    private String md5;
    private boolean downloaded = false;

    public String[] getScreenshots() {
        return screenshots;
    }

    public String getDescription() {
        return description;
    }

    public String getMode() {
        return mode;
    }

    public String getDownload() {
        return download;
    }

    public String getMd5() {
        // Returns the checksum in lowercase, whatever case the catalogue used. md5 must have been
        // set, because toLowerCase is called on it directly.
        return md5.toLowerCase();
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setScreenshots(String[] _screenshots) {
        screenshots = _screenshots;
    }

    public void setDescription(String _description) {
        description = _description;
    }

    public void setMode(String _mode) {
        mode = _mode;
    }

    public void setDownload(String _download) {
        download = _download;
    }

    public void setTitle(String _title) {
        title = _title;
    }

    public void setMd5(String _md5) {
        md5 = _md5;
    }

    public void setVersion(String _version) {
        version = _version;
    }

    public void setDownloaded(boolean _downloaded) {
        downloaded = _downloaded;
    }
}
