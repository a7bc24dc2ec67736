package com.evneren.gugu.data.model.cooperation;

/**
 * Gson model of one sort or author-sex filter option; its fields are not read by the app.
 */
public class OptionItem {
}
