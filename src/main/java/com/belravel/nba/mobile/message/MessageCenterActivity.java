/*
 * On creation the screen sets up its title bar, binds a plain text list to an adapter and
 * subscribes to the application's message stream. Each delivery is sorted by creation time and
 * appended to the adapter, then the current time is saved through MessageCache.
 */
package com.belravel.nba.mobile.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.application.TFCApplication;
import com.belravel.nba.mobile.messagecentre.MessageCache;
import com.belravel.nba.mobile.messagecentre.Notifications;
import com.belravel.nba.mobileapp.databinding.MessageCenterTitlebarBinding;
import com.oneup.torontofc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

/**
 * The message centre: the push server's notifications of the message-centre tags, newest first.
 * Once they are shown, the read time is stored, so the badge counts only newer ones from the next
 * start on; the badge reads 0 here.
 */
public class MessageCenterActivity extends YinzMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_activity);
        // Only the title shows: the calendar, edit and done buttons are hidden.
        MessageCenterTitlebarBinding titlebar = MessageCenterTitlebarBinding.bind(findViewById(R.id.message_center_titlebar));
        titlebar.title.setText(R.string.message_center_title);
        titlebar.title.setTextColor(ContextCompat.getColor(this, R.color.titlebar_text));
        titlebar.titlebarCalendarButton.setVisibility(View.GONE);
        titlebar.editButton.setVisibility(View.GONE);
        titlebar.doneButton.setVisibility(View.GONE);

        // ArrayAdapter notifies the list on each add, so rows appear as messages are appended.
        final ArrayAdapter<String> messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.message_list)).setAdapter(messages);
        ((TFCApplication) getApplication()).getMessages(0).subscribe(new Action1<Notifications>() {
            @Override
            public void call(Notifications notifications) {
                // A null delivery leaves the list as it is and the read time unchanged.
                if (notifications == null) {
                    return;
                }
                // Copied so that sorting leaves the list held by Notifications in its own order.
                List<Notifications.Notification> newestFirst = new ArrayList<>(notifications.getNotifications());
                Collections.sort(newestFirst, new Comparator<Notifications.Notification>() {
                    @Override
                    public int compare(Notifications.Notification a, Notifications.Notification b) {
                        // Comparing b before a gives descending order: created 200 sorts ahead of
                        // 100. Long.compare avoids the overflow that subtracting longs could give.
                        return Long.compare(b.created, a.created);
                    }
                });
                for (Notifications.Notification notification : newestFirst) {
                    messages.add(notification.message);
                }
                // Stored after the rows are added, so the time marks messages as seen only once
                // they are listed; each delivery overwrites it.
                MessageCache.storeTimestamp(MessageCenterActivity.this, System.currentTimeMillis());
            }
        }, new Action1<Throwable>() {
            // Errors are swallowed: the list stays as it was and no read time is stored.
            @Override
            public void call(Throwable e) {
            }
        });
    }
}
