package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * The followed team of a game: {@code <Team Name="Toronto FC" TriCode="TOR" Record="3-1-2" SportType="soccer"/>}.
 */
public class Team {

    /** The short name, e.g. "Toronto" (the schedule list's rows show it). */
    public String name;
    public String triCode;
    public String record;
    /** The full name, e.g. "Toronto FC" (the calendar names its subscription after it). */
    public String fullName;
    /** The sport in lower case, e.g. "soccer", "basketball", "football". */
    public String sport_type;

    public Team(Node node) {
        name = node.getAttributeWithName("Name");
        triCode = node.getAttributeWithName("TriCode");
        record = node.getAttributeWithName("Record");
        fullName = node.getAttributeWithName("FullName");
        sport_type = node.getAttributeWithName("SportType");
    }
}
