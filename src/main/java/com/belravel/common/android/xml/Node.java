/*
 * Turns a parsed DOM element into an eager tree of Nodes, each holding its tag name, attributes
 * and trimmed text. Lookups never return null: a missing child gives a fresh empty Node, so
 * lookups can be chained, and a missing attribute or text gives "". Names are matched exactly,
 * case included, and where one child is asked for the first match wins.
 */
package com.belravel.common.android.xml;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One element of an XML feed. A null object: asking for a child that is absent gives an empty
 * Node, an absent attribute or child text gives "", absent children an empty list.
 */
public class Node {

    private final String name;
    private final String text;
    /**
     * Attributes keep document order.
     */
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final ArrayList<Node> children = new ArrayList<>();

    /** An empty node, the answer for an absent child. */
    public Node() {
        this.name = "";
        this.text = "";
    }

    public Node(Element element) {
        this.name = element.getTagName();
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            attributes.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        }
        StringBuilder builder = new StringBuilder();
        NodeList list = element.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            org.w3c.dom.Node child = list.item(i);
            if (child instanceof Element) {
                // Builds the whole subtree at once, recursing into each child element.
                children.add(new Node((Element) child));
            } else if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE
                    || child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                // Only text directly inside this element counts; child elements' text and comments
                // are skipped: <a>x<b>y</b>z</a> gives "xz" here and "y" for b.
                builder.append(child.getNodeValue());
            }
        }
        // Trimmed after joining, so whitespace between child elements leaves the text "".
        this.text = builder.toString().trim();
    }

    /** Parses a whole document; its root element becomes the returned node. */
    public static Node parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        return new Node(factory.newDocumentBuilder().parse(in).getDocumentElement());
    }

    public static Node parse(String xml) throws Exception {
        return parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public ArrayList<Node> getChildren() {
        // The list itself, not a copy: changing it changes this node.
        return children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public boolean hasChildWithName(String childName) {
        for (Node child : children) {
            if (child.name.equals(childName)) return true;
        }
        return false;
    }

    /** The first child of that name, or an empty node. */
    public Node getChildWithName(String childName) {
        for (Node child : children) {
            if (child.name.equals(childName)) return child;
        }
        // A new empty node each time, with no name, text, attributes or children.
        return new Node();
    }

    public ArrayList<Node> getChildrenWithName(String childName) {
        ArrayList<Node> found = new ArrayList<>();
        for (Node child : children) {
            if (child.name.equals(childName)) found.add(child);
        }
        return found;
    }

    public boolean hasAttributeWithName(String attributeName) {
        return attributes.containsKey(attributeName);
    }

    public String getAttributeWithName(String attributeName) {
        String value = attributes.get(attributeName);
        return value == null ? "" : value;
    }

    /** True for "true", "yes" or "1", in any case. */
    public boolean getBooleanAttributeWithName(String attributeName) {
        return isTrue(getAttributeWithName(attributeName));
    }

    public String getTextForChild(String childName) {
        return getChildWithName(childName).text;
    }

    public boolean getBooleanChildWithName(String childName) {
        return isTrue(getTextForChild(childName));
    }

    private static boolean isTrue(String value) {
        // Anything else, "" included, is false. Child text is trimmed but attributes are not, so
        // child text " yes " is true while an attribute " yes" is false.
        return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes") || value.equals("1");
    }
}
