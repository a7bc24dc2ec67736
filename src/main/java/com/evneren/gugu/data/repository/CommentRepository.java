/*
 * Sends comment requests through the comment api, calling likeComment, addCommentReply and
 * deleteComment, and shapes each reply through ResponseMapper and ResponseTransformer or by
 * extracting a single field. Besides these calls, it holds Rx helper functions for a
 * picture-comment path. They drop empty strings, map paths to server urls, load images into a
 * preview cache, merge upload info into a path-and-size list, turn that list into a JSON array,
 * and post the comment with that array. PictureListMapper is an inner class so that it can reach
 * this repository's api.
 */
package com.evneren.gugu.data.repository;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.data.preference.FileUtils;
import com.evneren.gugu.data.component.qiniu.ImageUploadInfo;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.comment.PostComment;
import com.evneren.gugu.data.remote.api.CommentApi;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.data.response.ResponseMapper;
import com.evneren.lib.data.response.ResponseTransformer;
import com.evneren.lib.base.codec.Base64Utils;
import com.evneren.lib.utils.io.PathUtils;
import com.evneren.lib.base.Size;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

/**
 * Comment requests. Each public call returns the api chain after the ResponseMapper and ResponseTransformer
 * steps.
 */
public final class CommentRepository extends ApiService<CommentApi> {
    public CommentRepository(CommentApi api) {
        super(api);
    }

    /**
     * Returns the mapped reply of the likeComment call as raw JSON; commentId and accessToken pass
     * through unchanged.
     */
    public final Observable<JsonElement> fetchCommentData(int commentId, String accessToken) {
        return api.likeComment(commentId, accessToken).compose(new ResponseMapper()).compose(new ResponseTransformer());
    }

    public final Observable<PostComment> postComment(int type, final String targetId, final String content, String picture, String extra, Integer status, String ipAddress) {
        // The two null arguments are passed as they are to addCommentReply; every other argument
        // comes straight from the caller.
        Observable<PostComment> post = api.addCommentReply(type, targetId, content, picture, extra, null, status, ipAddress, null)
                .compose(new ResponseMapper())
                .compose(new ResponseTransformer());
        return post;
    }

    public final Observable<Boolean> fetchFlag(int commentId, String accessToken) {
        // Only the boolean under the "result" key of the reply is kept, read through extractField,
        // instead of mapping the whole body.
        return api.deleteComment(commentId, accessToken)
                .compose(extractField("result", new TypeToken<Boolean>(){})).compose(new ResponseTransformer());
    }

    /**
     * Maps each picture path to its server url through QiniuUrls.
     */
    private static final class QiniuUrlMapper implements Function<String, String> {
        @Override
        public String apply(String path) throws Exception {
            return QiniuUrls.toServerUrl(path);
        }
    }

    /**
     * Returns a new list and leaves the input list as it is: the pairs already in pathSizeList
     * come first, then one pair per upload info, made of its qiniuPath and its image size. For
     * example, two existing pairs plus three infos give five pairs, in that order.
     */
    private static final class UploadResultMerger implements BiFunction<List<Pair<String, Size>>, List<ImageUploadInfo>, List<Pair<String, Size>>> {
        @Override
        public List<Pair<String, Size>> apply(List<Pair<String, Size>> pathSizeList, List<ImageUploadInfo> infos) throws Exception {
            List<Pair<String, Size>> newPathSizeList = new ArrayList<>(pathSizeList);
            for (ImageUploadInfo info : infos) {
                newPathSizeList.add(Pair.create(info.qiniuPath, info.getImage()));
            }
            return newPathSizeList;
        }
    }

    /**
     * Type token for reading a reply as a PostComment.
     */
    private static final class PostCommentType extends TypeToken<PostComment> {}

    /**
     * Resolves an image url to a file in the preview directory, named by the Base64 encoding of
     * the url's bytes, so the same url maps to the same cache file; it emits one (url, file) pair.
     */
    private static final class CacheFileLoader implements Function<String, Observable<Pair<String, File>>> {
        @Override
        public Observable<Pair<String, File>> apply(final String imageUrl) throws Exception {
            String fileName = Base64Utils.encode(imageUrl.getBytes());
            // If the encoding comes back empty, the current time in milliseconds names the file
            // instead.
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
            final File cacheFile = new File(FileUtils.getPreviewDir(), fileName);
            // serve the cached copy if present, otherwise download it first
            if (com.evneren.lib.base.FileUtils.exists(cacheFile)) {
                return Observable.just(Pair.create(imageUrl, cacheFile));
            }
            // The download goes through the friend repository, and the emitted file is paired back
            // with the original url so callers can match each result to its input.
            return RepositoryFactory.getFriendRepository().downloadFile(imageUrl, cacheFile).map(new Function<File, Pair<String, File>>() {
                @Override
                public Pair<String, File> apply(File file) throws Exception {
                    return Pair.create(imageUrl, file);
                }
            });
        }
    }

    /**
     * Keeps the url and replaces the file with its normalized absolute path.
     */
    private static final class FilePathPairMapper implements Function<Pair<String, File>, Pair<String, String>> {
        @Override
        public Pair<String, String> apply(Pair<String, File> pair) throws Exception {
            return Pair.create(pair.first, PathUtils.normalizePath(pair.second.getAbsolutePath()));
        }
    }

    /**
     * Drops both null and empty strings, since TextUtils.isEmpty is true for either.
     */
    private static final class NonEmptyStringFilter implements Predicate<String> {
        @Override
        public boolean test(String string) throws Exception {
            return !TextUtils.isEmpty(string);
        }
    }

    /**
     * Posts a comment with pictures; the constructor fixes type at 4 and status and extra at null,
     * so only targetId and content vary between instances.
     */
    private final class PictureListMapper implements Function<JsonArray, Observable<PostComment>> {
        final int type;
        final String targetId;
        final String content;
        final Integer status;
        final String extra;

        PictureListMapper(String targetId, String content) {
            this.type = 4;
            this.targetId = targetId;
            this.content = content;
            this.status = null;
            this.extra = null;
        }

        @Override
        public Observable<PostComment> apply(JsonArray pictureArray) throws Exception {
            String pictureString = null;
            // A null or empty array sends null as the picture field instead of the text "[]".
            if (pictureArray != null && pictureArray.size() > 0) {
                pictureString = pictureArray.toString();
            }
            return api.addComment(type, targetId, content, pictureString, status, extra, null).compose(new ResponseMapper())
                    .compose(new ResponseTransformer());
        }
    }

    /**
     * Builds one JSON object per pair, with keys url, max_width and max_height; an empty list
     * gives an empty array, which PictureListMapper then sends as null.
     */
    private static final class PictureListToJson implements Function<List<Pair<String,Size>>,JsonArray> {
        @Override
        public JsonArray apply(List<Pair<String,Size>> pathSizeList) throws Exception {
            JsonArray pictureArray = new JsonArray();
            if (!pathSizeList.isEmpty()) {
                for (Pair<String,Size> path : pathSizeList) {
                    JsonObject object = new JsonObject();
                    object.addProperty("url", path.first);
                    object.addProperty("max_width", path.second.width);
                    object.addProperty("max_height", path.second.height);
                    pictureArray.add(object);
                }
            }
            return pictureArray;
        }
    }
}
