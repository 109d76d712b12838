/*
 * Replacement server, theme routes: the theme list made from data/themes (themes.csv names each
 * pack's mode and title; description and version come from the pack's config XML), each pack's zip
 * made at request time from its folder as themepack_<mode>/..., and the md5 of that zip.
 */
package replacement.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Themes {
    private static final File DIR = new File(ReplacementServer.DATA, "themes");

    private Themes() {
    }

    /** A JSON array, one object per row of themes.csv; a mode without a folder is a bundled pack. */
    static void list(HttpExchange ex) throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (String[] row : ReplacementServer.csv("themes/themes.csv")) {
            String mode = row[0];
            json.append(json.length() > 1 ? "," : "").append("{\"mode\":").append(ReplacementServer.quote(mode))
                    .append(",\"title\":").append(ReplacementServer.quote(row[1]));
            File folder = new File(DIR, mode);
            if (folder.isDirectory()) {
                String config = configXml(folder);
                json.append(",\"description\":").append(ReplacementServer.quote(tag(config, "description")))
                        .append(",\"version\":").append(ReplacementServer.quote(tag(config, "version")))
                        .append(",\"md5\":").append(ReplacementServer.quote(md5(zip(mode, folder))))
                        .append(",\"download\":").append(ReplacementServer.quote("https://cdn.themes.example/launcher/packs/" + mode + ".zip"));
            }
            json.append(",\"screenshots\":[");
            String[] shots = new File(DIR, "screenshots").list((dir, name) -> name.startsWith(mode + "-"));
            Arrays.sort(shots);
            for (int i = 0; i < shots.length; i++) {
                json.append(i > 0 ? "," : "").append(ReplacementServer.quote("https://cdn.themes.example/launcher/screenshots/" + shots[i]));
            }
            json.append("]}");
        }
        ReplacementServer.sendJson(ex, 200, json.append("]").toString());
    }

    static void pack(HttpExchange ex, String mode) throws IOException {
        File folder = new File(DIR, mode);
        if (mode.contains("..") || mode.equals("screenshots") || !folder.isDirectory()) {
            ReplacementServer.send(ex, 404, "text/plain", "no such pack".getBytes(StandardCharsets.UTF_8));
        } else {
            ReplacementServer.send(ex, 200, "application/zip", zip(mode, folder));
        }
    }

    /** The folder's files under themepack_<mode>/, in name order and with fixed times, so equal folders give equal bytes. */
    static byte[] zip(String mode, File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(folder.toPath())) {
            List<Path> files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            for (Path file : files) {
                ZipEntry entry = new ZipEntry("themepack_" + mode + "/" + folder.toPath().relativize(file).toString().replace('\\', '/'));
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String configXml(File folder) throws IOException {
        File[] configs = folder.listFiles((dir, name) -> name.startsWith("pack_config_") && name.endsWith(".xml"));
        return configs.length == 0 ? "" : new String(Files.readAllBytes(configs[0].toPath()), StandardCharsets.UTF_8);
    }

    /** Text of the first element of that name, as the pack parser reads the theme's own fields. */
    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">", Pattern.CASE_INSENSITIVE).matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
