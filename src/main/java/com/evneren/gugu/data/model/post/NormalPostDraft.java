/*
 * Public fields hold a post draft, with the vote options and the attachment kept as raw Gson JSON
 * trees.
 */
package com.evneren.gugu.data.model.post;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class NormalPostDraft {
    public int attachmentType;
    public String title;
    public String content;
    public int voteType;
    public JsonArray voteOptionArray;
    public JsonElement attachment;
}
