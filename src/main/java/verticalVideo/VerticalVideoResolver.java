package verticalVideo;

import com.belravel.nba.mobile.util.urlresolver.resolvers.ScreenResolver;

/**
 * Vertical videos: yc://verticalvideo?url=...&title=... opens the app's vertical video screen.
 */
public class VerticalVideoResolver extends ScreenResolver {

    public VerticalVideoResolver(Class verticalVideoActivity) {
        super("verticalvideo", verticalVideoActivity);
    }
}
