/*
 * Declares an empty search model class with no fields or methods.
 */
package com.evneren.gugu.data.model.search;

public class SearchPost {
}
