package com.belravel.nba.mobile.home.recycler

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belravel.common.android.fragment.DataLoader
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.c2dm.BetterC2DMManager
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.google.gson.Gson
import com.oneup.torontofc.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * The cards home: the cards feed from the content server in a list. It gives its cards the
 * activity and itself, and runs their work in its coroutine scope.
 */
class CardsHomeFragment : Fragment(), MiscDataProvider {
    private val coroutineScope = MainScope()
    private val adapter = CardsRecyclerViewAdapter(this, coroutineScope)

    override val activityRef: Activity?
        get() = activity
    override val parentFragmentRef: Fragment
        get() = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.cards_home_fragment, container, false)
        val list: RecyclerView = view.findViewById(R.id.cards_home_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadCards()
    }

    private fun loadCards() {
        var cards: List<ShadowCard> = emptyList()
        val loader = object : DataLoader(LOADER_ID, requireContext()) {
            override fun getLoadingPath(): Int = R.string.LOADING_PATH_CARDS
        }
        loader.dispatchLoad(object : DataLoader.LoadFunctionWrapper {
            override fun loadCallback(node: Node) {}

            override fun loadJSONCallback(json: String) {
                cards = Gson().fromJson(json, Array<ShadowCard>::class.java).toList()
            }

            override fun populateCallback() {
                adapter.setCards(cards)
            }
        }, true)
    }

    /**
     * The activity hands on the answer to the profile card's push row (asked with
     * REQUEST_PUSH_PERMISSION): a grant registers the device, and the cards show it.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_PUSH_PERMISSION && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            BetterC2DMManager.optIn(true) { adapter.notifyDataSetChanged() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
    }

    companion object {
        private const val LOADER_ID = 1
        /** The request code CardSSOFormH16LayoutInflater asks POST_NOTIFICATIONS with. */
        const val REQUEST_PUSH_PERMISSION = 6

        @JvmStatic
        fun newInstance() = CardsHomeFragment()
    }
}
