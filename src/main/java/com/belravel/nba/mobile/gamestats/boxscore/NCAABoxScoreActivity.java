package com.belravel.nba.mobile.gamestats.boxscore;

/**
 * A college game's box score, of the game given by its id.
 */
public class NCAABoxScoreActivity extends BoxScoreActivity {
}
