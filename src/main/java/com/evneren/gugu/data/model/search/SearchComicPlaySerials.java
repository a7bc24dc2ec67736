package com.evneren.gugu.data.model.search;

/**
 * Gson model of one search hit of this kind; its fields are not read by the app.
 */
public class SearchComicPlaySerials {
}
