/*
 * Binds an Integer reply count into the reply-count row, filling its text view with the formatted
 * count string; the row's layout id also serves as its view type.
 */
package com.evneren.gugu.module.comment.adapter;

import com.evneren.gugu.resource.R;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.recyclerview.ItemBinder;
import com.evneren.lib.recyclerview.ViewHolderHelper;

public final class ReplyCountDelegate extends ItemBinder<Integer> {

    @Override
    public final void convert(ViewHolderHelper holder, Integer replyCount, int position) {
        holder.setText(R.id.tv_reply_count, DimenUtils.getString(R.string.reply_post_comment_count, replyCount));
    }

    @Override
    public final int getViewType(Integer data) {
        return R.layout.item_post_comment_reply_count;
    }
}
