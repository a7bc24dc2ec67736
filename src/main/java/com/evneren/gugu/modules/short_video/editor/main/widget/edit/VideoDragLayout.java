/*
 * Shows one video clip as a strip of frames with loading and failure states and, when selected,
 * left and right trim handles, borders and a whole-second duration label. On each down, a touch on
 * a selected clip is classed as left handle, middle or right handle. Moves then rewrite the view's
 * width within minSpanPixel and maxSpanPixel and turn the edges into seconds through
 * pixelsPerSecond, and release snaps the width to a multiple of secondWidth. Right-handle drags
 * report times to TimeChangeListener. Moves and release cast the layout params to
 * ConstraintLayout.LayoutParams, so the view needs a ConstraintLayout parent.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evneren.gugu.editor.R;
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.device.DimenUtils;

public class VideoDragLayout extends RelativeLayout {

    /**
     * time is a right-edge pixel position divided by pixelsPerSecond and rounded half up to whole
     * seconds; isUpPosition is false for reports during a move and true for the one sent when the
     * finger lifts.
     */
    public interface TimeChangeListener {
        void onTimeChanged(long time, boolean isUpPosition);
    }

    public interface ChangeListener {

    }

    public interface MarginChangeListener {

    }

    private ChangeListener changeListener;
    private TimeChangeListener timeListener;
    private float lastRawX = 0F;
    /**
     * Pixel width of one second of video: it seeds pixelsPerSecond and minSpanPixel, is the step
     * that widths snap to on release and is the unit of the duration label.
     */
    private static final int secondWidth = EditorDimens.getPx40();

    // 判断是否可编辑裁剪区
    private boolean canMoveHandle = false;
    private VideoImageView imageView;

    ConstraintLayout loadingLayout;
    ProgressBar progressBar;
    ImageView failedImage;

    private ImageView leftHandle, rightHandle;
    private View topBorder, bottomBorder;
    private TextView durationText; // 片段时长

    // 触屏宽度
    private int handleTouchWidth = 0;

    // 裁剪区的开始、结束时间
    private long leftTime = 0L;
    private long rightTime = 0L;

    // 1秒钟的像素值
    private double pixelsPerSecond = secondWidth;

    /**
     * Turns on the handles, borders and label, widens the measured width by the right handle and
     * lets onTouchEvent act at all.
     */
    boolean selected = false;
    /**
     * minSpanPixel and maxSpanPixel bound the width rightPixel − leftPixel through the clamp
     * methods, and their setters replace the defaults.
     */
    private int minSpanPixel = secondWidth; // 最短1秒的控件像素值
    private int maxSpanPixel = EditorDimens.getMaxSpanUnitPx() * 5;

    // 手指落下时左边框像素坐标
    private int leftPixel = 0;
    // 手指落下时右边框像素坐标
    private int rightPixel = 0;

    /**
     * 22 means the left handle, 23 the middle and 24 the right handle; each ACTION_DOWN sets it
     * anew, and the move and release code branches on it.
     */
    private int dragMode = 0; // 拖动状态

    // 手指落下的实际x
    private int downRawX = 0;

    private VideoDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Child and padding clipping are off, so children may draw past this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        LayoutInflater inflater = LayoutInflater.from(context);

        final View rootView = inflater.inflate(R.layout.view_video_drag, this);

        imageView = rootView.findViewById(R.id.viv_video_image);

        loadingLayout = rootView.findViewById(R.id.cl_video_image_loading);
        progressBar = rootView.findViewById(R.id.pb_video_image_progressbar);
        failedImage = rootView.findViewById(R.id.iv_video_image_failed);

        leftHandle = rootView.findViewById(R.id.iv_video_drag_left);
        rightHandle = rootView.findViewById(R.id.iv_video_drag_right);

        topBorder = rootView.findViewById(R.id.v_top);
        bottomBorder = rootView.findViewById(R.id.v_bottom);

        durationText = rootView.findViewById(R.id.tv_video_image_duration);

        // 在右边拖动块像素宽度基础上再额外触屏宽度20
        handleTouchWidth = rightHandle.getLayoutParams().width + DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20);
    }

    public VideoDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shows the half-transparent overlay with the spinner and hides the failure icon; setBitmap
     * hides the overlay again once a non-null bitmap arrives.
     */
    public final void showLoading() {
        loadingLayout.setBackgroundColor(DimenUtils.getColor(R.color.color_transparent_50));
        failedImage.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null && imageView != null) {
            imageView.setBitmap(bitmap);
            loadingLayout.setVisibility(GONE);
        }
    }

    public int getRightDragWidth() {
        // Reads the handle's layout-param width, not its measured width; onMeasure adds this value
        // when the clip is selected.
        return rightHandle == null ? 0 : rightHandle.getLayoutParams().width;
    }

    public void setMinTimeSpanPixel(int minTimeSpanPixel) {
        this.minSpanPixel = minTimeSpanPixel;
    }

    public void setMaxTimeSpanPixel(int maxTimeSpanPixel) {
        this.maxSpanPixel = maxTimeSpanPixel;
    }

    public void setHasSelected(boolean selected) {
        this.selected = selected;
        refreshSelectionUi();
    }

    private void refreshSelectionUi() {
        // refresh visibility
        float second = Math.round(getLayoutParams().width * 1f / secondWidth);
        // The length comes from the layout-param width, which the touch handling rewrites. The
        // label shows only when the rounded length is more than one second.
        if (selected) {
            leftHandle.setVisibility(VISIBLE);
            rightHandle.setVisibility(VISIBLE);
            topBorder.setVisibility(VISIBLE);
            bottomBorder.setVisibility(VISIBLE);
            if (durationText != null) {
                durationText.setVisibility(second > 1 ? VISIBLE : GONE);
            }
        } else {
            leftHandle.setVisibility(GONE);
            rightHandle.setVisibility(GONE);
            topBorder.setVisibility(GONE);
            bottomBorder.setVisibility(GONE);
            if (durationText != null) {
                durationText.setVisibility(GONE);
            }
        }
        // refresh duration
        if (durationText != null) {
            // second holds a rounded float, so a 100 px width with a 40 px secondWidth gives
            // Math.round(2.5) = 3 and the text 3.0s.
            durationText.setText(second + "s");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces super's result: the width becomes the spec size plus the right handle's width,
        // and the height becomes the spec size.
        if (selected) {
            // add right drag width
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width + getRightDragWidth(), height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!selected) {
            return false;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();

                int leftEdge = getLeft();
                int rightEdge = getRight();

                // x is relative to this view, and rightEdge − leftEdge is its width. With width
                // 400 and handleTouchWidth 60, x 30 gives 22, x 350 gives 24 because 400 − 350 =
                // 50, and x 200 gives 23.
                if (x < handleTouchWidth) {
                    // 落在左边缘拖动条
                    dragMode = 22;
                } else if (rightEdge - leftEdge - x < handleTouchWidth) {
                    // 落在右边缘拖动条
                    dragMode = 24;
                } else {
                    // 落在中间区域
                    dragMode = 23;
                }

                // True only for a touch above the view's bottom, within handleTouchWidth of an
                // edge and classed as the right handle; it is both the request to block
                // interception and this method's return value.
                canMoveHandle = !(y >= getHeight() || (handleTouchWidth < event.getX() && (event.getX() < getWidth() - handleTouchWidth)) || dragMode != 24);

                AppLog.debugTagged("VideoDragLayout", "ACTION DOWN, can move handle = " + canMoveHandle);

                getParent().requestDisallowInterceptTouchEvent(canMoveHandle);

                // leftPixel and rightPixel start at this view's edges in its parent; moves shift
                // them, and the width is rebuilt from their difference.
                downRawX = (int) event.getRawX();
                leftPixel = getLeft();
                rightPixel = getRight();

                lastRawX = (int) event.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                if (selected) {
                    AppLog.debugTagged("VideoDragLayout", "ACTION MOVE, can move handle = " + canMoveHandle);
                    getParent().requestDisallowInterceptTouchEvent(canMoveHandle);
                    float rawX = event.getRawX();
                    // Rounds the delta half up: 2.5 px gives 3 and −2.5 px gives −2.
                    int offsetX = (int) Math.floor((rawX - lastRawX) + 0.5);
                    lastRawX = rawX;

                    ConstraintLayout.LayoutParams params;
                    long time;

                    if (dragMode == 22) {
                        AppLog.infoTagged("VideoDragLayout", "drag direction = left");
                        params = (ConstraintLayout.LayoutParams) getLayoutParams();
                        // The left edge moves only while the finger is to the right of its down
                        // position, which narrows the clip from the left.
                        if (rawX > downRawX) {
                            leftPixel += offsetX;
                            clampLeftPixel();
                            int width = params.width;
                            params.width = rightPixel - leftPixel;
                            offsetX = width - params.width;
                        }
                        setLayoutParams(params);
                        leftTime = (long) Math.floor((leftPixel / pixelsPerSecond) + 0.5);
                    }

                    if (dragMode == 23) {
                        setLayoutParams((ConstraintLayout.LayoutParams) getLayoutParams());
                        leftTime = (long) Math.floor((leftPixel / pixelsPerSecond) + 0.5);
                    }

                    if (dragMode == 24) {
                        AppLog.debugTagged("VideoDragLayout", "drag direction = right");
                        rightPixel += offsetX;
                        // Clamping moves only the right edge, so the width stays between
                        // minSpanPixel and maxSpanPixel.
                        clampRightPixel();
                        params = (ConstraintLayout.LayoutParams) getLayoutParams();
                        params.width = rightPixel - leftPixel;
                        setLayoutParams(params);
                        // With pixelsPerSecond 40, a right edge at 250 px gives floor(6.25 + 0.5)
                        // = 6.
                        time = (long) Math.floor((rightPixel) / pixelsPerSecond + 0.5);
                        rightTime = time;
                        if (this.timeListener != null) {
                            this.timeListener.onTimeChanged(time, false);
                        }
                    }

                    if (this.marginListener != null) {

                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();

                // 松手时宽度对齐到整秒
                int widthValue = params.width % secondWidth;
                // Snaps the width to whole seconds. With secondWidth 40, width 130 has a 0.25
                // remainder and becomes 120, 150 has 0.75 and becomes 160, and exactly half, 140,
                // goes down to 120.
                float dst = widthValue * 1F/secondWidth;

                int extra = params.width/secondWidth;
                if (dst > 0.5F) {
                    extra += 1;
                }

                int newWidth = secondWidth * extra;

                // The snapped width moves only the dragged edge. The clamp runs after snapping, so
                // the span bounds win over the snap, and a middle drag keeps its width.
                if (dragMode == 24) {
                    rightPixel = newWidth + leftPixel;
                    clampRightPixel();
                    params.width = rightPixel - leftPixel;
                    setLayoutParams(params);
                    long time = (long) Math.floor((rightPixel) / pixelsPerSecond + 0.5);
                    this.rightTime = time;
                } else if (dragMode == 22) {
                    leftPixel = rightPixel - newWidth;
                    clampLeftPixel();
                    params.width = rightPixel - leftPixel;
                    setLayoutParams(params);
                    leftTime = (long) Math.floor((leftPixel / pixelsPerSecond) + 0.5);
                }

                if (dragMode == 24) {
                    if (timeListener != null) {
                        // Sends the right-edge time after snapping and clamping, with isUpPosition
                        // true.
                        timeListener.onTimeChanged(rightTime, true);
                    }
                }

                break;
            default:
                break;
        }
        // Every action returns the canMoveHandle set on the latest ACTION_DOWN, so the result
        // stays the same for the whole gesture.
        return canMoveHandle;
    }

    public void setOnChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * This overload is chosen by argument type, and its listener is the only one that onTouchEvent
     * calls.
     */
    public void setOnChangeListener(TimeChangeListener changeListener) {
        this.timeListener = changeListener;
    }

    public void setMarginChangeListener(MarginChangeListener changeListener) {
        this.marginListener = changeListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass, so a width changed by a drag reaches the label and the
        // visibility.
        refreshSelectionUi();
    }

    private MarginChangeListener marginListener;

    /**
     * Moves only the right edge to keep the width within the span bounds. Left 100, right 120 and
     * minSpanPixel 40 give right 140, and a width equal to a bound is set to that same bound.
     */
    private void clampRightPixel() {
        if ((rightPixel - leftPixel) <= minSpanPixel)
            rightPixel = minSpanPixel + leftPixel;
        if (rightPixel - leftPixel >= maxSpanPixel)
            rightPixel = leftPixel + maxSpanPixel;
    }

    /**
     * Moves only the left edge, first to no less than 0 and then within the span bounds. The span
     * checks come last and win: right 30 and minSpanPixel 40 leave leftPixel at −10.
     */
    private void clampLeftPixel() {
        if (leftPixel < 0)
            leftPixel = 0;
        if ((rightPixel - leftPixel) <= minSpanPixel)
            leftPixel = rightPixel - minSpanPixel;
        if (rightPixel - leftPixel >= maxSpanPixel)
            leftPixel = rightPixel - maxSpanPixel;
    }
}
