package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stand-in for the sign-in/profile server's state list: the stored states
 * (stubs/data/profile/states.json) of the country asked for with `country`. The country list is
 * a stored file (profile/countries).
 */
public class ProfileServer implements StubServer.Route {

    @Override
    public String answer(String path, Map<String, String> query, String body) throws IOException {
        File stored = new File(System.getProperty("stub.data", "stubs/data"), "profile/states.json");
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray states = new JsonArray();
        for (JsonElement state : all.getAsJsonArray("states")) {
            if (state.getAsJsonObject().get("countryID").getAsString().equals(query.get("country"))) {
                states.add(state);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("states", states);
        return answer.toString();
    }
}
