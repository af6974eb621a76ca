package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects the asset URLs (http or https string values, at any depth) from a lesson script or
 * question list in JSON, in document order. Empty for empty or malformed input.
 */
public class JsonListParser {

    public static List<String> parse(String json) {
        List<String> urls = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return urls;
        }
        try {
            collect(JsonParser.parseString(json), urls);
        } catch (RuntimeException e) {
            urls.clear();
        }
        return urls;
    }

    private static void collect(JsonElement element, List<String> urls) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                collect(child, urls);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                collect(e.getValue(), urls);
            }
        } else if (element.getAsJsonPrimitive().isString()) {
            String value = element.getAsString().trim();
            if (value.startsWith("http://") || value.startsWith("https://")) {
                urls.add(value);
            }
        }
    }
}
