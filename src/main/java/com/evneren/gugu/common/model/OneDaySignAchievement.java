package com.evneren.gugu.common.model;

import java.io.Serializable;

/**
 * A sign-in achievement of Achievements (one, seven or thirty days); the server's fields are not
 * read by the app.
 */
public class OneDaySignAchievement implements Serializable {
    private static final long serialVersionUID = 1L;
}
