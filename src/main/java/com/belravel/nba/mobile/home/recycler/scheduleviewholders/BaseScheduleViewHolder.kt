package com.belravel.nba.mobile.home.recycler.scheduleviewholders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belravel.nba.mobile.home.cards.ShadowCard

/**
 * A schedule card's holder: bind applies the card style's text colours, the subclass sets the
 * card's content.
 */
abstract class BaseScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context = itemView.context

    open fun bind(card: ShadowCard) {
        updateCardPrimaryTextColor(card.style.getCardPrimaryTextColor(context))
        updateCardSecondaryTextColor(card.style.getCardSecondaryTextColor(context))
    }

    abstract fun updateCardPrimaryTextColor(color: Int)

    abstract fun updateCardSecondaryTextColor(color: Int)
}
