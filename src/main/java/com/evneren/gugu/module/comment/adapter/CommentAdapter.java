/*
 * Splits PostComment items into two row kinds, replies and top-level comments, and builds a
 * separate binder for each. Both binders share the same CommentListener, and each gets the enabled
 * flag that matches its kind.
 */
package com.evneren.gugu.module.comment.adapter;

import com.evneren.gugu.data.model.comment.PostComment;
import com.evneren.lib.recyclerview.GroupItemBinder;
import com.evneren.lib.recyclerview.ItemBinder;

public final class CommentAdapter extends GroupItemBinder<PostComment> {
    private boolean commentEnabled;
    private boolean replyEnabled;
    private CommentListener listener;

    public CommentAdapter(CommentListener listener, boolean commentEnabled, boolean replyEnabled) {
        this.listener = listener;
        this.commentEnabled = commentEnabled;
        this.replyEnabled = replyEnabled;
    }

    @Override
    public final int getViewType(PostComment item) {
        // Replies map to 1 and all other comments to 2; createBinder depends on these exact
        // values.
        return item.isReply() ? 1 : 2;
    }

    @Override
    public final ItemBinder<PostComment> createBinder(int viewType) {
        // Any type other than 1 falls through to the comment binder, so only the reply value has
        // to match getViewType.
        return viewType == 1 ? new ReplyItemDelegate(listener, replyEnabled) : new CommentItemDelegate(listener, commentEnabled);
    }

    /**
     * Both binders receive this one callback set; getCommentCount is its only member that returns
     * a value instead of reporting an event.
     */
    public interface CommentListener {
        void onDeleteClick(PostComment comment);

        void onReplyClick(PostComment comment);

        void onLikeClick(PostComment comment);

        void onCommentAnimate(PostComment comment, Runnable r);

        void onCommentClick(PostComment comment);

        void onCommentSelect(PostComment postComment, boolean isSelect);

        void onAvatarClick(PostComment comment);

        void onReportClick(PostComment comment);

        void onMoreClick(PostComment comment);

        int getCommentCount();
    }
}
