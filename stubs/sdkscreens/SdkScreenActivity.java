// Stand-in for the outside SDKs' screens (the Ticketmaster SDK's, the membership portal's): shows which screen was asked for, with the link.
package sdkscreens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belravel.common.android.util.YCUrl;

public class SdkScreenActivity extends Activity {

    public static final String EXTRA_SCREEN = "sdk screen";
    public static final String EXTRA_LINK = "sdk link";

    public static Intent createIntent(Context context, String screen, YCUrl link) {
        return new Intent(context, SdkScreenActivity.class)
                .putExtra(EXTRA_SCREEN, screen)
                .putExtra(EXTRA_LINK, link.toStringUrl());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_SCREEN) + "\n" + getIntent().getStringExtra(EXTRA_LINK));
        setContentView(text);
    }
}
