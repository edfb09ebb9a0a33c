package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One video or audio item of a feed.
 */
public class MediaItem implements Serializable {

    public String title;
    public String url;

    public MediaItem(Node node) {
        title = node.getAttributeWithName("Title");
        url = node.getAttributeWithName("URL");
    }
}
