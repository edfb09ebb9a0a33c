package com.belravel.nba.mobile.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.message.MessageCenterActivity;
import com.oneup.torontofc.R;

/**
 * The app's home: the titlebar with the menu icon and its badge, over the home's content
 * (home_content). The badged menu button opens the message centre.
 */
public class HomeActivity extends YinzMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        findViewById(R.id.yinz_menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, MessageCenterActivity.class));
            }
        });
    }
}
