/*
 * Holds a title and a list of cooperation UserInfo entries.
 */
package com.evneren.gugu.data.model.user;

import java.util.List;

public class RecommendNpcEnvelope {

    public String title;
    public List<com.evneren.gugu.data.model.cooperation.UserInfo> list;
}
