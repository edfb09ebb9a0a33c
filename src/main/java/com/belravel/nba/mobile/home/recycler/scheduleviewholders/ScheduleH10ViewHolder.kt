/*
 * Fills one schedule card row from a game entry and switches its views between the scheduled,
 * current, final and bye layouts. There are two entry points that do the same work on two
 * different game models. bind() takes a ShadowCard and pulls the schedule item out through Card,
 * while populateGameData() takes a gamestats ScheduleGame plus an optional Style. Both work out
 * the home and away sides from the entry's own team and its opponent, place them left or right per
 * Config.useHomeTeamOnLeft, and format the start time. They then fill the bye block, call
 * showHideViewsForGameState() for the game type, and rebuild a row of tappable buttons; the two
 * color overrides recolor text when the card palette changes.
 */
package com.belravel.nba.mobile.home.recycler.scheduleviewholders

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.oneup.torontofc.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.schedule.data.ScheduleGame
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity

/**
 * All views are looked up once at construction, and every bind writes into these same views. Any
 * text or visibility that a later bind does not set again carries over from the previous entry
 * shown in this holder.
 */
class ScheduleH10ViewHolder(itemView: View) : BaseScheduleViewHolder(itemView) {
    private val buttonsContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_buttons_container)

    private val liveStateIcon: ViewGroup = itemView.findViewById(R.id.card_schedule_new_live_state_info)
    private val gameQuarter: TextView = itemView.findViewById(R.id.card_schedule_new_live_state_quarter)
    private val gameClock: TextView = itemView.findViewById(R.id.card_schedule_new_live_state_clock)

    /**
     * The score views are named for home and away, but both binders put the home score in
     * leftScore when Config.useHomeTeamOnLeft is set. Treat left and right as screen positions,
     * not sides.
     */
    private val rightScore: TextView = itemView.findViewById(R.id.card_schedule_new_home_team_score)
    private val leftScore: TextView = itemView.findViewById(R.id.card_schedule_new_away_team_score)

    /**
     * showHideViewsForGameState toggles these two containers opposite each other. BYE shows
     * byeweekContainer, while SCHEDULED, FINAL and CURRENT show nonByeWeekContainer.
     */
    private val byeweekContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_bye_week_container)
    private val nonByeWeekContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_non_bye_week_container)

    private val byeWeekLogo: ImageView = itemView.findViewById(R.id.card_schedule_new_bye_week_logo)
    private val byeWeekText: TextView = itemView.findViewById(R.id.card_schedule_new_bye_week_text)

    private val rightTeamRecord: TextView = itemView.findViewById(R.id.card_schedule_new_home_team_record)
    private val leftTeamRecord: TextView = itemView.findViewById(R.id.card_schedule_new_away_team_record)

    private val liveIndicator: TextView = itemView.findViewById(R.id.card_schedule_new_live_indicator)
    private val finalStateIndicator: TextView = itemView.findViewById(R.id.card_schedule_new_final_indicator)

    private val teamsInfo: TextView = itemView.findViewById(R.id.card_schedule_new_team_names)
    private val gameDate: TextView = itemView.findViewById(R.id.card_schedule_new_date)
    private val gameTime: TextView = itemView.findViewById(R.id.card_schedule_new_pregame_time)
    private val radioInfo: TextView = itemView.findViewById(R.id.card_schedule_new_radio_info)
    private val tvInfo: TextView = itemView.findViewById(R.id.card_schedule_new_tv_info)
    private val gameVenue: TextView = itemView.findViewById(R.id.card_schedule_new_venue)

    private val byeWeekTeamRecord: TextView = itemView.findViewById(R.id.card_schedule_new_bye_week_record)

    override fun bind(card: ShadowCard) {
        super.bind(card)
        // The base bind always runs first. If the card has no data, or Card.getScheduleItem yields
        // null, nothing else in the row is updated.
        if (card.data == null) return
        val scheduleItem: ScheduleGame = Card.getScheduleItem(card) ?: return

        // The entry is told from the side of scheduleItem.team, and home says whether that team is
        // the home side. Example: team TOR, opponent NYC, home false gives home tricode NYC and
        // away tricode TOR.
        val homeTeamTriCode: String = if (scheduleItem.home) scheduleItem.team.tricode else scheduleItem.opponent.tricode
        val awayTeamTriCode: String = if (scheduleItem.home) scheduleItem.opponent.tricode else scheduleItem.team.tricode
        val homeTeamRecord: String = if (scheduleItem.home) scheduleItem.team.record else scheduleItem.opponent.record
        val awayTeamRecord: String = if (scheduleItem.home) scheduleItem.opponent.record else scheduleItem.team.record
        // With useHomeTeamOnLeft, the home record and score go in the left column and the label
        // reads "NYC v TOR". Otherwise home goes on the right and the label reads "TOR @ NYC".
        // The holder is reused, so the last entry's label and records are cleared first.
        teamsInfo.text = ""
        leftTeamRecord.text = ""
        rightTeamRecord.text = ""
        if (Config.useHomeTeamOnLeft) {
            if (homeTeamTriCode.isNotEmpty() && awayTeamTriCode.isNotEmpty()) {
                teamsInfo.text = "$homeTeamTriCode v $awayTeamTriCode"
            }
            if (!TextUtils.isEmpty(homeTeamRecord)) {
                leftTeamRecord.text = homeTeamRecord
            }
            if (!TextUtils.isEmpty(awayTeamRecord)) {
                rightTeamRecord.text = awayTeamRecord
            }
            // Scores are assigned as given, with no emptiness check, unlike the records. They are
            // hidden anyway for SCHEDULED games.
            leftScore.text = scheduleItem.home_score
            rightScore.text = scheduleItem.away_score
        } else {
            if (homeTeamTriCode.isNotEmpty() && awayTeamTriCode.isNotEmpty()) {
                teamsInfo.text = "$awayTeamTriCode @ $homeTeamTriCode"
            }
            if (!TextUtils.isEmpty(homeTeamRecord)) {
                rightTeamRecord.text = homeTeamRecord
            }
            if (!TextUtils.isEmpty(awayTeamRecord)) {
                leftTeamRecord.text = awayTeamRecord
            }
            rightScore.text = scheduleItem.home_score
            leftScore.text = scheduleItem.away_score
        }
        // These fields are written whatever the game type. Whether each one is seen depends on the
        // visibility set later by showHideViewsForGameState.
        gameDate.text = scheduleItem.scheduleHeader
        tvInfo.text = scheduleItem.tv
        radioInfo.text = scheduleItem.radio
        gameVenue.text = scheduleItem.venue
        gameQuarter.text = scheduleItem.quarterShortHand
        gameClock.text = scheduleItem.clock
        // A TBA game shows the card_schedule_tbd string instead of a time. Otherwise dateObject is
        // formatted with the time-zone formatter. If anything in this block throws, the item's raw
        // dateTime string is shown, so the time view does not keep the previous entry's value.
        try {
            if (scheduleItem.isTBA) {
                gameTime.text = context.resources.getString(R.string.card_schedule_tbd)
            } else {
                gameTime.text = DateFormatter.formatDate(scheduleItem.dateObject, DateFormatter.TIME_FORMATTER_TZ)
            }
        } catch (e: Exception) {
            DLog.e("Invalid date format in Schedule Card. Using default format", e)
            gameTime.text = scheduleItem.dateTime
        }

        // Bye content is filled only for BYE entries. The logo is requested only when LogoFactory
        // returns a non-blank URL, and noPlaceholder keeps Picasso from setting a placeholder into
        // byeWeekLogo while the image loads.
        if (scheduleItem.type == ScheduleGame.Type.BYE) {
            val leftTeamLogoUrl = LogoFactory.logoUrl(scheduleItem.team.tricode, LogoFactory.BackgroundType.LIGHT)
            if (leftTeamLogoUrl?.isNotBlank() == true) {
                Picasso.get()
                        .load(LogoFactory.logoUrl(scheduleItem.team.tricode, LogoFactory.BackgroundType.LIGHT)!!.trim())
                        .noPlaceholder()
                        .into(byeWeekLogo)
            }

            val teamRecord:String = scheduleItem.team.record
            // The bye record view is shown only when a record exists, and hidden otherwise.
            if (teamRecord.isNotEmpty()) {
                byeWeekTeamRecord.text = scheduleItem.team.record
                show(byeWeekTeamRecord)
            } else {
                hide(byeWeekTeamRecord)
            }
        }

        // This runs after all text is set, so the visibility chosen for the game type is the row's
        // final state.
        showHideViewsForGameState(scheduleItem.type)

        // Buttons are rebuilt from scratch: removeAllViews drops those from the previous bind so
        // they do not pile up when the holder is reused. With no buttons the container is only
        // hidden, and its old children stay inside it until the next bind that has buttons.
        if (scheduleItem.buttons != null && scheduleItem.buttons.isNotEmpty()) {
            buttonsContainer.removeAllViews()
            show(buttonsContainer)
            for (button in scheduleItem.buttons) {
                val buttonView: LinearLayout = LayoutInflater.from(context).inflate(R.layout.card_schedule_new_button, buttonsContainer, false) as LinearLayout
                // A width of 0 with weight 1 splits the container width evenly among the buttons.
                // For example, three buttons each get a third, less a 15dp margin on each side.
                val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                layoutParams.setMargins(UiUtils.dpToPixels(15), 0, UiUtils.dpToPixels(15), 0)
                buttonView.layoutParams = layoutParams

                val title: TextView = buttonView.findViewById(R.id.card_schedule_new_button_title)
                val image: ImageView = buttonView.findViewById(R.id.card_schedule_new_button_image)
                val separator: View = buttonView.findViewById(R.id.card_schedule_new_button_separator)
                val rootLay: ViewGroup = buttonView.findViewById(R.id.card_schedule_new_button_holder)
                // The separator is hidden on every button built here.
                hide(separator)
                // Content depends on which of imageUrl and Title are non-blank: image only, title
                // only, or both, with 5dp of left padding on the title. When both are blank, no
                // branch runs and the freshly inflated layout keeps its own visibility and text.
                if (button.imageUrl != null && button.imageUrl.isNotBlank() && button.Title.isNullOrBlank()) {
                    show(image)
                    hide(title)
                    Picasso.get().load(button.imageUrl.trim()).into(image)
                } else if (!button.Title.isNullOrBlank() && (button.imageUrl == null || button.imageUrl.isBlank())) {
                    hide(image)
                    show(title)
                    title.text = button.Title
                    title.setTextColor(card.style.getCardPrimaryTextColor(context))
                } else if (!button.Title.isNullOrBlank() && button.imageUrl != null && button.imageUrl.isNotBlank()) {
                    show(image)
                    show(title)
                    title.text = button.Title
                    title.setPadding(UiUtils.dpToPixels(5), 0, 0, 0)
                    title.setTextColor(card.style.getCardPrimaryTextColor(context))
                    Picasso.get().load(button.imageUrl.trim()).into(image)
                }

                // YC links go to the YCUrlResolver instance with PUSH_TOP, and if
                // YCUrlResolver.get() returns null the tap does nothing. Any other link starts
                // WebActivity with the URL string as an extra.
                buttonView.setOnClickListener {
                    if (button.ycUrl.isYCLink) {
                        val resolver: YCUrlResolver? = YCUrlResolver.get()
                        resolver?.resolveUrl(button.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                    } else {
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtra("YinzMenuActivity url param", button.ycUrl.toStringUrl())
                        context.startActivity(intent)
                    }
                }

                // The button frame is drawn from the card style's background and border colors. It
                // then gets 10dp of padding on every side before being added to the row.
                rootLay.background = getStyledRectangleDrawable(GradientDrawable(), card.style.getCardBGColor(context), card.style.getCardBorderColor(context), 1, 0)
                rootLay.setPadding(UiUtils.dpToPixels(10), UiUtils.dpToPixels(10), UiUtils.dpToPixels(10), UiUtils.dpToPixels(10))
                buttonsContainer.addView(buttonView)
            }
        } else {
            hide(buttonsContainer)
        }
    }

    /**
     * Same layout logic as bind(), but for the gamestats ScheduleGame model. That model names its
     * fields differently (opponentTriCode, homeScore, date_formatted, ImageURL) and uses its own
     * type enum. style may be null; then button title colors and frame backgrounds are left as the
     * inflated layout defines them.
     */
    @SuppressLint("SetTextI18n")
    fun populateGameData(data: com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame, style: Style?) {
        // data.home says whether data.team is the home side. The opponent's tricode and record are
        // flat fields on data rather than a nested team object.
        val homeTriCode: String = if (data.home) data.team.triCode else data.opponentTriCode
        val awayTriCode: String = if (data.home) data.opponentTriCode else data.team.triCode
        val homeRecord: String = if (data.home) data.team.record else data.opponentRecord
        val awayRecord: String = if (data.home) data.opponentRecord else data.team.record

        // As in bind(), the holder is reused, so the last entry's label and records are cleared first.
        teamsInfo.text = ""
        leftTeamRecord.text = ""
        rightTeamRecord.text = ""
        // The label is set only when both tricodes are non-empty; otherwise it stays blank from
        // the reset above. Example: home NYC, away TOR gives "NYC v TOR" or "TOR @ NYC" depending
        // on the config flag.
        if (homeTriCode.isNotEmpty() && awayTriCode.isNotEmpty()) {
            teamsInfo.text = if (Config.useHomeTeamOnLeft) "$homeTriCode v $awayTriCode" else "$awayTriCode @ $homeTriCode"
        }

        if (!TextUtils.isEmpty(homeRecord)) {
            if (Config.useHomeTeamOnLeft) {
                leftTeamRecord.text = homeRecord
            } else {
                rightTeamRecord.text = homeRecord
            }
        }

        if (!TextUtils.isEmpty(awayRecord)) {
            if (Config.useHomeTeamOnLeft) {
                rightTeamRecord.text = awayRecord
            } else {
                leftTeamRecord.text = awayRecord
            }
        }
        gameDate.text = data.scheduleHeader
        tvInfo.text = data.tv
        radioInfo.text = data.radio
        gameVenue.text = data.venue
        gameQuarter.text = data.quarterShortHand
        gameClock.text = data.clock

        // Scores follow the same left/right rule as the records. For example, with
        // useHomeTeamOnLeft false, a home score of 101 goes to rightScore.
        if (Config.useHomeTeamOnLeft) {
            leftScore.text = data.homeScore
            rightScore.text = data.awayScore
        } else {
            rightScore.text = data.homeScore
            leftScore.text = data.awayScore
        }

        // This follows the same TBA and formatting order as bind(), but on failure it falls back
        // to data.date_formatted instead of a dateTime field.
        try {
            if (data.isTBA) {
                gameTime.text = context.resources.getString(R.string.card_schedule_tbd)
            } else {
                gameTime.text = DateFormatter.formatDate(data.dateObject, DateFormatter.TIME_FORMATTER_TZ)
            }
        } catch (e: Exception) {
            DLog.e("Invalid date format in Schedule Card. Using default format", e)
            gameTime.text = data.date_formatted
        }

        // Bye handling matches bind(): the logo is loaded only for a non-blank URL, and the record
        // view is shown only when team.record is non-empty.
        if (data.type == com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame.Type.BYE) {
            val leftTeamLogoUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT)
            if (leftTeamLogoUrl?.isNotBlank() == true) {
                Picasso.get()
                        .load(LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT)!!.trim())
                        .noPlaceholder()
                        .into(byeWeekLogo)
            }

            val teamRecord:String = data.team.record
            if (teamRecord.isNotEmpty()) {
                byeWeekTeamRecord.text = data.team.record
                show(byeWeekTeamRecord)
            } else {
                hide(byeWeekTeamRecord)
            }
        }

        // toType() converts this model's type to ScheduleGame.Type, so both entry points share one
        // visibility switch.
        showHideViewsForGameState(data.type.toType())

        // Buttons render only when itemButton is non-null and buttonsList has entries. The loop
        // then reads buttonsList, not itemButton.
        if (data.itemButton != null && data.buttonsList.isNotEmpty()) {
            buttonsContainer.removeAllViews()
            show(buttonsContainer)
            for (button in data.buttonsList) {
                val buttonView: LinearLayout = LayoutInflater.from(context).inflate(R.layout.card_schedule_new_button, buttonsContainer, false) as LinearLayout
                val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                layoutParams.setMargins(UiUtils.dpToPixels(15), 0, UiUtils.dpToPixels(15), 0)
                buttonView.layoutParams = layoutParams

                val title: TextView = buttonView.findViewById(R.id.card_schedule_new_button_title)
                val image: ImageView = buttonView.findViewById(R.id.card_schedule_new_button_image)
                val separator: View = buttonView.findViewById(R.id.card_schedule_new_button_separator)
                val rootLay: ViewGroup = buttonView.findViewById(R.id.card_schedule_new_button_holder)
                hide(separator)

                if (button.ImageURL != null && button.ImageURL.isNotBlank() && button.title.isNullOrBlank()) {
                    show(image)
                    hide(title)
                    Picasso.get().load(button.ImageURL.trim()).into(image)
                } else if (!button.title.isNullOrBlank() && (button.ImageURL == null || button.ImageURL.isBlank())) {
                    hide(image)
                    show(title)
                    title.text = button.title
                    // style?.run skips the color when no Style was passed, so the title keeps its
                    // layout color.
                    style?.run { title.setTextColor(style.getCardPrimaryTextColor(context)) }
                } else if (!button.title.isNullOrBlank() && button.ImageURL != null && button.ImageURL.isNotBlank()) {
                    show(image)
                    show(title)
                    title.text = button.title
                    title.setPadding(UiUtils.dpToPixels(5), 0, 0, 0)
                    style?.run { title.setTextColor(style.getCardPrimaryTextColor(context)) }
                    Picasso.get().load(button.ImageURL.trim()).into(image)
                }

                buttonView.setOnClickListener {
                    if (button.ycUrl.isYCLink) {
                        val resolver: YCUrlResolver? = YCUrlResolver.get()
                        resolver?.resolveUrl(button.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                    } else {
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtra("YinzMenuActivity url param", button.ycUrl.toStringUrl())
                        context.startActivity(intent)
                    }
                }
                // The styled frame is applied only when a Style was passed; the 10dp padding below
                // is applied either way.
                style?.run { rootLay.background = getStyledRectangleDrawable(GradientDrawable(), style.getCardBGColor(context), style.getCardBorderColor(context), 1, 0) }

                rootLay.setPadding(UiUtils.dpToPixels(10), UiUtils.dpToPixels(10), UiUtils.dpToPixels(10), UiUtils.dpToPixels(10))
                buttonsContainer.addView(buttonView)
            }
        } else {
            hide(buttonsContainer)
        }
    }

    /**
     * Sets visibility per game type. SCHEDULED shows broadcast info, records, time and venue but
     * no scores. FINAL swaps the records and time for scores and the final indicator. CURRENT
     * shows scores plus the live quarter and clock block.
     */
    fun showHideViewsForGameState(type: ScheduleGame.Type) {
        when (type) {
            ScheduleGame.Type.SCHEDULED -> {
                show(radioInfo)
                show(tvInfo)
                show(leftTeamRecord)
                show(rightTeamRecord)
                hide(leftScore)
                hide(rightScore)
                hide(byeweekContainer)
                show(nonByeWeekContainer)
                show(teamsInfo)
                show(gameVenue)
                hide(liveStateIcon)
                show(gameDate)
                show(gameTime)
                hide(finalStateIndicator)
            }
            ScheduleGame.Type.FINAL -> {
                hide(radioInfo)
                hide(tvInfo)
                hide(leftTeamRecord)
                hide(rightTeamRecord)
                show(leftScore)
                show(rightScore)
                show(finalStateIndicator)
                show(gameVenue)
                show(teamsInfo)
                hide(liveStateIcon)
                hide(byeweekContainer)
                show(nonByeWeekContainer)
                show(gameDate)
                hide(gameTime)
            }
            // gameDate is hidden here; the other states show it again.
            ScheduleGame.Type.BYE -> {
                show(byeweekContainer)
                hide(nonByeWeekContainer)
                hide(tvInfo)
                hide(radioInfo)
                hide(gameDate)
                hide(gameTime)
                hide(finalStateIndicator)
            }
            ScheduleGame.Type.CURRENT -> {
                show(radioInfo)
                show(tvInfo)
                show(teamsInfo)
                hide(leftTeamRecord)
                hide(rightTeamRecord)
                show(leftScore)
                show(rightScore)
                hide(finalStateIndicator)
                show(gameVenue)
                show(liveStateIcon)
                hide(byeweekContainer)
                show(nonByeWeekContainer)
                show(gameDate)
                hide(gameTime)
            }
            else -> {
            }
        }
    }

    /**
     * The primary color goes to the date, time, label, scores, quarter, clock, records, final
     * indicator and both bye texts. Button titles get their color from the style during binding
     * instead.
     */
    override fun updateCardPrimaryTextColor(color:Int) {
        gameDate.setTextColor(color)
        gameTime.setTextColor(color)
        teamsInfo.setTextColor(color)
        finalStateIndicator.setTextColor(color)
        gameVenue.setTextColor(color)
        leftScore.setTextColor(color)
        rightScore.setTextColor(color)
        gameQuarter.setTextColor(color)
        gameClock.setTextColor(color)
        leftTeamRecord.setTextColor(color)
        rightTeamRecord.setTextColor(color)
        byeWeekTeamRecord.setTextColor(color)
        byeWeekText.setTextColor(color)
    }

    /**
     * The secondary color goes only to the live indicator and the radio and TV lines.
     */
    override fun updateCardSecondaryTextColor(color:Int) {
        liveIndicator.setTextColor(color)
        radioInfo.setTextColor(color)
        tvInfo.setTextColor(color)
    }
}
