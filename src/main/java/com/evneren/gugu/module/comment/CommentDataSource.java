/*
 * Serves the comment-detail screen's data calls by forwarding each one to the API of the feed
 * repository obtained from RepositoryFactory. Most calls pass their raw response through
 * ApiService.extractField or ApiService.extractData and then ApiService.process before the caller
 * subscribes. praisePost instead returns the repository's fetchCommentData directly. No state is
 * kept between calls, and addLocalReply does nothing.
 */
package com.evneren.gugu.module.comment;

import com.google.gson.JsonElement;
import com.evneren.gugu.data.model.comment.PostComment;
import com.evneren.gugu.data.model.comment.PostReplyInfo;
import com.evneren.gugu.data.repository.CommentRepository;
import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.lib.data.response.ApiService;

import io.reactivex.Observable;

// 楼中楼评论数据源
public class CommentDataSource implements CommentDetailFragment.CommentDataSource {

    /**
     * Every call fetches the feed repository from RepositoryFactory and calls its CommentApi.
     */
    @Override
    public final Observable<PostComment> loadComment(int i, String commentId) {
        CommentRepository repository = RepositoryFactory.getFeedRepository();
        // The "info" field of the response is read as a PostComment before the shared processing
        // step.
        return repository.api.getCommentInfo(i, commentId)
                .compose(ApiService.extractField("info", new TypeToken<PostComment>() {})).compose(ApiService.process());
    }

    @Override
    public final Observable<PostReplyInfo> loadReplies(int i, String replyId, String prevRpid, String prevFollowId) {
        // The fourth API argument is always 30; every other argument is passed through unchanged,
        // including a null prevRpid or prevFollowId.
        return RepositoryFactory.getFeedRepository().api.getNewReplyList(i, replyId, prevRpid, 30, prevFollowId)
                .compose(ApiService.extractData()).compose(ApiService.process());
    }

    @Override
    public final Observable<JsonElement> praisePost(int i, String replyId) {
        // No extraction or ApiService.process step is applied here, so subscribers receive
        // whatever JsonElement the repository emits.
        return RepositoryFactory.getFeedRepository().fetchCommentData(i, replyId);
    }

    @Override
    public final Observable<Boolean> likeComment(int i, String followId) {
        CommentRepository repository = RepositoryFactory.getFeedRepository();
        // The emitted value is the boolean "result" field of the response, not the whole payload.
        return repository.api.likeReply(i, followId)
                .compose(ApiService.extractField("result", new TypeToken<Boolean>() {})).compose(ApiService.process());
    }

    @Override
    public final Observable<PostComment> sendReply(int id, String postId, String content, String audioId, String audioUrl, Integer audioTime, String reply) {
        // The sixth and ninth API arguments are always null, and audioTime is boxed, so a
        // text-only reply can pass null for it.
        return RepositoryFactory.getFeedRepository().api.addCommentReply(id, postId, content, audioId, audioUrl, null, audioTime, reply, null)
                .compose(ApiService.extractData()).compose(ApiService.process());
    }

    @Override
    public void addLocalReply(String postId, PostComment comment) {
    }
}
