/*
 * Pairs a serial id string with a path string in two public fields.
 */
package com.evneren.gugu.data.model.movie;

public class MovieSerialHistory {
    public String serialId;
    public String path;
}
