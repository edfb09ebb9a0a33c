/*
 * Builds one schedule entry from an XML game node, exposing the results as public fields that the
 * list adapter reads directly. The constructor runs the Event super-constructor first, because the
 * date step later uses the inherited timestamp, time and text_date fields. It then reads the
 * opponent and chooses the game type. A bye taken from the Type attribute returns at once, so
 * team, scores, buttons, tickets, media, formatted date and time, broadcasts and card data are
 * never set for it. Otherwise it goes on to parse each of those in turn and ends by building the
 * card data that getCardData returns.
 */
package com.belravel.nba.mobile.gamestats.schedule.data;

import com.oneup.torontofc.R;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.model.CardData;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.data.Team;
import com.belravel.nba.mobile.util.config.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ScheduleGame extends Event implements CardData.CardDataProvider
{
	
	private CardData cardData;

	public String opponent;
	public String opponentFull;
	public String opponentRecord;
	public String opponentTriCode;
	public String opponentLadderPosition;
	public String opponentLogoUrl;
	public String round;
	/**
	 * Starts as an empty string so it is non-null for games that are not TBA, and for byes that
	 * return early.
	 */
	public String tBAText ="";
	/**
	 * Read before the bye check, so it is set even for bye games; the adapter's isEnabled depends
	 * on it.
	 */
	public boolean disable_boxscore;

	public Type type;
	public Team team;
	
	public String sport;
	public String homeLogoUrl;
	public boolean home;
	public String gameStateString;
	public String homeScore;
	public String awayScore;
    public String homeScoreDetail, awayScoreDetail;
	public String wlt;
	public String venue;
	public String venueCity;
	public String id;
	public String tv;
	public String radio;
	public String result;

    public String scheduleHeader;
	public ArrayList<BoxScoreData.HeadlineButton> buttonsList;
	public String quarterShortHand;
	public String clock;

	public BoxScoreData.HeadlineButton itemButton = null;

	public boolean has_tickets_link;
	public String tickets_url;
	public String tickets_label;

	public ArrayList<MediaItem> mediaList;
	private static final String NODE_TEAM = "Team";
	private static final String NODE_OPPONENT = "Opponent";

	private static final String ATTR_NAME = "Name";
	private static final String ATTR_HOME = "Home";
	private static final String ATTR_TYPE = "Type";
	private static final String ATTR_RESULT = "Result";
	private static final String ATTR_RADIO = "Radio";
	private static final String ATTR_TV = "TV";
	private static final String ATTR_ID = "Id";
	private static final String ATTR_TRI = "TriCode";
    public boolean is_clickable;
	public String date_formatted;
	public String time_formatted;

	public enum Type
	{
		CURRENT, SCHEDULED, FINAL, BYE;

		/**
		 * A one-letter code matches case-sensitively and a full word matches ignoring case; any
		 * other text, including an empty string, becomes FINAL (for example "F" or "Final"). A
		 * null argument throws a NullPointerException at the first equals call.
		 */
		public static Type fromString(String string){

			if (string.equals("S") || string.equalsIgnoreCase("Scheduled")){
				return SCHEDULED;
			}

			if (string.equals("C") || string.equalsIgnoreCase("Current")){
				return CURRENT;
			}

			if (string.equals("B") || string.equalsIgnoreCase("Bye")){
				return BYE;
			}

			// else
			return FINAL;
		}
		
		/**
		 * Maps each constant to the constant of the same name in the other package's Type; the
		 * switch covers all four values, so the trailing null is returned only if a constant is
		 * added without a case.
		 */
		public com.belravel.nba.mobile.schedule.data.ScheduleGame.Type toType(){
			
			switch (this){
			
			case BYE:
				return com.belravel.nba.mobile.schedule.data.ScheduleGame.Type.BYE;
							
			case FINAL:
				return com.belravel.nba.mobile.schedule.data.ScheduleGame.Type.FINAL;
				
			case CURRENT:
				return com.belravel.nba.mobile.schedule.data.ScheduleGame.Type.CURRENT;			
			
			case SCHEDULED:
				return com.belravel.nba.mobile.schedule.data.ScheduleGame.Type.SCHEDULED;
		
			default :
				break;
			}
			
			return null;
		}
	};

    public Calendar timeStamp;
    public String broadcasts;
    public Date dateObject;
    public boolean isTBA;

	public ScheduleGame(Node schedule_game_node)
	{
        super(schedule_game_node);

		Node opponent_node = schedule_game_node.getChildWithName(NODE_OPPONENT);

		opponent = opponent_node.getAttributeWithName(ATTR_NAME);
		opponentFull = opponent_node.getAttributeWithName("FullName");
		opponentTriCode = opponent_node.getAttributeWithName(ATTR_TRI);
		opponentRecord = opponent_node.getAttributeWithName("Record");
		opponentLogoUrl = opponent_node.getAttributeWithName("LogoUrl");
		opponentLadderPosition = opponent_node.getAttributeWithName("LadderPosition");

		round = schedule_game_node.getAttributeWithName("Week");
		
		disable_boxscore = schedule_game_node.getBooleanAttributeWithName("DisableBoxscore");

		// An explicit Type attribute takes precedence over GameState. Only this branch stops
		// parsing for a bye: a GameState of "B" also yields BYE, but the constructor then carries
		// on.
		if (schedule_game_node.hasAttributeWithName("Type"))
		{	
			
			this.type = Type.fromString(schedule_game_node.getAttributeWithName("Type"));
			
			
			// if this is a bye , don't bother about reading more data
			if (this.type == Type.BYE)
				return;
		}
		else
		{
			this.type = Type.fromString(schedule_game_node.getAttributeWithName("GameState"));
		}
		team = new Team(schedule_game_node.getChildWithName(NODE_TEAM));
		// Football games are always clickable, basketball games only while the box score is
		// enabled, and every other sport is not.
		is_clickable = team.sport_type.equals("football") || (team.sport_type.equals("basketball") && !disable_boxscore);


		// The Team node is read again here to get its raw attributes; sport comes from its Name
		// attribute.
		Node team_node = schedule_game_node.getChildWithName(NODE_TEAM);
		
		sport = team_node.getAttributeWithName(ATTR_NAME);
		homeLogoUrl = team_node.getAttributeWithName("LogoUrl");
		home = schedule_game_node.getBooleanAttributeWithName(ATTR_HOME);
		gameStateString = schedule_game_node.getAttributeWithName("GameState");
		homeScore = schedule_game_node.getAttributeWithName("HomeScore");
		awayScore = schedule_game_node.getAttributeWithName("AwayScore");

        homeScoreDetail = schedule_game_node.getAttributeWithName("HomeScoreDetail");
        awayScoreDetail = schedule_game_node.getAttributeWithName("AwayScoreDetail");
		wlt = schedule_game_node.getAttributeWithName("WLT");
		venue = schedule_game_node.getAttributeWithName("Venue");
		venueCity = schedule_game_node.getAttributeWithName("VenueCity");
		id = schedule_game_node.getAttributeWithName(ATTR_ID);
		tv = schedule_game_node.getAttributeWithName(ATTR_TV);
		radio = schedule_game_node.getAttributeWithName(ATTR_RADIO);
		result = schedule_game_node.getAttributeWithName(ATTR_RESULT);

		buttonsList = new ArrayList<>();

		quarterShortHand = schedule_game_node.getAttributeWithName("QuarterShorthand");
		clock = schedule_game_node.getAttributeWithName("Clock");

        scheduleHeader = schedule_game_node.getAttributeWithName("ScheduleHeader");

		// buttonsList keeps every Button child in order, while itemButton below holds the single
		// Button that getChildWithName returns; the scheduled row uses itemButton.
		if(schedule_game_node.hasChildWithName("Buttons")){
			ArrayList<Node> buttonsListNode = schedule_game_node.getChildWithName("Buttons").getChildrenWithName("Button");
			for(Node button: buttonsListNode)
				buttonsList.add(new BoxScoreData.HeadlineButton(button));
		}
		
		Node buttons = schedule_game_node.getChildWithName("Buttons");
		
		if (buttons.hasChildren()){
			Node button_node = buttons.getChildWithName("Button");
			itemButton =  new BoxScoreData.HeadlineButton(button_node);
		}

		Node tickets_node = schedule_game_node.getChildWithName("Tickets");
		
		has_tickets_link = tickets_node.getBooleanAttributeWithName("HasLink");
		tickets_label = tickets_node.getAttributeWithName("Label");
		tickets_url = tickets_node.getTextForChild("Link");
		
		mediaList = new ArrayList<MediaItem>();
		if (schedule_game_node.hasChildWithName("GameMedia"))
		{
			ArrayList<Node> media_items = schedule_game_node.getChildWithName("GameMedia").getChildrenWithName("Item");
			for (Node node : media_items)mediaList.add(new MediaItem(node));
		}

		Node date_node = schedule_game_node.getChildWithName("Date");

		// Either spelling of the Date node's TBA flag counts. Only when both are false does the
		// game node's IsTBA child get checked, and the assignment inside that condition stores its
		// result in isTBA. Either way an empty TBAText falls back to the localized tba string.
		isTBA = date_node.getBooleanAttributeWithName("IsTba") || date_node.getBooleanAttributeWithName("IsTBA");
		if (isTBA){
			tBAText = date_node.getAttributeWithName("TBAText");
			if (tBAText.equalsIgnoreCase("")){
				tBAText = BaseApplication.getInstance().getResources().getString(R.string.tba);
			}
		}else if ((isTBA = schedule_game_node.getBooleanChildWithName("IsTBA"))){
			tBAText = schedule_game_node.getTextForChild("TBAText");
			if (tBAText.equalsIgnoreCase("")){
				tBAText = BaseApplication.getInstance().getResources().getString(R.string.tba);
			}
		}


        // Starts at the current time and moves to the game's date only when parsing succeeds.
        timeStamp = Calendar.getInstance();
        //Get converted date
        try {
            // timestamp is the field inherited from Event. The time is upper-cased and its dots
            // removed, so "7:30 p.m." becomes "7:30 PM".
            dateObject = DateFormatter.parseIso8601(timestamp);

            time_formatted = DateFormatter.formatTime(dateObject, false);
            time_formatted = time_formatted.toUpperCase();
            time_formatted = time_formatted.replaceAll("\\.", "");
            SimpleDateFormat dateFormat;
            // The AFL app puts the day before the month ("Sat, 5 Mar"); other apps use "Sat, Mar
            // 5".
            if(Config.isAFLApp()) {
                dateFormat = new SimpleDateFormat("EEE',' d MMM");
            } else {
                dateFormat = new SimpleDateFormat("EEE',' MMM d" );
            }
            date_formatted = dateFormat.format(dateObject);
            timeStamp.setTime(dateObject);
        } catch (ParseException e) {
            // On a parse failure both strings fall back to the time and text_date values the Event
            // parent already read.
            time_formatted = this.time;
            date_formatted = this.text_date;
        }


        // Runs after the date step so the TBA label replaces any formatted time.
        if(isTBA)
            time_formatted=tBAText;

        tv= schedule_game_node.getAttributeWithName(ATTR_TV);
        radio= schedule_game_node.getAttributeWithName(ATTR_RADIO);


        // Both present joins them with a bar, for example "TSN | 590". Only one present uses that
        // one, and neither leaves broadcasts null.
        if (!tv.isEmpty() && !radio.isEmpty()){
            broadcasts=tv+" | "+radio;
        }else if (!tv.isEmpty()){
            broadcasts=tv;
        }else if (!radio.isEmpty()){
            broadcasts=radio;
        }

		Node cardDataNode = schedule_game_node.getChildWithName("CardData");
		this.cardData = new CardData(cardDataNode);
	}

	/**
	 * Returns null for a bye read from the Type attribute, because the constructor returns before
	 * cardData is built.
	 */
	@Override
	public CardData getCardData() {
		return cardData;
	}
}
