package com.evneren.gugu.data.model.club;

import java.io.Serializable;

/**
 * Gson model of the user's own contribution in a club; its fields are not read by the app.
 */
public class MyInfo implements Serializable {
}
