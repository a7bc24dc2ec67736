package com.evneren.gugu.data.model.subscribed;

/**
 * Gson model of a comment of a followed-circle post; its fields are not read by the app.
 */
public class CircleOfConcernComment {
}
