package verticalVideo;

import com.belravel.nba.mobile.util.urlresolver.ActivityFeatureResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * Vertical videos: yc://verticalvideo?url=... opens the app's vertical video screen.
 */
public class VerticalVideoResolver extends ActivityFeatureResolver {

    public VerticalVideoResolver(Class verticalVideoActivity) {
        super("verticalvideo", verticalVideoActivity, "url", YCUrlResolver.EXTRA_URL);
    }
}
