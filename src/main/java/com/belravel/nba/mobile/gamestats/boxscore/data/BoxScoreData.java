/*
 * Reads a game's headline button from its feed node into plain public fields.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

/**
 * Box-score feed data.
 */
public class BoxScoreData {

    /**
     * A button of a game: {@code <Button Type="Image" Title="Tickets" ImageURL="..." URL="yc://..."/>}.
     */
    public static class HeadlineButton {

        public enum ButtonType {
            TEXT, IMAGE
        }

        public String title;
        public String ImageURL;
        public YCUrl ycUrl;
        public ButtonType type;

        /**
         * Each field is the attribute of the same name read straight from the node, with no
         * defaults applied.
         */
        public HeadlineButton(Node node) {
            title = node.getAttributeWithName("Title");
            ImageURL = node.getAttributeWithName("ImageURL");
            ycUrl = new YCUrl(node.getAttributeWithName("URL"));
            // Only a Type of Image, in any letter case, gives IMAGE; e.g. "image" gives IMAGE,
            // while "Text" or "Link" gives TEXT.
            type = node.getAttributeWithName("Type").equalsIgnoreCase("Image") ? ButtonType.IMAGE : ButtonType.TEXT;
        }
    }
}
