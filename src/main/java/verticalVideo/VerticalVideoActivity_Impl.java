package verticalVideo;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * A vertical video: shows the video it was given, by its url.
 */
public class VerticalVideoActivity_Impl extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView video = new TextView(this);
        video.setText(getIntent().getStringExtra(YCUrlResolver.EXTRA_URL));
        setContentView(video);
    }
}
