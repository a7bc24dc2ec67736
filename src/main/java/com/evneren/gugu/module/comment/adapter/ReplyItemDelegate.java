/*
 * Binds one reply comment into its list row and routes the row's taps to a
 * CommentAdapter.CommentListener. Each bind fills the author details and body, then sets up two
 * like controls, follow, report or delete, a vote badge and a shared-work card. The number from
 * listener.getCommentCount() picks the layout mode: 4 swaps in the alternate like container and a
 * delete-or-report action, while 1 and 2 choose the report type. Without a listener the mode is 0,
 * and taps that go only to the listener are ignored.
 */
package com.evneren.gugu.module.comment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evneren.gugu.common.imageloader.SimpleImageView;
import com.evneren.gugu.common.utils.UiUtils;
import com.evneren.gugu.common.utils.format.NumberFormatUtils;
import com.evneren.gugu.common.widget.text.ExpandableTextView;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.component.ui.LikeView;
import com.evneren.gugu.data.component.bi.BiManagerUtils;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.comment.PostComment;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.im.contact.report.ReportActivity;
import com.evneren.gugu.modules.im.contact.report.type.ReportType;
import com.evneren.gugu.modules.user.view.UserAvatar;
import com.evneren.gugu.modules.user.view.UserLevelView;
import com.evneren.gugu.resource.R;
import com.evneren.gugu.ui.dialog.AlertParams;
import com.evneren.gugu.ui.dialog.DialogCallback;
import com.evneren.gugu.ui.dialog.MessageDialog;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.base.HtmlBuilder;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.recyclerview.ItemBinder;
import com.evneren.lib.recyclerview.ViewHolderHelper;

public final class ReplyItemDelegate extends ItemBinder<PostComment> {
    /**
     * May be null; each use checks it first, and its getCommentCount picks the layout mode.
     */
    CommentAdapter.CommentListener listener;

    /**
     * Set from the constructor; it controls only the visibility of the reply button.
     */
    private boolean showReply = true;

    @Override
    public final void convert(ViewHolderHelper holder, PostComment comment, int position) {
        UserAvatar avatarView = (UserAvatar) holder.findView(R.id.user_avatar);
        comment.getIsVip();
        // Requests a 30x30 server-scaled avatar image.
        avatarView.loadAvatarUri(QiniuUrls.serverImageUri(comment.getAvatar(), 30, 30));
        avatarView.setIdentityLevel(comment.getIdentityLevel());
        avatarView.setOnClickListener(v -> onAvatarClicked(comment, holder, v));
        UserLevelView levelView = (UserLevelView) holder.findView(R.id.user_level);
        levelView.setUserLevel(comment.getUserLevel());
        holder.setText(R.id.tv_name, comment.getNickName());
        holder.setOnClickListener(R.id.tv_name, v -> onNameClicked(comment, holder, v));
        holder.setText(R.id.tv_time, comment.getCreateTime());
        // The body is an optional @nickname in #5b90b5, then a space and the message; with no
        // reply target the text begins with that space.
        HtmlBuilder builder = new HtmlBuilder();
        if (!TextUtils.isEmpty(comment.getReplyNickname())) {
            builder.appendColored("#5b90b5", "@" + comment.getReplyNickname());
        }
        builder.appendSpace().appendText(comment.getMessage());
        ExpandableTextView contentView = (ExpandableTextView) holder.findView(R.id.etv_content);
        contentView.setTextAsReset(builder.build());
        contentView.setClickable(false);

        // Regular like pair. Tapping the heart performs a click on the count, so both go through
        // onLikeClicked and its rapid-click check once.
        TextView likeNumView = (TextView) holder.findView(R.id.tv_like);
        LikeView likeView = (LikeView) holder.findView(R.id.like_view);
        likeNumView.setText(NumberFormatUtils.formatWan(comment.getLikeNum()));
        likeView.setHasLike(comment.getHasLike() == 1);
        likeNumView.setOnClickListener(v -> onLikeClicked(comment, likeNumView, likeView, v));
        likeView.setOnClickListener(v -> triggerLikeClick(likeNumView, v));


        // Alternate like pair, shown only in mode 4. Its count is colored by like state and hidden
        // at zero likes, so with 0 likes only the heart shows.
        TextView likeNum = (TextView) holder.findView(R.id.sv_tv_like_num);
        LikeView likeIcon = (LikeView) holder.findView(R.id.sv_like_view);

        likeNum.setText(NumberFormatUtils.formatWan(comment.getLikeNum()));
        likeNum.setText(NumberFormatUtils.formatWan(comment.getLikeNum()));
        likeNum.setTextColor(comment.getHasLike() == 1
                ? DimenUtils.getColor(R.color.color_fc6970)
                : DimenUtils.getColor(R.color.color_bdbdbd)
        );
        likeNum.setVisibility(comment.getLikeNum() > 0 ? View.VISIBLE : View.GONE);
        likeIcon.setHasLike(comment.getHasLike() == 1);

        likeNum.setOnClickListener(v -> onLikeNumClicked(comment, likeNum, likeIcon, v));
        likeIcon.setOnClickListener(v -> triggerLikeNumClick(likeNum, v));

        View followView = holder.findView(R.id.btn_follow);
        // Follow stays visible only while hasFollow is 0; the branch below repeats this outside
        // mode 4.
        followView.setVisibility(comment.hasFollow == 0 ? View.VISIBLE : View.GONE);
        followView.setOnClickListener(v -> onFollowClick(comment, v));

        // Read once per bind. The report click uses this captured value for its mode check but
        // asks the listener again when choosing the report type.
        int commentCount = listener != null ? listener.getCommentCount() : 0;
        View likeLayout = holder.findView(R.id.sv_fl_like_container);
        // At value 4 the alternate like container is shown and the regular like views and follow
        // button are hidden. Otherwise the reverse, with the follow button following hasFollow.
        if (commentCount == 4) {
            followView.setVisibility(View.GONE);
            likeNumView.setVisibility(View.GONE);
            likeView.setVisibility(View.GONE);
            likeLayout.setVisibility(View.VISIBLE);
        } else {
            followView.setVisibility(comment.hasFollow == 0 ? View.VISIBLE : View.GONE);
            likeNumView.setVisibility(View.VISIBLE);
            likeView.setVisibility(View.VISIBLE);
            likeLayout.setVisibility(View.GONE);
        }

        TextView reportView = (TextView) holder.findView(R.id.tv_report);
        // Compares the signed-in user id with the comment's user id; TextUtils.equals also treats
        // two nulls as equal.
        boolean isAuthor = TextUtils.equals(UserSettings.getUserId(), comment.getUserId());
        // Only mode 4 relabels the action, as delete for the author or report for anyone else, and
        // adds an 8 dp top margin; other modes leave the label and margin unchanged.
        if (commentCount == 4) {
            reportView.setText(isAuthor ? "删除" : "举报");
            ((ViewGroup.MarginLayoutParams)reportView.getLayoutParams()).topMargin = ScreenMetrics.dpToPx(8.0F);
        }
        reportView.setOnClickListener(v -> onReportOrDeleteClick(commentCount, isAuthor, comment, v));

        holder.setVisible(R.id.tv_reply, showReply);
        holder.setOnClickListener(R.id.tv_reply, v -> onReplyClick(comment, v));
        holder.itemView.setOnClickListener(v -> onItemClick(comment, v));

        // The vote badge stays hidden unless hasVote is 1. Then optionId 1 shows the red-side text
        // and background, 2 shows the blue-side ones, and any other option hides the badge again.
        TextView pkPointView = (TextView) holder.findView(R.id.tv_pk_point);
        pkPointView.setVisibility(View.GONE);
        if (comment.getHasVote() == 1) {
            pkPointView.setVisibility(View.VISIBLE);
            switch (comment.getOptionId()) {
                case 1:
                    pkPointView.setText(R.string.post_comment_pk_red_point);
                    pkPointView.setBackgroundResource(R.drawable.bg_ff67a0_corner_7);
                    break;
                case 2:
                    pkPointView.setText(R.string.post_comment_pk_blue_point);
                    pkPointView.setBackgroundResource(R.drawable.bg_4c98ff_corner_7);
                    break;
                default:
                    pkPointView.setVisibility(View.GONE);
            }
        }

        // The shared-work card appears only when the share object has a non-empty id. Types 21 and
        // 22 get a 162 dp cover loaded at 112x162, while types 13, 14, 3 and 4 get 71 dp covers
        // loaded at 112x71, each with its own label and badge color. Any other type leaves cover
        // height, image and label untouched.
        if (comment.getShareObj() != null && !TextUtils.isEmpty(comment.getShareObj().getObjId())) {
            holder.setVisible(R.id.rl_reply_work, true);
            holder.setText(R.id.sdv_work_title, comment.getShareObj().getObjTitle());
            int objType = comment.getShareObj().getObjType();
            SimpleImageView coverView = (SimpleImageView)holder.findView(R.id.sdv_work_cover);
            switch (objType) {
                case 22:
                case 21:
                    coverView.getLayoutParams().height = ScreenMetrics.dpToPx(162.0F);
                    coverView.setImageURI(QiniuUrls.serverImageUri(comment.getShareObj().getObjImg(), 112, 162));
                    holder.setBackgroundRes(R.id.tv_work_label, R.drawable.bg_35b880_corner_11);
                    holder.setText(R.id.tv_work_label, "漫剧");
                    break;
                case 14:
                case 13:
                    coverView.getLayoutParams().height = ScreenMetrics.dpToPx(71.0F);
                    coverView.setImageURI(QiniuUrls.serverImageUri(comment.getShareObj().getObjImg(), 112, 71));
                    holder.setBackgroundRes(R.id.tv_work_label, R.drawable.bg_ffc440_corner_11);
                    holder.setText(R.id.tv_work_label, "对话剧");
                    break;
                case 4:
                case 3:
                    coverView.getLayoutParams().height = ScreenMetrics.dpToPx(71.0F);
                    coverView.setImageURI(QiniuUrls.serverImageUri(comment.getShareObj().getObjImg(), 112, 71));
                    holder.setBackgroundRes(R.id.tv_work_label, R.drawable.bg_fc6970_corner_11);
                    holder.setText(R.id.tv_work_label, "漫画");
                    break;
            }
            holder.setOnClickListener(R.id.rl_reply_work, v -> onWorkCoverClick(objType, holder, comment, v));
        } else {
            holder.setVisible(R.id.rl_reply_work, false);
        }
    }

    /**
     * Notifies the listener's onReplyClick hook, then opens the commenter's home page whether or
     * not a listener exists.
     */
    private void onAvatarClicked(PostComment comment, ViewHolderHelper holder, View v) {
        if (listener != null) {
            listener.onReplyClick(comment);
        }
        AppNavigator.getInstance().openUserHome(new ActivityStarter(holder.itemView.getContext()), comment.getUserId());
    }

    /**
     * Same flow as the avatar tap, except that the listener hook called is onLikeClick.
     */
    private void onNameClicked(PostComment comment, ViewHolderHelper holder, View v) {
        if (listener != null) {
            listener.onLikeClick(comment);
        }
        AppNavigator.getInstance().openUserHome(new ActivityStarter(holder.itemView.getContext()), comment.getUserId());
    }

    /**
     * Ignored without a listener or on a rapid repeat. The listener runs its like handling through
     * onCommentAnimate and calls back, which refreshes the count from the comment and plays the
     * heart animation.
     */
    private void onLikeClicked(PostComment comment, TextView likeNumView, LikeView likeView, View v) {
        if (listener != null && !UiUtils.isRapidClick()) {
            listener.onCommentAnimate(comment, () -> showLikedState(likeNumView, comment, likeView));
        }
    }

    /**
     * Marks the heart as liked no matter what; the count is read again from the comment, so it
     * shows whatever the listener left there.
     */
    private static void showLikedState(TextView likeNumView, PostComment comment, LikeView likeView) {
        likeNumView.setText(NumberFormatUtils.formatWan(comment.getLikeNum()));
        likeView.setHasLike(true);
        likeView.playAnimation();
    }

    private static void triggerLikeClick(TextView likeNumView, View v) {
        likeNumView.performClick();
    }

    /**
     * Counterpart of onLikeClicked for the alternate pair, with the same listener and rapid-click
     * checks.
     */
    private void onLikeNumClicked(PostComment comment, TextView likeNum, LikeView likeIcon, View v) {
        if (listener != null && !UiUtils.isRapidClick()) {
            listener.onCommentAnimate(comment, () -> showLikeNumState(likeNum, comment, likeIcon));
        }
    }

    /**
     * Unlike the regular pair, this also unhides the count, which is hidden at zero likes, and
     * recolors it from the comment's hasLike.
     */
    private static void showLikeNumState(TextView likeNum, PostComment comment, LikeView likeIcon) {
        likeNum.setVisibility(View.VISIBLE);
        likeNum.setText(NumberFormatUtils.formatWan(comment.getLikeNum()));
        likeNum.setTextColor(comment.getHasLike() == 1
                ? DimenUtils.getColor(R.color.color_fc6970)
                : DimenUtils.getColor(R.color.color_bdbdbd)
        );
        likeIcon.setHasLike(true);
        likeIcon.playAnimation();
    }

    private static void triggerLikeNumClick(TextView sv_tv_like_num, View v) {
        sv_tv_like_num.performClick();
    }

    /**
     * Rapid repeats are dropped; a follow tap goes to the listener's onDeleteClick hook.
     */
    private void onFollowClick(PostComment comment, View v) {
        if (UiUtils.isRapidClick()) {
            return;
        }
        if (listener != null) {
            listener.onDeleteClick(comment);
        }
    }

    /**
     * In mode 4 the author gets a delete confirmation: two analytics events are tracked first, and
     * the dialog callback calls onCommentSelect with false. Others in mode 4 notify onAvatarClick
     * and open the author-variant report screen. In other modes the handler notifies onAvatarClick
     * and opens the report screen with a type chosen from the listener's current count: 1 gives
     * news comment, 2 gives comic comment, and anything else gives post comment reply, including
     * when there is no listener.
     */
    private void onReportOrDeleteClick(int commentCount, boolean isAuthor, PostComment comment, View v) {
        if (commentCount == 4) {
            if (isAuthor) {
                BiManagerUtils.trackPageEventV2("1,click,videodetail_replylist,comment_delete,113");
                BiManagerUtils.trackPageEventV2("1,show,videodetail_replylist_deletemoment_pop,deletecommentpop_show,113");
                AlertParams params = new AlertParams();
                params.title = "确定删除该评论？";
                params.positiveText = "确定";
                params.negativeText = "取消";
                MessageDialog dialog = new MessageDialog(v.getContext()).apply(params);
                dialog.setCallback(new DialogCallback() {
                    @Override
                    public void onClick() {
                        if (listener != null) {
                            listener.onCommentSelect(comment, false);
                        }
                    }
                });
                dialog.show();
            } else {
                if (listener != null) {
                    listener.onAvatarClick(comment);
                }
                ReportActivity.startAsAuthor(new ActivityStarter(v.getContext()), comment.getCommentId(), true);
            }
        } else {
            if (listener != null) {
                listener.onAvatarClick(comment);
            }

            ReportType reportType;
            if (listener != null && listener.getCommentCount() == 1) {
                reportType = ReportType.NEWS_COMMENT;
            } else if (listener != null && listener.getCommentCount() == 2) {
                reportType = ReportType.COMIC_COMMENT;
            } else {
                reportType = ReportType.POST_COMMENT_REPLY;
            }

            ReportActivity.start(new ActivityStarter(v.getContext()), comment.getCommentId(), reportType);
        }
    }

    /**
     * The reply button and the whole row both go to onMoreClick, with the same listener and
     * rapid-click checks.
     */
    private void onReplyClick(PostComment comment, View v) {
        if (listener != null && !UiUtils.isRapidClick()) {
            listener.onMoreClick(comment);
        }
    }

    private void onItemClick(PostComment comment, View v) {
        if (listener != null && !UiUtils.isRapidClick()) {
            listener.onMoreClick(comment);
        }
    }

    private void onWorkCoverClick(int objType, ViewHolderHelper holder, PostComment comment, View v) {
        switch (objType) {
            case 3:
                holder.itemView.getContext();
                comment.getShareObj().getObjId();
                AppNavigator.getInstance();
                break;
            case 4: {
                Context context = holder.itemView.getContext();
                comment.getShareObj().getObjId();
                AppNavigator.getInstance();
                new ActivityStarter(context);
                break;
            }
            case 13:
            case 14: {
                Context context = holder.itemView.getContext();
                comment.getShareObj().getObjId();
                AppNavigator.getInstance();
                new ActivityStarter(context);
                break;
            }
            case 21: {
                Context context = holder.itemView.getContext();
                comment.getShareObj().getObjId();
                AppNavigator.getInstance();
                new ActivityStarter(context);
                break;
            }
            case 22: {
                Context context = holder.itemView.getContext();
                comment.getShareObj().getObjId();
                AppNavigator.getInstance();
                new ActivityStarter(context);
                break;
            }
            default:
                break;
        }
    }

    /**
     * showReplyMore decides whether the reply button is visible in each row this binder fills.
     */
    public ReplyItemDelegate(CommentAdapter.CommentListener listener, boolean showReplyMore) {
        this.listener = listener;
        this.showReply = showReplyMore;
    }

    /**
     * The row's layout id doubles as its view type.
     */
    @Override
    public final int getViewType(PostComment data) {
        return R.layout.item_post_comment_reply;
    }
}
