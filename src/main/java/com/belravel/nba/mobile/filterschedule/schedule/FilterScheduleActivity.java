package com.belravel.nba.mobile.filterschedule.schedule;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The season's schedule as a list (the schedule-list issue fills it in); for now it shows its title.
 */
public class FilterScheduleActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Schedule");
		setContentView(text);
	}
}
