package com.evneren.gugu.data.model.category;

/**
 * The visibility state a category fetch was asked under; compared by identity in FetchParam.
 */
public class VisibilityChange {
}
