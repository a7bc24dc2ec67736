/*
 * Renders the answer options of a test post as a read-only preview, choosing the child view by
 * answer box type. Type 13 shows image options with GIF badges. Type 14 shows images without
 * badges when the test type is 1 or 2, and text rows otherwise. Type 1001 shows a PollOptionsView
 * of the option texts. Any other type, a null test info or an empty option list hides the view,
 * and touches are intercepted so the children never respond.
 */
package com.evneren.gugu.module.post.testview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.evneren.gugu.data.model.square.PostAnswerTestInfo;
import com.evneren.gugu.data.model.square.PostTestInfo;
import com.evneren.gugu.data.model.subscribed.ImgObj;
import com.evneren.gugu.module.square.post.widget.PollOptionsView;
import com.evneren.lib.base.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class TestOptionsView extends FrameLayout {

    public TestOptionsView(Context context) {
        super(context, null, 0);
    }

    public final void setTestInfo(PostTestInfo testInfo, int answerBoxType) {
        if (testInfo != null && !CollectionUtils.isEmpty(testInfo.options)) {
            // Each branch collects one field per option, so a null imageOption or textOption still
            // adds a null entry. ImageOptionsView skips null images and TextOptionsView shows null
            // text as an empty row.
            if (answerBoxType == 13) {
                List<ImgObj> options = new ArrayList<>();
                for (PostAnswerTestInfo.TestOption option : testInfo.options) {
                    options.add(option.imageOption);
                }
                showImageOptions(options, true);
                return;
            }
            if (answerBoxType == 14) {
                if (testInfo.type != 1 && testInfo.type != 2) {
                    List<String> options = new ArrayList<>();
                    for (PostAnswerTestInfo.TestOption option : testInfo.options) {
                        options.add(option.textOption);
                    }
                    // Old children are removed before the new one is added, so repeated calls
                    // replace the preview instead of stacking it.
                    removeAllViews();
                    if (CollectionUtils.isEmpty(options)) {
                        setVisibility(GONE);
                        return;
                    } else {
                        TextOptionsView optionsView = new TextOptionsView(getContext());
                        optionsView.setData(options);
                        addView(optionsView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        return;
                    }
                } else {
                    List<ImgObj> options = new ArrayList<>();
                    for (PostAnswerTestInfo.TestOption option : testInfo.options) {
                        options.add(option.imageOption);
                    }
                    showImageOptions(options, false);
                    return;
                }
            }
            if (answerBoxType == 1001) {
                List<String> options = new ArrayList<>();
                for (PostAnswerTestInfo.TestOption option : testInfo.options) {
                    options.add(option.textOption);
                }
                removeAllViews();
                if (CollectionUtils.isEmpty(options)) {
                    setVisibility(GONE);
                    return;
                } else {
                    PollOptionsView optionsView = new PollOptionsView(getContext());
                    optionsView.setData(options);
                    addView(optionsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    return;
                }
            }
            // Reached for any answerBoxType other than 13, 14 and 1001.
            setVisibility(GONE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Clears old children first. The single isGif flag is applied to every image, so all badges
     * show or hide together.
     */
    private void showImageOptions(List<ImgObj> options, boolean isGif) {
        removeAllViews();
        if (CollectionUtils.isEmpty(options)) {
            setVisibility(GONE);
            return;
        }
        ImageOptionsView optionsView = new ImageOptionsView(getContext());
        optionsView.setImages(options, isGif);
        addView(optionsView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截所有触摸事件，子视图不响应
        return true;
    }
}
