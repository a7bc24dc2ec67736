package com.evneren.gugu.data.model.reward;

/**
 * Gson model of a post's reward info; its fields are not read by the app.
 */
public class ComicsReward {
}
