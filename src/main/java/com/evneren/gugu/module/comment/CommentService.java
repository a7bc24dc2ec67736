package com.evneren.gugu.module.comment;

import com.evneren.gugu.data.model.comment.PostComment;

import io.a.l;

/**
 * Publishes a comment with the given content and author name.
 */
public interface CommentService {
    l<PostComment> postComment(String content, String authorName);
}
