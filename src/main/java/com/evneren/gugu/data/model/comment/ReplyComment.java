package com.evneren.gugu.data.model.comment;

import java.io.Serializable;

/**
 * Gson model of a reply under a post comment; its fields are not read by the app.
 */
public class ReplyComment implements Serializable {
}
