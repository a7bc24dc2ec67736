/*
 * Shows a set of views, usually one-line tags from setTags, one at a time at random spots, fades
 * each in, keeps it for a while, fades it out and recycles it. setItemViews resets all state,
 * fills primaryPool and starts TagHandler, whose message 100 adds the next pooled view and
 * requests layout about once a second. onLayout places only the newest child, choosing a weighted
 * quadrant, then a row and an x inside it, and marks the child with a Boolean TRUE tag. Fade-in
 * end leads to 101, then 102 three seconds later to fade out, then 103 to remove the view into the
 * inactive pool. Detaching stops the cycle and reattaching restarts it.
 */
package com.evneren.gugu.module.square.discover.expansion.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.evneren.gugu.data.R;
import com.evneren.lib.device.ScreenMetrics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class RandomTagLayout extends ViewGroup {
    /**
     * Sentinel compared by identity (==) to mean "no usable area"; its coordinates are never read.
     */
    private static final Bounds EMPTY = new Bounds(-1,-1,-1,-1);
    private static final Object LOCK = new Object();

    /**
     * Set true by setItemViews and cleared when message 100 next runs; while true, fade-out ends
     * do not send 103 and any 103 that arrives is dropped.
     */
    boolean resetting;
    /**
     * Lets onAttachedToWindow restart the cycle only after a real detach, not on the first attach.
     */
    private boolean detached;
    private OnLayoutChangedListener layoutChangedListener;
    /**
     * Rows per quadrant; zero means onLayout recomputes it from the height of the next child it
     * places.
     */
    private int rowCount;
    private List<View> allViews = new ArrayList<>();
    /**
     * Example with fixX 0.6 and a 200 px area: right quadrants take x from [left+120, left+200),
     * left quadrants from [left, left+80).
     */
    private float fixX  = 0.6f;//固定位象限所在x轴占位百分比
    private int[] columnCounts = {0,0,0,0};
    /**
     * Row last used in each quadrant, so pickRow avoids the same row twice in a row.
     */
    private int[] lastRows = new int[4];
    /**
     * Index 0 top-right, 1 top-left, 2 bottom-left, 3 bottom-right; built lazily by the first
     * onLayout.
     */
    private Slot[] slots = new Slot[4];
    /**
     * Views are drawn from one pool while released views go to the other, so a view is not shown
     * again until the active pool is empty and the pools swap.
     */
    private boolean usePrimaryQueue = true;
    private Queue<View> primaryPool = new LinkedList<>();
    private Queue<View> secondaryPool = new LinkedList<>();
    TagHandler handler = new TagHandler(this);

    public RandomTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the container's specs with zero padding; one wider than
        // the container is remeasured as MATCH_PARENT, which also changes its LayoutParams for
        // later passes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
            int heightSpec = getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
            child.measure(widthSpec, heightSpec);
            if (child.getMeasuredWidth() > getMeasuredWidth()) {
                child.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                widthSpec = getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Quadrants come from the size seen on the first layout and are not rebuilt afterwards.
        // Example: 400x300 gives slot 0 = (200,0,400,150).
        if (slots[0] == null || slots[1] == null || slots[2] == null || slots[3] == null) {
            Bounds Q1 = new Bounds( (r - l)/2, 0, r - l, (b - t)/2);
            Bounds Q2 = new Bounds(0, 0, (r - l)/2, (b - t)/2);
            Bounds Q3 = new Bounds(0, (b - t)/2, (r - l)/2, b - t);
            Bounds Q4 = new Bounds((r - l)/2, (b - t)/2, r - l, b - t);
            slots[0] = new Slot(Q1, 0);
            slots[1] = new Slot(Q2, 1);
            slots[2] = new Slot(Q3, 2);
            slots[3] = new Slot(Q4, 3);
        }

        // Only the newest child is placed; older ones keep the position they were given. A TRUE
        // tag means it is already placed, so later layout passes leave it alone. With no children
        // getChildAt returns null.
        View lastChild = getChildAt(getChildCount() - 1);
        if (lastChild == null || (lastChild.getTag() != null && (Boolean) lastChild.getTag())) {
            return;//最后一个子view已布局
        }

        // Example: height 300, child 46 px, 8dp = 16 px: (150 - 23) / 62 = 2 rows.
        if (rowCount == 0) {//初始化行数
            int avgRowHeight = lastChild.getMeasuredHeight() + ScreenMetrics.dpToPx(8f);
            int measureHeight = (b - t)/2 - lastChild.getMeasuredHeight()/2;
            rowCount = measureHeight/avgRowHeight;
            if (rowCount == 0) rowCount = 1;//居中放不下就放到第一行
        }

        Bounds viewBounds = EMPTY;
        // Range of left/top edges that keep the whole child inside; a child larger than the
        // container gets no position and is never laid out.
        if (lastChild.getMeasuredWidth() <= r - l - 0
                && lastChild.getMeasuredHeight() <= b - t - 0) {//不能大于容器宽高
            viewBounds = new Bounds();
            viewBounds.left = 0;
            viewBounds.right = r - l - 0 - lastChild.getMeasuredWidth();
            viewBounds.top = 0;
            viewBounds.bottom = b - t - 0 - lastChild.getMeasuredHeight();
        }

        if (viewBounds == EMPTY) {
            return;//无法提供随机居中view的坐标
        }
        //修正坐标中心点为view的基准点
        Bounds trueBounds = new Bounds();
        trueBounds.left = viewBounds.left + lastChild.getMeasuredWidth()/2;
        trueBounds.right = viewBounds.right + lastChild.getMeasuredWidth()/2;
        trueBounds.top = viewBounds.top + lastChild.getMeasuredHeight()/2;
        trueBounds.bottom = viewBounds.bottom + lastChild.getMeasuredHeight()/2;
        Bounds viewPos = EMPTY;

        // Each pick sets that quadrant's weight to 0, so it is effectively skipped until all four
        // have been used, then all return to 1.
        if (slots[0].weight == 0 && slots[1].weight == 0
                && slots[2].weight == 0 && slots[3].weight == 0) {//初始化象限权值
            slots[0].weight = 1;
            slots[1].weight = 1;
            slots[2].weight = 1;
            slots[3].weight = 1;
        }

        //增大异形象限权值
        double s1Weight = isWideView(lastChild) ? slots[0].weight * 0.25 : slots[0].weight;

        double s2Weight = isWideView(lastChild) ? slots[1].weight : slots[1].weight * 0.25;

        double s3Weight = isWideView(lastChild) ? slots[2].weight : slots[2].weight * 0.25;

        double s4Weight = isWideView(lastChild) ? slots[3].weight * 0.25 : slots[3].weight;

        // Running sums split [0, total) into four intervals. Example, narrow child, all weights 1:
        // bounds 1, 1.25, 1.5, total 2.5; a draw of 2.0 hits quadrant 3, a draw of 1.1 hits
        // quadrant 1.
        s2Weight += s1Weight;
        s3Weight += s2Weight;
        double s4Max = s3Weight + s4Weight;
        double rdPercent = Math.random() * s4Max;

        int columnIndex;
        if (rdPercent > s3Weight) {//命中第四象限
            slots[3].weight *= 0;
            columnCounts[3]++;
            columnIndex = 3;
        } else if (rdPercent > s2Weight) {//命中第三象限
            slots[2].weight *= 0;
            columnCounts[2]++;
            columnIndex = 2;
        } else if (rdPercent > s1Weight) {//命中第二象限
            slots[1].weight *= 0;
            columnCounts[1]++;
            columnIndex = 1;
        } else {//命中第一象限
            slots[0].weight *= 0;
            columnCounts[0]++;
            columnIndex = 0;
        }

        Slot slot = slots[columnIndex];
        Bounds slotBounds = slot.bounds;

        //交集区域
        Bounds intersectionRect = new Bounds();
        intersectionRect.left = Math.max(trueBounds.left, slotBounds.left);
        intersectionRect.right = Math.min(trueBounds.right, slotBounds.right);
        intersectionRect.top = Math.max(trueBounds.top, slotBounds.top);
        intersectionRect.bottom = Math.min(trueBounds.bottom, slotBounds.bottom);
        if (intersectionRect.left - intersectionRect.right > 0
                || intersectionRect.top - intersectionRect.bottom > 0) {
            intersectionRect = EMPTY;
        }
        if (intersectionRect != EMPTY) {
            int columnIdx = slot.column;
            Point viewPoint = new Point();
            int extRow = pickRow(columnIdx);
            int areaHeight = intersectionRect.bottom - intersectionRect.top;
            int areaWidth = intersectionRect.right - intersectionRect.left;
            //上下起始坐标
            int centerY = lastChild.getMeasuredHeight()/2;
            // Band height is the area height divided by rowCount; y is the band's top plus half
            // the child plus a random slack of band minus child height. Example: top 50, height
            // 100, 2 rows, child 46, row 2: y in 123..127.
            int perHeight = areaHeight/rowCount;
            //纵向加个随机保证随机性
            viewPoint.y = (int) (intersectionRect.top + (extRow - 1) * perHeight + centerY + Math.random() * (perHeight - lastChild.getMeasuredHeight()));
            switch (columnIdx) { //x
                case 0:
                case 3:
                    viewPoint.x = (int) (intersectionRect.left + areaWidth * fixX + Math.random() * areaWidth * (1 - fixX));
                    break;
                case 1:
                case 2:
                    viewPoint.x = (int) (intersectionRect.left + Math.random() * areaWidth * (1 - fixX));
                    break;
            }

            viewPos = new Bounds();
            viewPos.left = viewPoint.x - lastChild.getMeasuredWidth()/2;
            viewPos.top = viewPoint.y - lastChild.getMeasuredHeight()/2;
            viewPos.right = viewPoint.x + lastChild.getMeasuredWidth()/2;
            viewPos.bottom = viewPoint.y + lastChild.getMeasuredHeight()/2;
        }

        if (viewPos == EMPTY) {
            return;
        }

        // Tag is set before layout so repeated passes skip this child; message 103 sets it back to
        // FALSE.
        lastChild.setTag(Boolean.TRUE);
        lastChild.layout(viewPos.left, viewPos.top, viewPos.right, viewPos.bottom);
    }

    public void setItemViews(List<View> views) {
        // Resets every per-list state and cancels all four message steps before swapping in the
        // new views.
        for (View view : allViews) {
            view.clearAnimation();
        }
        for (int i = 0; i < lastRows.length; i++) {
            lastRows[i] = 0;
        }
        for (int i = 0; i < columnCounts.length; i++) {
            columnCounts[i] = 0;
        }
        rowCount = 0;//会在layout时候重新生成
        handler.removeMessages(100);
        handler.removeMessages(101);
        handler.removeMessages(102);
        handler.removeMessages(103);
        removeAllViews();
        primaryPool.clear();
        secondaryPool.clear();
        // Stays true until the handler's next 100 runs, so fade-outs ending in the meantime do not
        // put removed views back into the pools.
        resetting = true;//在removeViews()之后再进行状态的回复
        allViews.clear();
        allViews.addAll(views);
        for (View view : views) {
            if (view.getLayoutParams() == null) {
                // Views without params get WRAP_CONTENT by 23dp.
                view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenMetrics.dpToPx(23f)));
            }
        }
        // usePrimaryQueue is not reset; if it is false, the first 100 finds the secondary pool
        // empty, swaps, and retries after 50 ms.
        primaryPool.addAll(views);
        handler.sendEmptyMessage(100);
    }

    public void setTags(List<String> tags) { //相当于adapter
        if (tags == null || tags.isEmpty()) {
            // An empty list clears the layout, and cancelling 100 keeps the cycle from starting.
            setItemViews(new ArrayList<View>());
            handler.removeMessages(100);
            return;
        }
        List<View> views = new ArrayList<>();
        for (String tag : tags) {
            // Inflating with a null parent leaves the item without LayoutParams, so setItemViews
            // assigns the default size.
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_random_tag, null);
            item.setText(tag);
            item.setMaxLines(1);
            item.setEllipsize(TextUtils.TruncateAt.END);
            views.add(item);
        }
        setItemViews(views);
    }

    public void setFixX(float fixX) {//动态修正
        this.fixX = fixX;
    }

    /**
     * Returns the head of the active pool, or null when it is empty.
     */
    private View obtainRecycledView() {
        synchronized (LOCK) {
            if (usePrimaryQueue) {
                return primaryPool.poll();
            } else {
                return secondaryPool.poll();
            }
        }
    }

    /**
     * Returns a row from 1 to rowCount that differs from this quadrant's last row. Example:
     * rowCount 3, last row 2: the loop redraws until it gets 1 or 3.
     */
    private int pickRow(int column) {
        if (rowCount == 1) {//只有一行
            return 1;
        }
        int row = -1;
        int lastRow = lastRows[column];
        while (row == lastRow || row == -1) {
            row = (int) (Math.random() * rowCount + 1);
        }
        lastRows[column] = row;
        return row;
    }

    private boolean isWideView(View view) {
        // Integer math: width 400 gives 400/5*2 = 160, width 403 also gives 160.
        return view.getMeasuredWidth() > getWidth()/5*2;//超过40%宽视为异形view
    }

    final class Slot {
        /**
         * column equals the slot's index in slots; weight drops to 0 once the slot is picked.
         */
        public Bounds bounds;
        public int column;
        public double weight = 1;

        public Slot(Bounds bounds, int column) {
            this.bounds = bounds;
            this.column = column;
        }
    }

    /**
     * Mutable rectangle in the container's coordinates, used for edge ranges, centre ranges and
     * final positions alike.
     */
    static final class Bounds {
        public Bounds() {}

        public Bounds(int l, int t, int r, int b) {
            this.left = l;
            this.top = t;
            this.right = r;
            this.bottom = b;
        }

        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /**
     * Message steps: 100 shows the next view, 101 holds it, 102 fades it out, 103 releases it. The
     * weak reference keeps queued messages from holding the layout.
     */
    static final class TagHandler extends Handler {
        private final WeakReference<RandomTagLayout> layoutRef;

        public TagHandler(RandomTagLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    final RandomTagLayout layout = layoutRef.get();
                    layout.resetting = false;//重新开始
                    final View view = layout.obtainRecycledView();
                    if (view == null) {
                        //switch queue
                        layout.usePrimaryQueue = !layout.usePrimaryQueue;
                        sendEmptyMessageDelayed(100, 50);
                        return;
                    }

                    // requestLayout leads to onLayout, which places this newly added last child.
                    layout.addView(view);
                    layout.requestLayout();
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(1000);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Message message = Message.obtain();
                            message.what = 101;
                            message.obj = view;
                            layout.handler.sendMessage(message);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                    view.startAnimation(alphaAnimation);
                    // The next view is scheduled one second later whether or not this fade-in has
                    // finished.
                    sendEmptyMessageDelayed(100, 1000);//1s延迟连续
                    break;
                case 101:
                    //释放view;
                    Message message = Message.obtain(msg);
                    message.what = 102;
                    sendMessageDelayed(message, 3000);//正常播放3s
                    break;
                case 102:
                    final View view1 = (View) msg.obj;
                    final RandomTagLayout layout1 = layoutRef.get();
                    AlphaAnimation alphaAnimation1 = new AlphaAnimation(1, 0);
                    alphaAnimation1.setDuration(1000);
                    alphaAnimation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Views faded out during a reset are not released into the pools.
                            if (!layout1.resetting) {
                                Message message = Message.obtain();
                                message.what = 103;
                                message.obj = view1;
                                layout1.handler.sendMessage(message);
                            }
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                    view1.startAnimation(alphaAnimation1);
                    break;
                case 103:
                    if (layoutRef.get().resetting) {
                        // While resetting, the release is dropped and other pending 103 messages
                        // are cancelled as well.
                        removeMessages(msg.what);
                    } else {
                        View released = (View) msg.obj;
                        // Clearing the tag lets onLayout place the view afresh the next time it is
                        // added.
                        released.setTag(Boolean.FALSE);
                        layoutRef.get().removeView(released);
                        if (layoutRef.get().usePrimaryQueue) {//移除进入副队列
                            layoutRef.get().secondaryPool.add(released);
                        } else {
                            layoutRef.get().primaryPool.add(released);
                        }
                    }
                    break;
            }
        }
    }

    //============================================================================= CallBacks ===================================================================================
    public void setLayoutChangedListener(OnLayoutChangedListener layoutChangedListener) {
        this.layoutChangedListener = layoutChangedListener;
    }

    public interface OnLayoutChangedListener {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        handler.removeMessages(100);
        handler.removeMessages(101);
        handler.removeMessages(102);
        handler.removeMessages(103);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Returns on the first attach, since the cycle only resumes after a real detach.
        if (!detached) {
            return;
        }
        detached = false;
        if (allViews.isEmpty()) {
            return;
        }
        // On reattach every current child gets an immediate fade-out and release, then the show
        // cycle restarts from the pools.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        handler.removeMessages(100);
        handler.removeMessages(101);
        handler.removeMessages(102);
        handler.removeMessages(103);
        for (int i = 0; i < getChildCount(); i++) {
            Message message = Message.obtain();
            message.what = 102;
            message.obj = getChildAt(i);
            handler.sendMessage(message);
        }
        handler.sendEmptyMessage(100);
    }
}
