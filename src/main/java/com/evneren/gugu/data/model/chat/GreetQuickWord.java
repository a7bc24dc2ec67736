/*
 * One preset greeting: its id and its text, read from greet_id and greet_word.
 */
package com.evneren.gugu.data.model.chat;

import com.google.gson.annotations.SerializedName;

public class GreetQuickWord {
    @SerializedName("greet_id")
    public String greetId;
    @SerializedName("greet_word")
    public String greetWord;
}
