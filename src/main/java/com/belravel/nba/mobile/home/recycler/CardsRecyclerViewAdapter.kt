/*
 * Uses each card's layout resource id as its view type, so getItemViewType, onCreateViewHolder and
 * layoutFor share one mapping from card type string to holder class. setCards drops cards whose
 * type maps to 0 before storing them.
 */
package com.belravel.nba.mobile.home.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.scheduleviewholders.BaseScheduleViewHolder
import com.belravel.nba.mobile.home.recycler.scheduleviewholders.ScheduleH10ViewHolder
import com.oneup.torontofc.R
import kotlinx.coroutines.CoroutineScope

/**
 * The cards of the home, each on its type's layout; cards of other types are left out.
 */
class CardsRecyclerViewAdapter(
    private val provider: MiscDataProvider,
    private val coroutineScope: CoroutineScope
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var cards: List<ShadowCard> = emptyList()

    fun setCards(cards: List<ShadowCard>) {
        // Filtering here keeps 0 out of the view types, so the throwing branch of
        // onCreateViewHolder is not reached for stored cards; e.g. types schedule, promo, sso_form
        // keep two cards.
        this.cards = cards.filter { layoutFor(it) != 0 }
        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cards.size

    override fun getItemViewType(position: Int): Int = layoutFor(cards[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.calendar_card_schedule_h10 -> ScheduleH10ViewHolder(view)
            R.layout.card_sso_form_h16 -> CardSSOFormH16ViewHolder(view, provider, coroutineScope)
            else -> throw IllegalArgumentException("No holder for layout $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other class is left as inflated.
        when (holder) {
            is BaseScheduleViewHolder -> holder.bind(cards[position])
            is CardSSOFormH16ViewHolder -> holder.bind(cards[position])
        }
    }

    /**
     * Compares the exact type string; a null type or any other value gives 0.
     */
    private fun layoutFor(card: ShadowCard): Int = when (card.type) {
        CARD_TYPE_SCHEDULE -> R.layout.calendar_card_schedule_h10
        CARD_TYPE_SSO_FORM -> R.layout.card_sso_form_h16
        else -> 0
    }

    companion object {
        const val CARD_TYPE_SCHEDULE = "schedule"
        const val CARD_TYPE_SSO_FORM = "sso_form"
    }
}
