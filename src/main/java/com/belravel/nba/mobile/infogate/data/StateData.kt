package com.belravel.nba.mobile.infogate.data

/** The profile server's states (or provinces) of one country. */
data class StateData(val states: List<State>? = null) {
    data class State(val stateAbbreviation: String = "", val stateName: String = "")
}
