/*
 * Plain holder pairing an alert's text with an id string.
 */
package com.evneren.gugu.data.model.square;

public class SquareAlertInfo {
    public String contents;
    public String new_id;
}
