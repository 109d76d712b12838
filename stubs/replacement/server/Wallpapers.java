/*
 * Replacement server, wallpaper routes: categories from data/wallpapers/categories.csv (id, title,
 * china_title; a category is listed when its image folder data/wallpapers/<id> exists) and each
 * category's list made from the images in that folder (those in its cn/ subfolder flagged isChina;
 * <name>_thumb.png is the thumbnail of <name>.png). Image URLs point back at the asked host.
 */
package replacement.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Wallpapers {
    private static final File DIR = new File(ReplacementServer.DATA, "wallpapers");

    private Wallpapers() {
    }

    static void categories(HttpExchange ex) throws IOException {
        StringBuilder json = new StringBuilder();
        for (String[] row : ReplacementServer.csv("wallpapers/categories.csv")) {
            if (new File(DIR, row[0]).isDirectory()) {
                json.append(json.length() > 0 ? "," : "").append("{\"id\":").append(Integer.parseInt(row[0]))
                        .append(",\"title\":").append(ReplacementServer.quote(row[1]))
                        .append(",\"china_title\":").append(ReplacementServer.quote(row[2])).append('}');
            }
        }
        ReplacementServer.sendJson(ex, 200, "{\"data\":[" + json + "]}");
    }

    static void list(HttpExchange ex, int id) throws IOException {
        String title = null;
        for (String[] row : ReplacementServer.csv("wallpapers/categories.csv")) {
            if (Integer.parseInt(row[0]) == id) {
                title = row[1];
            }
        }
        File folder = new File(DIR, String.valueOf(id));
        if (title == null || !folder.isDirectory()) {
            ReplacementServer.send(ex, 404, "text/plain", "no such category".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder json = new StringBuilder();
        long newest = 0;
        for (String sub : new String[] {"", "cn/"}) {
            String[] names = new File(folder, sub).list((dir, name) -> name.endsWith(".png") && !name.endsWith("_thumb.png"));
            if (names == null) {
                continue;
            }
            Arrays.sort(names);
            for (String name : names) {
                String stem = name.substring(0, name.length() - 4);
                String url = ReplacementServer.base(ex) + "locker/wallpaper/images/" + id + "/" + sub;
                boolean thumb = new File(folder, sub + stem + "_thumb.png").isFile();
                newest = Math.max(newest, new File(folder, sub + name).lastModified());
                json.append(json.length() > 0 ? "," : "").append("{\"isChina\":").append(!sub.isEmpty())
                        .append(",\"title\":").append(ReplacementServer.quote(stem))
                        .append(",\"desc\":").append(ReplacementServer.quote(title))
                        .append(",\"thumb_url\":").append(ReplacementServer.quote(url + (thumb ? stem + "_thumb.png" : name)))
                        .append(",\"pic_url\":").append(ReplacementServer.quote(url + name)).append('}');
            }
        }
        ReplacementServer.sendJson(ex, 200, "{\"data\":[" + json + "],\"meta\":{\"mixid\":" + newest + "}}");
    }
}
