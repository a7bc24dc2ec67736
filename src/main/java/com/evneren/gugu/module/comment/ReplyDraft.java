/*
 * Mutable reply state that the reply dialog keeps across its shows.
 */
package com.evneren.gugu.module.comment;

public final class ReplyDraft {
    public String tag;
    public CharSequence displayText;
    public String content;
    public String targetId;
    public String sourceText;
    public Integer count = null;
}
