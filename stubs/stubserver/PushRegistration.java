package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the push server's device registration: records each request's form body
 * (e.g. "enabled=true") and accepts it.
 */
public class PushRegistration implements StubServer.Route {

    public static final List<String> REGISTRATIONS = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public synchronized String answer(String path, Map<String, String> query, String body) {
        REGISTRATIONS.add(body);
        return "{}";
    }
}
