/*
 * Node subtype with no fields of its own; only its class tells it apart.
 */
package com.lorretix.platform.api.topicdetail.model;

public class TextXMLNode extends Node {
}
