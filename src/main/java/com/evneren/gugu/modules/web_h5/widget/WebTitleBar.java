/*
 * A 50dp title bar for web pages, inflated into this RelativeLayout. It holds a navigation group
 * with back and close, a menu group with two icon-and-word pairs plus a red point, a title text
 * and a tab strip. Back calls the host activity's onBackPressed, and close finishes the activity.
 * Making the title visible hides the tabs, and making the tabs visible hides the title. When the
 * title's gravity is exactly CENTER, onMeasure pads the title so its text centres on the whole
 * bar, and hideWithAnimation slides the bar up and leaves it GONE.
 */
package com.evneren.gugu.modules.web_h5.widget;

import com.evneren.gugu.data.R;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.evneren.gugu.common.utils.ActivityUtils;
import com.evneren.gugu.common.utils.DensityUtils;

public class WebTitleBar extends RelativeLayout implements View.OnClickListener {
    public ImageView backButton, closeButton, menuPrimaryIcon, menuMinorIcon;
    private ImageView redPointIcon;
    public TextView titleText, actionText, menuPrimaryWord, menuMinorWord;
    public TabLayout tabLayout;

    private LinearLayout navigationLayout, menuLayout;

    public WebTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Every instance takes R.id.titleBar, replacing any id read from XML by the super
        // constructor.
        setId(R.id.titleBar);

        // Inflates the children into this view, so the findViewById calls below search its own
        // children.
        inflate(context, R.layout.v_web_title_bar, this);

        navigationLayout = findViewById(R.id.ll_navigation);
        menuLayout = findViewById(R.id.ll_menu);
        backButton = findViewById(R.id.iv_back);
        closeButton = findViewById(R.id.iv_close);
        menuPrimaryIcon = findViewById(R.id.iv_menu_1);
        menuMinorIcon = findViewById(R.id.iv_menu_2);
        menuPrimaryWord = findViewById(R.id.tv_menu_1_word);
        menuMinorWord = findViewById(R.id.tv_menu_2_word);
        redPointIcon = findViewById(R.id.iv_red_point);
        titleText = findViewById(R.id.tv_title_bar);
        actionText = findViewById(R.id.tv_action);
        tabLayout = findViewById(R.id.tl_tab);
        // Default colours are a white bar with dark icons and text; this call also sets the title
        // to 17sp and the action to 15sp.
        setColorScheme(ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.color_222222));

        // If no params are set yet, they are built from the XML attributes. That constructor reads
        // layout_width and layout_height from attrs, and both are then overridden to match parent
        // and dp_50.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(context, attrs);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = getResources().getDimensionPixelSize(R.dimen.dp_50);
        setLayoutParams(params);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    //CENTER 时文字居中于整个标题栏：较窄一侧补上与较宽一侧的宽度差，放不下时只补到文字放得下
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int navigationWidth = navigationLayout.getMeasuredWidth(), menuWidth = menuLayout.getMeasuredWidth();
        // Example: navigation is 120px and menu 40px, with the title measured at 300px around
        // 200px of text. The difference is 80, the free room is 100, so pad is 80. Navigation is
        // wider, so start is 0 and all 80px go on the end side. With 260px of text, the free room
        // is 40 and pad is capped at 40.
        int pad = titleText.getGravity() != Gravity.CENTER ? 0 : Math.max(0, Math.min(Math.abs(navigationWidth - menuWidth),
                titleText.getMeasuredWidth() - (int) Math.ceil(titleText.getPaint().measureText(titleText.getText(), 0, titleText.length()))));
        int start = navigationWidth < menuWidth ? pad : 0;
        // The bar is padded and measured again only when either padding differs from its current
        // value, so a stable title settles without repeating.
        if (titleText.getPaddingStart() != start || titleText.getPaddingEnd() != pad - start) {
            titleText.setPaddingRelative(start, 0, pad - start, 0);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Colours the background with barColor and tints the four icons and both texts with menuColor.
     * It also resets both text sizes, so a later call undoes custom sizes.
     */
    public final void setColorScheme(int barColor, int menuColor) {
        setBackgroundColor(barColor);
        backButton.setColorFilter(menuColor);
        closeButton.setColorFilter(menuColor);
        menuPrimaryIcon.setColorFilter(menuColor);
        menuMinorIcon.setColorFilter(menuColor);
        titleText.setTextColor(menuColor);
        titleText.setTextSize(17);
        actionText.setTextColor(menuColor);
        actionText.setTextSize(15);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back calls onBackPressed on the host activity, so whatever that activity does on back
        // applies.
        if (id == R.id.iv_back) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (id == R.id.iv_close) {
            // Close acts only when the bar's context is an Activity; ActivityUtils does the
            // finishing.
            if (getContext() instanceof Activity) {
                ActivityUtils.finishActivity(getContext());
            }
        }
    }

    public void setTabLayoutMode(int mode) {
        tabLayout.setTabMode(mode);
    }

    public void setTabLayoutVisibility(int visibility) {
        tabLayout.setVisibility(visibility);
        // Showing the tabs hides the title, but hiding the tabs leaves the title as it was.
        if (tabLayout.getVisibility() == View.VISIBLE) {
            titleText.setVisibility(View.GONE);
        }
    }

    public int getTabLayoutVisibility() {
        return tabLayout.getVisibility();
    }

    public final void addTab(TabLayout.Tab tab) {
        tabLayout.addTab(tab);
    }

    public void setCloseBtnVisibility(int visibility) {
        closeButton.setVisibility(visibility);
    }

    public int getCloseBtnVisibility() {
        return closeButton.getVisibility();
    }

    public void setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
        // Showing the title hides the tabs, but hiding the title leaves the tabs as they were.
        if (titleText.getVisibility() == View.VISIBLE) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    public int getTitleVisibility() {
        return titleText.getVisibility();
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
        // requestLayout makes onMeasure recompute the centring padding for the new text width.
        requestLayout();
    }

    public void setTitle(int stringRes) {
        titleText.setText(stringRes);
        requestLayout();
    }

    //START 时置于导航栏右侧，CENTER 时取消该规则，其余不处理
    public void setTitleGravity(int gravity) {
        // Reuses the title's existing params so its other rules survive. Passing anchor 0 to
        // addRule clears RIGHT_OF. Setting gravity to exactly CENTER is also what turns on the
        // centring padding in onMeasure.
        LayoutParams params = (LayoutParams) titleText.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        switch (gravity) {
            case Gravity.START:
                params.addRule(RelativeLayout.RIGHT_OF, R.id.ll_navigation);
                titleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case Gravity.CENTER:
                params.addRule(RelativeLayout.RIGHT_OF, 0);
                titleText.setGravity(Gravity.CENTER);
                break;
        }
        titleText.setLayoutParams(params);
    }

    public TextView getTvTitle() {
        return titleText;
    }

    public void setBackBtnImageRes(int resId) {
        backButton.setImageResource(resId);
    }

    public void setBackBtnVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    public int getBackBtnVisibility() {
        return backButton.getVisibility();
    }

    public void setActionVisibility(int visibility) {
        actionText.setVisibility(visibility);
    }

    public int getActionVisibility() {
        return actionText.getVisibility();
    }

    public final void setActionButton(CharSequence title, OnClickListener listener) {
        actionText.setText(title);
        actionText.setOnClickListener(listener);
    }

    public void setRedPointVisibility(int visibility) {
        redPointIcon.setVisibility(visibility);
    }

    public int getRedPointVisibility() {
        return redPointIcon.getVisibility();
    }

    public void setMenuPrimaryVisibility(int visibility) {
        // Icon and word change visibility together; the getter reports only the icon's.
        menuPrimaryIcon.setVisibility(visibility);
        menuPrimaryWord.setVisibility(visibility);
    }

    public int getMenuPrimaryVisibility() {
        return menuPrimaryIcon.getVisibility();
    }

    /**
     * Only the icon gets the listener, not the word beside it.
     */
    public final void setMenuPrimaryIcon(int res, OnClickListener listener) {
        menuPrimaryIcon.setImageResource(res);
        menuPrimaryIcon.setOnClickListener(listener);
    }

    public void setMenuMinorVisibility(int visibility) {
        menuMinorIcon.setVisibility(visibility);
        menuMinorWord.setVisibility(visibility);
    }

    public int getMenuMinorVisibility() {
        return menuMinorIcon.getVisibility();
    }

    /**
     * space is in dp; it is converted to px and set as the right margin of both menu icons,
     * skipping any icon without params.
     */
    public void setMenuSpace(int space) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuPrimaryIcon.getLayoutParams();
        if (params != null) {
            params.rightMargin = DensityUtils.dpToPx(space);
            menuPrimaryIcon.setLayoutParams(params);
        }

        params = (LinearLayout.LayoutParams) menuMinorIcon.getLayoutParams();
        if (params != null) {
            params.rightMargin = DensityUtils.dpToPx(space);
            menuMinorIcon.setLayoutParams(params);
        }
    }

    /**
     * hideAnimator is created on first use by hideWithAnimation and reused after that.
     * showAnimator is never assigned in this class and is only cancelled here if running.
     */
    public ObjectAnimator showAnimator, hideAnimator;

    public final void hideWithAnimation() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        // Hides only when the bar is not already above its rest position. From 0, it animates to
        // -50dp over 500 ms; a hide that is already running is left alone.
        if (getTranslationY() >= 0) {
            boolean isNewAnimator = null == hideAnimator;
            if (isNewAnimator) {
                hideAnimator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), -DensityUtils.dpToPx(50));
                hideAnimator.setDuration(500L);
                hideAnimator.start();
            } else if (!hideAnimator.isRunning()) {
                hideAnimator.setFloatValues(getTranslationY(), -DensityUtils.dpToPx(50));
                hideAnimator.start();
            }

            // The listener is attached only when the animator is created, so reuse does not stack
            // listeners. Both end and cancel leave the bar GONE.
            if (isNewAnimator) hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public TextView getTvAction() {
        return actionText;
    }
}
