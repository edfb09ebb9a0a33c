package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the push server's notifications query: the stored notifications
 * (stubs/data/push/notifications.json) created after `since` whose tag is among `tags`.
 */
public class PushServer implements StubServer.Route {

    @Override
    public String answer(String path, Map<String, String> query, String body) throws IOException {
        File stored = new File(System.getProperty("stub.data", "stubs/data"), "push/notifications.json");
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        long since = Long.parseLong(query.getOrDefault("since", "0"));
        List<String> tags = Arrays.asList(query.getOrDefault("tags", "").split(","));
        JsonArray answer = new JsonArray();
        for (JsonElement notification : all.getAsJsonArray("notifications")) {
            JsonObject fields = notification.getAsJsonObject();
            if (fields.get("created").getAsLong() > since && tags.contains(fields.get("tag").getAsString())) {
                answer.add(notification);
            }
        }
        JsonObject result = new JsonObject();
        result.add("notifications", answer);
        return result.toString();
    }
}
