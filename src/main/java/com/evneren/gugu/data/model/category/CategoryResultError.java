/*
 * Failure counterpart of CategoryResult, holding the type, an error message and the same append
 * flag.
 */
package com.evneren.gugu.data.model.category;

public class CategoryResultError {
    public int type;
    public String message;
    public boolean append;
}
