package com.belravel.nba.mobile.web;

import androidx.appcompat.app.AppCompatActivity;

// Placeholder so the cards branch compiles; the core branch (issue 3) writes the real WebActivity.
public class WebActivity extends AppCompatActivity {
}
