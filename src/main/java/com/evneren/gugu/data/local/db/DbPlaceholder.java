/*
 * Declares an empty final class with no members or behavior.
 */
package com.evneren.gugu.data.local.db;

public final class DbPlaceholder {
}
