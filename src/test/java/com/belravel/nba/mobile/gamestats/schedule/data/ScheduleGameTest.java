/*
 * Tests how ScheduleGame reads a Game XML node into fields for the team and opponent, the game
 * type, the date and time texts, broadcasts, TBA text and headline buttons. Each test builds its
 * node with the game helper, which wraps the given attributes and children around a fixed Toronto
 * and New York City pair and a Date element. The test that reads a calendar field pins the default
 * time zone and restores it in a finally block, so later tests see the original zone.
 */
package com.belravel.nba.mobile.gamestats.schedule.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = BaseApplication.class)
public class ScheduleGameTest {

    /**
     * Attributes go inside the opening Game tag, the date string goes inside the Date tag, and
     * children follow the Date element; the Date text is always "Sat, Mar 2", and the fallback
     * test expects that text back.
     */
    private static ScheduleGame game(String attributes, String date, String children) throws Exception {
        return new ScheduleGame(Node.parse("<Game " + attributes + ">"
                + "<Team Name=\"Toronto FC\" TriCode=\"TOR\" Record=\"3-1-2\" SportType=\"basketball\"/>"
                + "<Opponent Name=\"New York City FC\" TriCode=\"NYC\" Record=\"2-3-1\"/>"
                + "<Date " + date + ">Sat, Mar 2</Date>" + children + "</Game>"));
    }

    @Test
    public void parsesAGameNode() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The zone matters for the day check below: 19:30 at -05:00 is 00:30 UTC on March 3, so
        // DAY_OF_MONTH is 2 only in a zone such as Toronto's.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"));
        try {
            // The first button is an Image button and the assertions expect it as itemButton; the
            // second has no Type and reads as TEXT.
            ScheduleGame game = game("GameState=\"F\" Home=\"true\" HomeScore=\"2\" AwayScore=\"1\" TV=\"TSN\" Radio=\"TSN 1050\"",
                    "Timestamp=\"2024-03-02T19:30:00-05:00\" Time=\"7:30 PM ET\"",
                    "<Buttons><Button Type=\"Image\" Title=\"Recap\" ImageURL=\"http://localhost/recap.png\" URL=\"yc://boxscore?id=7\"/>"
                            + "<Button Title=\"Tickets\" URL=\"https://localhost/tickets\"/></Buttons>");
            assertEquals(ScheduleGame.Type.FINAL, game.type);
            assertEquals("TOR", game.team.triCode);
            assertEquals("NYC", game.opponentTriCode);
            assertEquals("2-3-1", game.opponentRecord);
            assertTrue(game.home && game.is_clickable);
            assertEquals("Sat, Mar 2", game.date_formatted);
            // With a timestamp that parses, the raw "7:30 PM ET" is not kept as is; the assertion
            // expects "7:30 PM".
            assertEquals("7:30 PM", game.time_formatted);
            assertEquals(2, game.timeStamp.get(java.util.Calendar.DAY_OF_MONTH));
            // TV and Radio are joined with " | ".
            assertEquals("TSN | TSN 1050", game.broadcasts);
            assertEquals(2, game.buttonsList.size());
            assertEquals(BoxScoreData.HeadlineButton.ButtonType.IMAGE, game.itemButton.type);
            assertEquals("Recap", game.itemButton.title);
            assertEquals("yc://boxscore?id=7", game.itemButton.ycUrl.toStringUrl());
            assertEquals(BoxScoreData.HeadlineButton.ButtonType.TEXT, game.buttonsList.get(1).type);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aBadTimestampFallsBackToTheRawDateText() throws Exception {
        // A timestamp that does not parse leaves dateObject null, so the raw Time and Date texts
        // are kept. With only Radio set, broadcasts is that value alone.
        ScheduleGame game = game("GameState=\"S\" Radio=\"TSN 1050\"", "Timestamp=\"March 2nd\" Time=\"7:30 PM ET\"", "");
        assertEquals("7:30 PM ET", game.time_formatted);
        assertEquals("Sat, Mar 2", game.date_formatted);
        assertNull(game.dateObject);
        assertEquals("TSN 1050", game.broadcasts);
        // With neither TV nor Radio, broadcasts is null rather than empty.
        assertNull(game("GameState=\"S\"", "", "").broadcasts);
    }

    @Test
    public void tbaComesInEitherSpellingAndReplacesTheTime() throws Exception {
        String stamp = "Timestamp=\"2024-03-02T19:30:00-05:00\" ";
        // The lower-case IsTba attribute is accepted, and TBAText replaces the time.
        ScheduleGame lower = game("GameState=\"S\"", stamp + "IsTba=\"true\" TBAText=\"Time TBD\"", "");
        assertTrue(lower.isTBA);
        assertEquals("Time TBD", lower.time_formatted);
        // With no TBAText the text defaults to "TBA".
        ScheduleGame upper = game("GameState=\"S\"", stamp + "IsTBA=\"true\"", "");
        assertTrue(upper.isTBA);
        assertEquals("TBA", upper.tBAText);
        assertEquals("TBA", upper.time_formatted);
        // IsTBA and TBAText are also read as child elements.
        ScheduleGame child = game("GameState=\"S\"", stamp, "<IsTBA>true</IsTBA><TBAText>Evening</TBAText>");
        assertEquals("Evening", child.time_formatted);
    }

    @Test
    public void aTypeAttributeWinsOverTheStateAndAByeReadsNoMore() throws Exception {
        assertEquals(ScheduleGame.Type.CURRENT, game("GameState=\"C\"", "", "").type);
        // A Type of "Bye" gives BYE even though GameState is "S"; the team stays null and
        // getCardData returns null.
        ScheduleGame bye = game("Type=\"Bye\" GameState=\"S\"", "", "");
        assertEquals(ScheduleGame.Type.BYE, bye.type);
        assertNull(bye.team);
        assertNull(bye.getCardData());
    }
}
