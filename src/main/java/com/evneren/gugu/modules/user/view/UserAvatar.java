/*
 * Shows a circular avatar inside a decorative frame image, with an identity-level icon, all
 * inflated into one child frameLayout that is centred in this view. frameSize, the frame's side
 * length, governs sizing: avatarSize is kept in a fixed ratio to it, first from XML attributes and
 * again on every measure pass after frameSize is clamped to the offered space. Avatar loads share
 * one ImageParams builder whose placeholder, error and border settings persist between loads. The
 * setFrame overloads load the frame image and record whose frame it is, so a window-focus change
 * can reload the logged-in user's stored frame.
 */
package com.evneren.gugu.modules.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evneren.gugu.common.imageloader.ImageLoaderManager;
import com.evneren.gugu.common.imageloader.ImageParams;
import com.evneren.gugu.common.utils.identity.IdentityLevelUtil;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.channel.ChannelMember;
import com.evneren.gugu.data.model.comic.Comics;
import com.evneren.gugu.data.model.cooperation.UserCardInfo;
import com.evneren.gugu.data.model.user.User;
import com.evneren.gugu.data.model.user.UserInfo;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.login.model.LoginUserInfo;
import com.evneren.lib.device.ScreenMetrics;

/**
 * 带身份等级图标和头像框的圆形头像
 */

public class UserAvatar extends ViewGroup {
    /**
     * Side lengths in pixels, where zero means unset.
     */
    private int avatarSize;
    private int frameSize;


    private ImageView avatarView;
    private ImageView frameView;
    private ImageView identityLevelView;

    /**
     * Reused for every avatar load, so setter changes apply to every load started after them.
     */
    private ImageParams.Builder imageParamsBuilder;
    private FrameLayout frameLayout;

    public UserAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_user_avater, this);

        frameLayout = findViewById(R.id.frame_layout);
        avatarView = findViewById(R.id.sdv_avatar);
        frameView = findViewById(R.id.sdv_frame);
        identityLevelView = findViewById(R.id.iv_identity_level);

        // Defaults are set first so the XML placeholder, error and border attributes applied below
        // replace them.
        imageParamsBuilder = new ImageParams.Builder(context);
        imageParamsBuilder.targetView(avatarView)
                .asBitmap()
                .circleCrop()
                .placeHolder(R.drawable.yhzy_tx)
                .error(R.drawable.yhzy_tx);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserAvatar, 0, 0);

        avatarSize = a.getDimensionPixelSize(R.styleable.UserAvatar_avatarSize, 0);
        frameSize = a.getDimensionPixelSize(R.styleable.UserAvatar_frameSize, 0);
        int placeholderImage = a.getResourceId(R.styleable.UserAvatar_avatarPlaceHolderImg, 0);
        int failureImage = a.getResourceId(R.styleable.UserAvatar_avatarFailImg, 0);
        int avatarBorderColor = a.getColor(R.styleable.UserAvatar_avatarBorderColor, 0);
        float avatarBorderWidth = a.getDimension(R.styleable.UserAvatar_avatarBorderWidth, 0);
        a.recycle();

        // When both sizes are given, frameSize decides. Example: frameSize 100px gives avatarSize
        // (int) 65.217 = 65, while avatarSize 65 alone gives frameSize (int) 99.67 = 99.
        if (frameSize > 0) {
            avatarSize = (int) (frameSize * 0.65217394F);
        } else {
            if (avatarSize > 0) {
                frameSize = (int) (avatarSize / 0.65217394F);
            }
        }

        // Zero means the attribute was absent, so the builder keeps its defaults; a border colour
        // of 0, fully transparent, is treated as absent too.
        if (placeholderImage != 0) {
            setPlaceHolderImage(placeholderImage);
        }
        if (failureImage != 0) {
            setFailImage(failureImage);
        }
        if (avatarBorderColor != 0) {
            setAvatarBorderColor(avatarBorderColor);
        }
        if (avatarBorderWidth != 0) {
            setAvatarBorderWidth(avatarBorderWidth);
        }
        // Shows a sample level-1 icon only in the layout editor preview.
        if (isInEditMode()) {
            identityLevelView.setImageResource(IdentityLevelUtil.getIconRes(1));
            identityLevelView.setVisibility(VISIBLE);
        }
    }

    /**
     * Picks a square frameSize that fits the offered space. frameSize is replaced only when unset
     * or larger than an available side, so once positive it can shrink across passes but only
     * setAvatarSize can make it grow. Example: exact 100 by 80 with frameSize 0 becomes 100, then
     * 80.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //判定如果宽和高都固定
        if(widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY){
            //使用默认的值
            if(frameSize<=0 || frameSize > widthSize){
                frameSize = widthSize;
            }
            if(frameSize<=0 || frameSize > heightSize){
                frameSize = heightSize;
            }

            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }else if(widthMode == MeasureSpec.EXACTLY){
            //宽固定为widthsize
            //高度使用默认值 height=width
            if(frameSize<=0 || frameSize > widthSize){
                //使用如果定义了大小，frameSize<=widthSize  使用frameSize
                //如果没有定义大小，使用widthSize
                frameSize = widthSize;
            }
            //如果所在某个容器的空间不足，heightsize!=0 frameSize >heightsize 修改frameSize=heightSize
            if(heightSize>0 && frameSize > heightSize){
                frameSize = heightSize;
            }

            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(frameSize, MeasureSpec.EXACTLY));

        }else if(heightMode == MeasureSpec.EXACTLY){
            if(frameSize<=0 || frameSize > heightSize){
                //使用如果定义了大小，frameSize<=heightSize  使用frameSize
                //如果没有定义大小,使用默认值heightSize
                frameSize = heightSize;
            }
            //如果所在某个容器的空间不足  widthSize!=0  frameSize>widthSize 修改frameSize=widthSize
            if(widthSize>0 && frameSize > widthSize){
                frameSize = widthSize;
            }

            setMeasuredDimension(MeasureSpec.makeMeasureSpec(frameSize, MeasureSpec.EXACTLY),heightMeasureSpec);
        }else {
            // Neither side is exact, so a size of 0 is not used as a cap; if frameSize is unset
            // and both sizes are 0, it stays 0.
            if(frameSize<=0 || (widthSize>0 && frameSize > widthSize)){
                frameSize = widthSize;
            }
            if(frameSize<=0 || (heightSize>0 && frameSize > heightSize)){
                frameSize = heightSize;
            }

            setMeasuredDimension(MeasureSpec.makeMeasureSpec(frameSize, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(frameSize, MeasureSpec.EXACTLY));

        }
        // Recomputed from the final frameSize so the ratio survives clamping; the child is then
        // forced to exactly frameSize square.
        avatarSize = (int) (frameSize * 0.65217394F);
        frameLayout.measure(MeasureSpec.makeMeasureSpec(frameSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(frameSize, MeasureSpec.EXACTLY));

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // 头像框居中放置
        int l = (width - frameSize) / 2;
        int t = (height - frameSize) / 2;
        int r = l + frameSize;
        int b = t + frameSize;

        frameLayout.layout(l, t, r, b);
    }


    /**
     * Only swaps the icon and leaves its visibility unchanged; returns this for chaining.
     */
    public final UserAvatar setIdentityLevel(int identityLevel) {
        identityLevelView.setImageResource(IdentityLevelUtil.getIconRes(identityLevel));
        return this;
    }
    public void setAvatar(int resId) {

        imageParamsBuilder.load(resId).into(avatarView);
    }

    public final void loadAvatarUri(Uri uri) {
        // A null uri becomes Uri.EMPTY so load never receives null.
        imageParamsBuilder.load(uri != null ? uri : Uri.EMPTY).into(avatarView);
    }

    public void setFrame(User user) {
        // Each setFrame overload records userId for onWindowFocusChanged before loading; a null
        // source clears the id and loads an empty frame path.
        userId = user != null ? user.userId : null;
        loadFrame(user != null ? user.headFrame : null);
    }

    public void setFrame(ChannelMember channelMember) {
        userId = channelMember != null ? channelMember.getUser_id() : null;
        loadFrame(channelMember != null ? channelMember.getAvatarFrame() : null);
    }

    public void setFrame(UserCardInfo userCardInfo) {

        userId = userCardInfo != null ? userCardInfo.userId : null;
        loadFrame(userCardInfo != null ? userCardInfo.avatarFrame : null);
    }

    public void setFrame(LoginUserInfo loginedUserInfo) {
        userId = loginedUserInfo != null ? loginedUserInfo.userId : null;
        loadFrame(loginedUserInfo != null ? loginedUserInfo.avatarFrame : null);
    }

    public void setFrame(Comics comic) {
        userId = comic != null ? comic.getAuthorId() : null;
        loadFrame(comic != null ? comic.getAvatarFrame() : null);
    }

    public void setFrame(UserInfo userInfo) {
        // Resolves to the overload matching the declared type of profile, which sets userId
        // itself.
        setFrame(userInfo != null ? userInfo.profile : null);
    }

    public void setFrame(com.evneren.gugu.data.model.cooperation.UserInfo cooperatorUserInfo) {

        userId = cooperatorUserInfo != null ? cooperatorUserInfo.id : null;
        loadFrame(cooperatorUserInfo != null ? cooperatorUserInfo.avatarFrame : null);
    }

    public void setFrame(UserProfile userProfile) {

        userId = userProfile != null ? userProfile.userId : null;
        loadFrame(userProfile != null ? userProfile.avatarFrame : null);
    }

    public void setFrame(Uri uri) {
        // Clears userId, and the uri is loaded as given, without the server sizing that loadFrame
        // applies.
        userId = null;
        ImageLoaderManager.with(getContext()).load(uri != null ? uri : Uri.EMPTY)
                .placeHolder(R.drawable.gugu_transparent)
                .error(R.drawable.gugu_transparent)
                .into(frameView);
    }

    public void setFrame(String headFrame) {
        userId = null;
        loadFrame(headFrame);
    }

    /**
     * A null or empty path loads Uri.EMPTY, leaving the transparent placeholder and error drawable
     * in the frame. Otherwise the path becomes a server image uri requested at the screen width in
     * dp for both dimensions.
     */
    private void loadFrame(String framePath) {

        Uri uri;

        if (TextUtils.isEmpty(framePath)) {
            uri = Uri.EMPTY;
        } else {
            uri = QiniuUrls.serverImageUri(framePath, ScreenMetrics.getScreenWidthDp(), ScreenMetrics.getScreenWidthDp());
        }

        ImageLoaderManager.with(getContext())
                .load(uri)
                .placeHolder(R.drawable.gugu_transparent)
                .error(R.drawable.gugu_transparent)
                .into(frameView);
    }


    /**
     * Id of the user whose frame is shown, or null when the frame came from a bare uri or path.
     */
    private String userId;

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // When the shown user is the logged-in one, focus regain reloads the frame from the stored
        // profile. TextUtils.equals counts two nulls as equal, so a null userId also matches a
        // null stored id.
        if (hasWindowFocus && TextUtils.equals(userId, UserSettings.getUserId())) {
            setFrame(UserSettings.getUserStore().getUserProfile());
        }
    }

    public void setPlaceHolderImage(int resId) {
        imageParamsBuilder.placeHolder(resId);
    }

    public void setFailImage(int resId) {
        imageParamsBuilder.error(resId);
    }

    public void setAvatarBorderColor(int color) {
        // Re-applies circleCrop with the border colour; only later loads use it.
        imageParamsBuilder.circleCrop().borderColor(color);
    }

    public void setAvatarBorderWidth(float widthInPx) {
        // The fractional part is dropped, so 2.7px becomes 2.
        imageParamsBuilder.circleCrop().borderSize((int) widthInPx);
    }

    public int getAvatarSize() {
        return avatarSize;
    }

    /**
     * Derives frameSize from the new size and requests layout; onMeasure may still clamp frameSize
     * and then overwrites avatarSize from it. A non-positive size leaves frameSize unchanged.
     */
    public void setAvatarSize(int avatarSize) {
        this.avatarSize = avatarSize;
        if (avatarSize > 0) {
            frameSize = (int) (avatarSize / 0.65217394F);
        }
        requestLayout();
    }
}
