/*
 * Replacement server, weather routes, all from the city table data/cities.csv (name, region,
 * country, lon, lat, the caller address that ip-api places there, and the current weather the app
 * reads): current weather by city name or nearest city to lon/lat, city suggestions by name prefix,
 * and the city of the caller's address.
 */
package replacement.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

final class Weather {
    private static final int NAME = 0, REGION = 1, COUNTRY = 2, LON = 3, LAT = 4, IP = 5, ICON = 6, TEMP = 7,
            HUMIDITY = 8, TEMP_MIN = 9, TEMP_MAX = 10, WIND_SPEED = 11, WIND_DEG = 12, DESCRIPTION = 13;

    private Weather() {
    }

    /** data/2.5/weather?q=<city>[,country] or ?lon=..&lat=..; an unknown city gets 404 as the real service answers. */
    static void current(HttpExchange ex, Map<String, String> query) throws IOException {
        String[] city = null;
        if (query.containsKey("q")) {
            String name = query.get("q").split(",")[0].trim();
            for (String[] row : ReplacementServer.csv("cities.csv")) {
                if (row[NAME].equalsIgnoreCase(name)) {
                    city = row;
                }
            }
        } else if (query.containsKey("lon") && query.containsKey("lat")) {
            double lon = Double.parseDouble(query.get("lon")), lat = Double.parseDouble(query.get("lat"));
            double best = Double.MAX_VALUE;
            for (String[] row : ReplacementServer.csv("cities.csv")) {
                double dLon = (Double.parseDouble(row[LON]) - lon) * Math.cos(Math.toRadians(lat));
                double dLat = Double.parseDouble(row[LAT]) - lat;
                if (dLon * dLon + dLat * dLat < best) {
                    best = dLon * dLon + dLat * dLat;
                    city = row;
                }
            }
        }
        if (city == null) {
            ReplacementServer.sendJson(ex, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
            return;
        }
        ReplacementServer.sendJson(ex, 200, "{\"coord\":{\"lon\":" + city[LON] + ",\"lat\":" + city[LAT] + "}"
                + ",\"weather\":[{\"icon\":" + ReplacementServer.quote(city[ICON]) + ",\"description\":" + ReplacementServer.quote(city[DESCRIPTION]) + "}]"
                + ",\"main\":{\"temp\":" + city[TEMP] + ",\"humidity\":" + city[HUMIDITY]
                + ",\"temp_min\":" + city[TEMP_MIN] + ",\"temp_max\":" + city[TEMP_MAX] + "}"
                + ",\"wind\":{\"speed\":" + city[WIND_SPEED] + ",\"deg\":" + city[WIND_DEG] + "}"
                + ",\"name\":" + ReplacementServer.quote(city[NAME]) + ",\"cod\":200}");
    }

    /** sugg/gossip/gossip-gl-location/?command=<text>: the cities whose name starts with the text. */
    static void suggest(HttpExchange ex, Map<String, String> query) throws IOException {
        String prefix = query.getOrDefault("command", "").trim().toLowerCase(Locale.ROOT);
        StringBuilder json = new StringBuilder();
        for (String[] row : ReplacementServer.csv("cities.csv")) {
            if (!prefix.isEmpty() && row[NAME].toLowerCase(Locale.ROOT).startsWith(prefix)) {
                String d = "lon=" + row[LON] + "&lat=" + row[LAT] + "&n=" + row[NAME] + ", " + row[REGION] + ", " + row[COUNTRY];
                json.append(json.length() > 0 ? "," : "").append("{\"d\":").append(ReplacementServer.quote(d)).append('}');
            }
        }
        ReplacementServer.sendJson(ex, 200, "{\"r\":[" + json + "]}");
    }

    /** ip-api.com/json/: the city the table gives for the caller's address, else status fail. */
    static void ipLocation(HttpExchange ex) throws IOException {
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        for (String[] row : ReplacementServer.csv("cities.csv")) {
            if (row[IP].equals(ip)) {
                ReplacementServer.sendJson(ex, 200, "{\"status\":\"success\",\"country\":" + ReplacementServer.quote(row[COUNTRY])
                        + ",\"regionName\":" + ReplacementServer.quote(row[REGION]) + ",\"city\":" + ReplacementServer.quote(row[NAME])
                        + ",\"lat\":" + row[LAT] + ",\"lon\":" + row[LON] + ",\"query\":" + ReplacementServer.quote(ip) + "}");
                return;
            }
        }
        ReplacementServer.sendJson(ex, 200, "{\"status\":\"fail\",\"message\":\"reserved range\",\"query\":" + ReplacementServer.quote(ip) + "}");
    }
}
