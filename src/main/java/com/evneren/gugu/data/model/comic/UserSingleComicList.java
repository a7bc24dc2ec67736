/*
 * Gson container for a batch of single comics plus share info. count comes straight from the JSON
 * and is not taken from the list size.
 */
package com.evneren.gugu.data.model.comic;

import java.util.List;

public class UserSingleComicList {

    public int count;
    public List<UserSingleComic> list;
    public ShareInfo share_info;

}
