/*
 * Lays out a bar with a left action group, a centred title and a right action group, where a child
 * view named by contentViewId can take the title's place. Styled attributes set the height, the
 * title's look, the underline and a back action. The back action is always added to the left group
 * and stays hidden unless showBack is set. onFinishInflate finds the content view, onMeasure fixes
 * the height and narrows the title so it stays centred between both groups, and onLayout centres
 * each part vertically above the underline. The actions map lets getAction and setBackgroundAlpha
 * reach actions in either group.
 */
package com.evneren.lib.app.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.evneren.lib.app.R;
import com.evneren.lib.app.widget.Dimens;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class TitleBar extends FrameLayout {

    /**
     * Keyed by Action.key, the same field that Action equality uses.
     */
    protected final Map<String, Action> actions = new HashMap<>();
    protected boolean showBack;
    /**
     * Height of the bar area in pixels, not counting padding or underline. It is 0 when the size
     * attribute is absent.
     */
    protected int barHeight;
    protected TextView titleView;
    protected int contentViewId;
    protected ActionContainer leftContainer;
    protected ActionContainer rightContainer;
    protected Paint underLinePaint;
    protected boolean showUnderLine;
    protected int underLineSize;
    protected View contentView;

    @SuppressWarnings("deprecation")
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        underLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        barHeight = attributes.getDimensionPixelOffset(R.styleable.TitleBar_size, 0);
        showBack = attributes.getBoolean(R.styleable.TitleBar_showBack, false);
        String title = attributes.getString(R.styleable.TitleBar_title);
        // The fallback 12 is taken as pixels, not sp, because it is applied below with
        // COMPLEX_UNIT_PX.
        int titleSize = attributes.getDimensionPixelSize(R.styleable.TitleBar_titleSize, 12);
        int titleColor = attributes.getColor(R.styleable.TitleBar_titleColor, Color.BLACK);
        int titleGravity = attributes.getInt(R.styleable.TitleBar_titleGravity, 0);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setTextColor(titleColor);
        setTitleGravity(titleGravity);
        contentViewId = attributes.getResourceId(R.styleable.TitleBar_contentViewId, 0);
        showUnderLine = attributes.getBoolean(R.styleable.TitleBar_showUnderLine, false);
        // Size and colour are read only when the underline is on. Otherwise underLineSize stays 0
        // until setUnderLineSize is called.
        if (showUnderLine) {
            underLineSize = attributes.getDimensionPixelSize(R.styleable.TitleBar_underLineSize, 0);
            underLinePaint.setStyle(Paint.Style.FILL);
            underLinePaint.setColor(attributes.getColor(R.styleable.TitleBar_underLineColor, Color.BLACK));
        }

        Drawable defaultBackDrawable = attributes.getDrawable(R.styleable.TitleBar_backDrawable);
        // Without a backDrawable attribute, the built-in dark back icon is used.
        if (defaultBackDrawable == null) {
            defaultBackDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_back_dark);
        }
        String backText = attributes.getString(R.styleable.TitleBar_backText);
        int backTextSize = attributes.getDimensionPixelSize(R.styleable.TitleBar_backTextSize, Dimens.sp2px(context, 12));
        int backTextColor = attributes.getColor(R.styleable.TitleBar_backTextColor, Color.BLACK);
        attributes.recycle();
        setupContainer(context);
        addView(leftContainer.group);
        addView(titleView);
        addView(rightContainer.group);
        Action backAction;
        // A non-empty backText produces a text back action instead of the image one. Both kinds
        // use the key action_back and call onBackPressed only when the context is an Activity.
        if (!TextUtils.isEmpty(backText)) {
            TitleBarText.Builder textBuilder = new TitleBarText.Builder("action_back", context);
            textBuilder.title = backText;
            textBuilder.textSize = backTextSize;
            textBuilder.textColor = backTextColor;
            textBuilder.clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            };
            backAction = textBuilder.build();
        } else {
            ImageAction.ImageActionBuilder imageBuilder = new ImageAction.ImageActionBuilder("action_back", context);
            imageBuilder.drawable = defaultBackDrawable;
            imageBuilder.clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            };
            backAction = imageBuilder.build();
        }
        // The back action is added even when hidden, so getAction("action_back") always finds it
        // and it counts toward the left group's action count.
        backAction.setVisibility(showBack ? VISIBLE : GONE);
        addLeftAction(backAction);
        // With no underline to paint, onDraw is skipped entirely.
        setWillNotDraw(!showUnderLine);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.defaultTitleBarStyle);
    }

    protected void setupContainer(Context context) {
        leftContainer = new LinearActionContainer(context);
        rightContainer = new LinearActionContainer(context);
    }

    @CallSuper
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Resolved after inflation because the content view is a child declared in XML, which does
        // not exist yet during the constructor.
        contentView = contentViewId != 0 ? findViewById(contentViewId) : null;
    }

    @CallSuper
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced regardless of the parent's spec: padding plus barHeight, plus
        // underLineSize when the underline is shown.
        int maxHeight = getPaddingTop() + getPaddingBottom() + (showUnderLine ? barHeight + underLineSize : barHeight);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean hasLeft = leftContainer != null && leftContainer.getActionCount() > 0;
        boolean hasRight = rightContainer != null && rightContainer.getActionCount() > 0;

        LayoutParams titleLp = (LayoutParams) titleView.getLayoutParams();

        // Each edge is the space its group takes from its side of the bar up to the title,
        // including the title's own margin. An edge is 0 when that group has no actions.
        int leftEdage = 0;
        if (hasLeft) {
            LayoutParams lp = (LayoutParams) leftContainer.group.getLayoutParams();
            leftEdage = titleLp.leftMargin + lp.leftMargin + leftContainer.group.getMeasuredWidth() + getPaddingLeft();
        }
        int rightEdage = 0;
        if (hasRight) {
            LayoutParams lp = (LayoutParams) rightContainer.group.getLayoutParams();
            rightEdage = getPaddingRight() + lp.rightMargin + rightContainer.group.getMeasuredWidth() + titleLp.rightMargin;
        }
        // Taking the larger edge off both sides keeps the title centred. Example: width 1080, left
        // edge 150 and right edge 200 give a title width of 1080 - 2*200 = 680.
        int fixWidth = Math.max(leftEdage, rightEdage);
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - 2 * fixWidth, MeasureSpec.EXACTLY);
        measureChild(titleView, widthSpec, heightMeasureSpec);

        // The content view fits into the same centred slot. MATCH_PARENT takes the title width, a
        // fixed width is capped at the title width, and WRAP_CONTENT keeps the size from
        // super.onMeasure.
        if (contentView != null) {
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            switch (lp.width) {
                case LayoutParams.WRAP_CONTENT:
                    break;
                case LayoutParams.MATCH_PARENT:
                    widthSpec = MeasureSpec.makeMeasureSpec(titleView.getMeasuredWidth(), MeasureSpec.EXACTLY);
                    measureChild(contentView, widthSpec, heightMeasureSpec);
                    break;
                default:
                    widthSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.width, titleView.getMeasuredWidth()), MeasureSpec.EXACTLY);
                    measureChild(contentView, widthSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Empty groups, such as an action container with no views, are not measured and keep their
        // previous measured size. The action-count checks in onMeasure and onLayout keep such
        // groups out of the edge and placement maths.
        if (child instanceof ViewGroup) {
            if (((ViewGroup) child).getChildCount() <= 0) {
                return;
            }
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boolean hasLeft = leftContainer != null && leftContainer.getActionCount() > 0;
        boolean hasRight = rightContainer != null && rightContainer.getActionCount() > 0;
        int paddingLeft = getPaddingLeft();
        // totalWidth and totalHeight are the right and bottom content edges as coordinates, not
        // sizes. totalHeight stops above the underline strip.
        int totalWidth = right - left - getPaddingRight();
        int paddingTop = getPaddingTop();
        int totalHeight = bottom - top - getPaddingBottom() - (showUnderLine ? underLineSize : 0);

        if (hasLeft && leftContainer.group.getVisibility() != GONE) {
            int l, t, r, b;
            int w = leftContainer.group.getMeasuredWidth();
            int h = leftContainer.group.getMeasuredHeight();
            LayoutParams lp = (LayoutParams) leftContainer.group.getLayoutParams();
            l = paddingLeft + lp.leftMargin;
            // Centres the group vertically in the area above the underline, shifted down by
            // topMargin and up by bottomMargin. Example: padding 0, bar 56 and child height 40
            // give t = (56 - 40) / 2 = 8.
            t = paddingTop + (totalHeight - paddingTop - h) / 2 + lp.topMargin - lp.bottomMargin;
            r = l + w;
            b = t + h;
            leftContainer.group.layout(l, t, r, b);
        }
        // Only one of the title and the content view is placed here; a resolved content view takes
        // the title's place.
        if (contentView == null && titleView.getVisibility() != GONE) {
            int l, t, r, b;
            int w = titleView.getMeasuredWidth();
            int h = titleView.getMeasuredHeight();
            LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
            // Centred across the full width, not between the groups; onMeasure already narrowed
            // the title so that it clears both groups. Example: width 1080, no padding and a title
            // of 680 give l = 200.
            l = paddingLeft + (totalWidth - paddingLeft - w) / 2 + lp.leftMargin - lp.rightMargin;
            t = paddingTop + (totalHeight - paddingTop - h) / 2 + lp.topMargin - lp.bottomMargin;
            r = l + w;
            b = t + h;
            titleView.layout(l, t, r, b);
        } else if (contentView != null && contentView.getVisibility() != GONE) {
            int l, t, r, b;
            int w = contentView.getMeasuredWidth();
            int h = contentView.getMeasuredHeight();
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            l = paddingLeft + (totalWidth - paddingLeft - w) / 2 + lp.leftMargin - lp.rightMargin;
            t = paddingTop + (totalHeight - paddingTop - h) / 2 + lp.topMargin - lp.bottomMargin;
            r = l + w;
            b = t + h;
            contentView.layout(l, t, r, b);
        }

        if (hasRight) {
            int l, t, r, b;
            int w = rightContainer.group.getMeasuredWidth();
            int h = rightContainer.group.getMeasuredHeight();
            LayoutParams lp = (LayoutParams) rightContainer.group.getLayoutParams();
            // Aligned to the right padding edge, less the group's right margin.
            l = totalWidth - w - lp.rightMargin;
            t = paddingTop + (totalHeight - paddingTop - h) / 2 + lp.topMargin - lp.bottomMargin;
            r = l + w;
            b = t + h;
            rightContainer.group.layout(l, t, r, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showUnderLine) {
            // Fills the underLineSize strip added in onMeasure, between the bar and the bottom
            // padding.
            int underLineBottom = getMeasuredHeight() - getPaddingBottom();
            canvas.drawRect(0, underLineBottom - underLineSize, getMeasuredWidth(), underLineBottom, underLinePaint);
        }
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        setTitle(getResources().getString(title));
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleColor(ColorStateList colors) {
        titleView.setTextColor(colors);
    }

    public void setTitleSize(@Px int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitleAlpha(float alpha) {
        titleView.setAlpha(alpha);
    }

    /**
     * @param titleGravity 0-left 1-center 2-right
     */
    public void setTitleGravity(int titleGravity) {
        if (titleGravity == 1) {
            titleView.setGravity(Gravity.CENTER);
        } else if (titleGravity == 2) {
            titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Only changes the strip height, which onMeasure adds to the bar. The underline is still drawn
     * only if showUnderLine was set from attributes.
     */
    public void setUnderLineSize(@Px int underLineSize) {
        this.underLineSize = underLineSize;
        requestLayout();
    }

    public void setUnderLineColor(int color) {
        underLinePaint.setColor(color);
        postInvalidate();
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Background and underline alpha change only when a background drawable exists. Action
     * listeners are called either way with the same Drawable alpha value, from 0 to 255.
     */
    public void setBackgroundAlpha(int a) {
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha(a);
            underLinePaint.setAlpha(a);
            ViewCompat.postInvalidateOnAnimation(this);
        }
        Collection<Action> actions = this.actions.values();
        for (Action action : actions) {
            if (action.alphaListener != null) {
                action.alphaListener.setAlpha(a);
            }
        }
    }

    public final void addLeftAction(Action action) {
        // Skips an action already in this container, judged by key equality and by its view being
        // a child of the group.
        if (!leftContainer.containsAction(action)) {
            leftContainer.addActions(action);
            actions.put(action.key, action);
        }
    }

    public final void addRightAction(Action action) {
        if (!rightContainer.containsAction(action)) {
            rightContainer.addActions(action);
            actions.put(action.key, action);
        }
    }

    public final void removeAction(Action action) {
        // The right container is checked first, so an action found there is not looked for on the
        // left.
        if (rightContainer.containsAction(action)) {
            rightContainer.removeAction(action);
            actions.remove(action.key);
        } else if (leftContainer.containsAction(action)) {
            leftContainer.removeAction(action);
            actions.remove(action.key);
        }
    }

    public final Action getAction(String key) {
        return actions.get(key);
    }

    public List<Action> getAllActions() {
        // Builds a new list on each call: left actions first, then right, each in the order they
        // were added.
        List<Action> actions = new ArrayList<>();
        actions.addAll(leftContainer.actions);
        actions.addAll(rightContainer.actions);
        return actions;
    }

    /**
     * Base for anything placed in a container: subclasses supply the view and route clicks and
     * visibility to it. Equality and hash use only the key, so two actions with the same key count
     * as the same action, and the key must be non-null.
     */
    public abstract static class Action {
        final String key;
        /**
         * Called by TitleBar.setBackgroundAlpha. While it is null, the action ignores alpha
         * changes.
         */
        AlphaListener alphaListener;

        public Action(String key) {
            this.key = key;
        }

        /**
         * 点击事件监听
         */
        public abstract void setOnClickListener(View.OnClickListener clickListener);

        public abstract void setVisibility(int visibility);

        protected abstract View getView();

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Action)) {
                return false;
            }
            Action action = (Action) obj;
            return key.equals(action.key);
        }

        public interface AlphaListener {
            void setAlpha(int a);
        }
    }

    /**
     * Owns one ViewGroup and the ordered list of actions shown in it. addActions and removeAction
     * change the list and the group's children together.
     */
    public abstract static class ActionContainer {
        public final ViewGroup group;
        public final List<Action> actions = new ArrayList<>();

        protected ActionContainer(Context context) {
            // createContainer runs inside this constructor, before subclass field initializers, so
            // implementations must not rely on their own fields.
            group = createContainer(context);
        }

        final int getActionCount() {
            return actions.size();
        }

        protected abstract ViewGroup createContainer(Context context);

        protected abstract void addToContainer(ViewGroup container, View view);

        /**
         * Nothing here checks for duplicates; the TitleBar add methods call containsAction first.
         */
        public final void addActions(Action... actions) {
            for (Action action : actions) {
                this.actions.add(action);
                addToContainer(group, action.getView());
            }
        }

        public final void removeAction(Action action) {
            if (containsAction(action)) {
                actions.remove(action);
                group.removeView(action.getView());
            }
        }

        public final boolean containsAction(Action action) {
            // Both must hold: the action is in the list (matched by key) and its view is a child
            // of this group.
            return actions.contains(action) && group.indexOfChild(action.getView()) != -1;
        }
    }

    public static final class LinearActionContainer extends ActionContainer {
        /**
         * A value of 2 inserts each new action's view at the front, so the action added last
         * appears leftmost. Any other value appends it.
         */
        public int order = 1;

        protected LinearActionContainer(Context context) {
            super(context);
        }

        @Override
        protected final ViewGroup createContainer(Context context) {
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            // FrameLayout params because the group is added directly to the TitleBar, which is a
            // FrameLayout; onMeasure and onLayout cast to this type.
            container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return container;
        }

        @Override
        protected final void addToContainer(ViewGroup container, View view) {
            if (order == 2) {
                container.addView(view, 0);
            } else {
                container.addView(view);
            }
        }
    }
}
