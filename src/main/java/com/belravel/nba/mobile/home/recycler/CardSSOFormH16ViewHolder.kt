/*
 * Binds a profile-form card by clearing its form layout and adding field views built in a
 * coroutine; when a field reports an edit, the edited values are merged into the stored signed-in
 * accounts. The holder passes itself as the listener to each form inflater it creates.
 */
package com.belravel.nba.mobile.home.recycler

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.accounts.data.AuthedUserAccounts
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.utils.CardSSOFormH16LayoutInflater
import com.belravel.nba.mobile.home.recycler.utils.ProfileUpdateListener
import com.belravel.nba.mobile.infogate.data.InfoGateFieldData
import com.google.gson.Gson
import com.oneup.torontofc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A profile-form card: its title over one view per field of its data ("fields"), filled from the
 * signed-in user's stored profile. Each card keeps its own form inflater, so a rebuilt form keeps
 * the user's pending edits; the holder keeps each accepted edit as the user's stored profile.
 */
class CardSSOFormH16ViewHolder(
    itemView: View,
    private val provider: MiscDataProvider,
    private val coroutineScope: CoroutineScope
) : RecyclerView.ViewHolder(itemView), ProfileUpdateListener {
    private val title: TextView = itemView.findViewById(R.id.card_sso_form_title)
    private val formLayout: LinearLayout = itemView.findViewById(R.id.card_sso_form_layout)
    /**
     * Keyed by the card object; ShadowCard does not override equals, so a freshly loaded feed
     * gives new keys and new inflaters, while rebinding the same object reuses its inflater.
     */
    private val formInflaters = mutableMapOf<ShadowCard, CardSSOFormH16LayoutInflater>()
    private var buildJob: Job? = null

    fun bind(card: ShadowCard) {
        val context = itemView.context
        val form = formInflaters.getOrPut(card) {
            CardSSOFormH16LayoutInflater(LayoutInflater.from(context), context, provider, coroutineScope, this)
        }
        // Refreshed on every bind so the inflater gets the profile as currently stored, including
        // edits this holder has saved since the last bind.
        form.oldProfileData = BelravelAccountManager.getStoredUserProfile(context)
        title.text = card.data.get("title")?.asString
        title.setTextColor(card.style.getCardPrimaryTextColor(context))
        // A missing fields entry makes Gson return null, which orEmpty turns into no fields, so
        // only the title shows.
        val fields = Gson().fromJson(card.data.get("fields"), Array<InfoGateFieldData>::class.java).orEmpty()
        formLayout.removeAllViews()
        // Cancelling the previous build stops a job from an earlier bind, possibly of another
        // card, from adding its views after this clear.
        buildJob?.cancel()
        buildJob = coroutineScope.launch {
            fields.forEach { field ->
                form.getFieldLayoutView(field, formLayout, card.style)?.let { formLayout.addView(it) }
            }
        }
    }

    override fun onProfileUpdated(profileData: MutableMap<String, String>) {
        val context = itemView.context
        // With nothing stored a fresh AuthedUserAccounts is used; putAll overwrites the edited
        // keys and keeps every other profile entry.
        val accounts = BelravelAccountManager.getStoredAuthedUserAccounts(context) ?: AuthedUserAccounts()
        accounts.profile.putAll(profileData)
        BelravelAccountManager.storeAuthedUserAccounts(context, accounts)
    }

    /**
     * This overload only logs the values; nothing is stored.
     */
    override fun onProfileUpdated(profileData: MutableMap<String, String>, actionState: Boolean) {
        DLog.v("Profile form action state: $profileData")
    }
}
