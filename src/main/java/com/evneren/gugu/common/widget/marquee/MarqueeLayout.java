/*
 * Shows one data item at a time and moves to the next on a timer, animating the old view out and
 * the new view in. Callers set the data and an ItemViewCreator; each of these setters calls reset,
 * which clears the children and restarts flipping if autoStart is on. updateRunning schedules
 * flipRunnable only while the window is visible and flipping was started. On each tick, showNext
 * advances the index, wrapping at the end, and showItem swaps the child views, reusing a single
 * recycled view. Frame clicks go to onItemClicked, and the public setOnClickListener always
 * throws.
 */
package com.evneren.gugu.common.widget.marquee;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.evneren.gugu.data.R;
import com.evneren.lib.base.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 跑马灯
 *
 */
public class MarqueeLayout<DATA> extends FrameLayout {
    /**
     * These are the fallback animations, loaded when the attributes give no animation or when no
     * AttributeSet is passed.
     */
    private static final int defaultInAnimation = R.anim.in_bottom;
    private static final int defaultOutAnimation = R.anim.out_top;
    /**
     * Holds a private copy of the caller's list (see setData); when it is null or empty, nothing
     * is shown or flipped.
     */
    List<DATA> data;
    private Animation inAnimation;
    private Animation outAnimation;
    private ItemViewCreator<DATA> itemViewCreator;
    private OnItemClickListener<DATA> onItemClickListener;
    /**
     * Holds at most one detached view for obtainView to reuse; each recycle overwrites it, so
     * earlier recycled views are dropped.
     */
    private View recycledView;
    private boolean autoStart = false;
    /**
     * True once updateRunning has seen visible && started; when this goes false, the pending
     * flipRunnable is removed.
     */
    private boolean flipping = false;
    private boolean started = false;
    /**
     * Set from window visibility and cleared on detach; flipping needs both this and started.
     */
    private boolean visible = false;
    /**
     * The delay between flips, in milliseconds, as passed to postDelayed; with the default 3000
     * the item changes about every three seconds.
     */
    private int flipInterval = 3000;
    int currentDataIndex = 0;
    /**
     * Zero or negative means each animation keeps its own duration.
     */
    private int animDuration;
    /**
     * Reschedules itself after each flip for as long as flipping is true; the removeCallbacks call
     * in updateRunning breaks the chain.
     */
    private final Runnable flipRunnable = new Runnable() {
        public void run() {
            if (flipping) {
                showNext();
                postDelayed(flipRunnable, flipInterval);
            }
        }
    };

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeLayout);
            // -1 marks the attribute as unset. No animations are loaded yet at this point, so
            // setAnimDuration only stores the value, and setInAnimation and setOutAnimation below
            // apply it.
            animDuration = a.getInt(R.styleable.MarqueeLayout_marquee_animDuration, -1);
            if (animDuration != -1)
                setAnimDuration(animDuration);
            flipInterval = a.getInt(R.styleable.MarqueeLayout_marquee_flipInterval, 3000);
            autoStart = a.getBoolean(R.styleable.MarqueeLayout_marquee_autoStart, false);
            int inAnimation = a.getResourceId(R.styleable.MarqueeLayout_marquee_inAnimation, defaultInAnimation);
            // A zero id is skipped, and the null check below then loads the default instead.
            if (inAnimation > 0) {
                setInAnimation(inAnimation);
            }
            int outAnimation = a.getResourceId(R.styleable.MarqueeLayout_marquee_outAnimation, defaultOutAnimation);
            if (outAnimation > 0) {
                setOutAnimation(outAnimation);
            }
            a.recycle();
        }

        // This also covers construction without an AttributeSet.
        if (getInAnimation() == null) {
            setInAnimation(defaultInAnimation);
        }
        if (getOutAnimation() == null) {
            setOutAnimation(defaultOutAnimation);
        }

        // This calls super because this class's own setOnClickListener throws.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(v);
            }
        });
    }

    private void onItemClicked(View v) {
        if (onItemClickListener == null) {
            return;
        }
        // These guards keep the data.get below from running on an empty list.
        if (CollectionUtils.isEmpty(data) || getChildCount() == 0) {
            return;
        }
        int dataIndex = currentDataIndex;
        // OnItemClickListener declares no callback, so the current item and view are only looked up
        this.data.get(dataIndex);
        getCurrentView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This only sets started; the timer also waits for onWindowVisibilityChanged to report
        // VISIBLE.
        if (autoStart) {
            startFlipping();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // started stays true, so the marquee resumes once the window becomes visible again.
        visible = false;
        updateRunning();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == View.VISIBLE;
        updateRunning();
    }

    private void startFlipping() {
        started = true;
        updateRunning();
    }

    private void stopFlipping() {
        started = false;
        updateRunning();
    }

    private void updateRunning() {
        boolean running = visible && started;
        // It acts only when the wanted state differs from the current one. Note that flipping
        // becomes true even when nothing was posted because the creator or the data was missing;
        // reset lowers and raises started, which re-runs this check.
        if (running != flipping) {
            if (running) {
                if (itemViewCreator != null) {
                    if (!CollectionUtils.isEmpty(data)) {
                        // The first item is shown at once only when the frame is empty, so
                        // resuming after a visibility change keeps the current view.
                        if (getChildCount() == 0) {
                            showItem(currentDataIndex);
                        }
                        postDelayed(flipRunnable, flipInterval);
                    }
                }
            } else {
                removeCallbacks(flipRunnable);
            }
            flipping = running;
        }
    }

    private void showNext() {
        if (!CollectionUtils.isEmpty(data)) {
            // For example, with 3 items and index 2, the index becomes 3, which is >= 3, so it
            // wraps to 0.
            currentDataIndex++;
            if (currentDataIndex >= data.size()) {
                currentDataIndex = 0;
            } else if (currentDataIndex < 0) {
                currentDataIndex = data.size() - 1;
            }
            showItem(currentDataIndex);
        }
    }

    final void showItem(int index) {
        // A previous outgoing view can still be a child while its out animation has not ended;
        // that oldest view is dropped at once, so at most two children exist.
        if (getChildCount() > 1) {
            recycleView(getChildAt(0));
        }
        final View currentView = getChildAt(0);
        // This is obtained before the outgoing view is recycled, so it cannot reuse that view, but
        // it may reuse the one dropped just above.
        final View v = obtainView(index);
        // The view is null when there is no creator or the index is out of range; the current view
        // then stays as it is.
        if (v == null) {
            return;
        }
        if (currentView != null) {
            if (outAnimation != null && currentView.getVisibility() == VISIBLE) {
                outAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The same Animation object is shared by every flip, so its listener is
                        // detached before the next flip sets its own.
                        MarqueeLayout.this.outAnimation.setAnimationListener(null);
                        // post moves the removal out of the animation callback.
                        post(() -> recycleView(currentView));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                currentView.startAnimation(outAnimation);
            } else {
                recycleView(currentView);
            }
            currentView.setVisibility(GONE);
        }
        // The view is appended last, which is the child getCurrentView returns.
        addView(v);
        if (getInAnimation() != null) {
            v.startAnimation(getInAnimation());
        }
        v.setVisibility(VISIBLE);
    }

    /**
     * 设置Item视图构建器
     *
     * @param creator Item视图构建器
     */
    public void setItemViewCreator(ItemViewCreator<DATA> creator) {
        // Passing the same creator again is a no-op and does not restart the marquee.
        if (this.itemViewCreator == creator) return;

        this.itemViewCreator = creator;
        // The held view was built by the old creator, so it is discarded rather than bound with
        // the new one.
        recycledView = null;
        reset();
    }

    /**
     * 设置Item数据
     *
     * @param data Item数据
     */
    public void setData(List<DATA> data) {
        // Null and empty count as the same, and equal contents keep the current index and view.
        if (CollectionUtils.isEmpty(this.data) && CollectionUtils.isEmpty(data))
            return;
        if (!CollectionUtils.isEmpty(this.data) && !CollectionUtils.isEmpty(data)) {
            if (this.data.equals(data))
                return;
        }
        // Copying means later changes to the caller's list do not affect what is shown.
        this.data = (data != null) ? new ArrayList<>(data) : null;
        currentDataIndex = 0;

        reset();
    }

    private void reset() {
        int childCount = getChildCount();
        // Removing from the end keeps the indices valid; the view at index 0 is removed last and
        // is the one left in recycledView.
        for (int i = childCount - 1; i >= 0; --i) {
            recycleView(this.getChildAt(i));
        }
        // Stopping clears any pending flip. When autoStart is on, restarting with no children
        // shows the item at currentDataIndex right away, provided the window is visible.
        stopFlipping();
        if (autoStart) {
            startFlipping();
        }
    }

    private void recycleView(View view) {
        if (view != null) {
            // Stopping a running animation here keeps it from playing on the view after it is
            // reused.
            view.clearAnimation();
        }
        recycledView = view;
        removeView(view);
    }

    private View obtainView(int index) {
        if (itemViewCreator == null) {
            return null;
        }

        // It returns null for a missing creator, empty data or an out-of-range index.
        if (CollectionUtils.isEmpty(data) || index < 0 || index >= data.size()) {
            return null;
        }
        DATA data = this.data.get(index);

        View convertView = recycledView;
        if (convertView != null) {
            recycledView = null;
        } else {
            convertView = itemViewCreator.createView();
        }
        // A recycled view may have been set to GONE by showItem, so it is made visible again
        // before binding.
        convertView.setVisibility(VISIBLE);
        itemViewCreator.bindView(convertView, data);
        return convertView;
    }

    public List<DATA> getData() {
        if (data != null) {
            // The method returns a copy, or an empty list, so callers cannot change the shown
            // data.
            return new ArrayList<>(data);
        }
        return Collections.emptyList();
    }

    public View getCurrentView() {
        // The newest view is the last child; with no children, getChildAt(-1) returns null.
        return getChildAt(getChildCount() - 1);
    }

    public int getCurrentDataIndex() {
        return currentDataIndex;
    }

    @Override
    public int getBaseline() {
        // This lets baseline-aligned parents line up with the shown item instead of the frame.
        return (getCurrentView() != null) ? getCurrentView().getBaseline() : super.getBaseline();
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
        // A non-positive value is only stored and leaves the current animation durations
        // unchanged.
        if (animDuration > 0) {
            if (this.inAnimation != null) {
                this.inAnimation.setDuration(animDuration);
            }
            if (this.outAnimation != null) {
                this.outAnimation.setDuration(this.animDuration);
            }
        }
    }


    public void setInAnimation(int resourceID) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), resourceID));
    }

    public void setOutAnimation(int resourceID) {
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), resourceID));
    }

    public Animation getInAnimation() {
        return inAnimation;
    }

    public void setInAnimation(Animation inAnimation) {
        this.inAnimation = inAnimation;
        // A positive stored duration overrides the duration defined in the animation resource.
        if (animDuration > 0) {
            this.inAnimation.setDuration(animDuration);
        }
    }

    public Animation getOutAnimation() {
        return outAnimation;
    }

    public void setOutAnimation(Animation outAnimation) {
        this.outAnimation = outAnimation;
        if (animDuration > 0) {
            this.outAnimation.setDuration(animDuration);
        }
    }

    public void setAutoStart(boolean autoStart) {
        // This is read only on attach and in reset, so on its own it does not start or stop
        // flipping.
        this.autoStart = autoStart;
    }

    public void setFlipInterval(int flipInterval) {
        // The new interval takes effect at the next scheduling of flipRunnable.
        this.flipInterval = flipInterval;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        throw new UnsupportedOperationException("The setOnClickListener method is not supported, please use setOnItemClickListener method.");
    }

    public void setOnItemClickListener(OnItemClickListener<DATA> l) {
        onItemClickListener = l;
    }
}
