package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

/**
 * What a feed item gives for showing it as a card: its CardData node.
 */
public class CardData {

    public final Node node;

    public CardData(Node node) {
        this.node = node;
    }

    /** A feed item that can be shown as a card. */
    public interface CardDataProvider {
        CardData getCardData();
    }
}
