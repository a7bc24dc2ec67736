/*
 * Declares one operation that posts a comment from its content and an author name and emits the
 * resulting PostComment.
 */
package com.evneren.gugu.module.comment;

import com.evneren.gugu.data.model.comment.PostComment;

import io.reactivex.Observable;

public interface CommentService {
    Observable<PostComment> postComment(String content, String authorName);
}
