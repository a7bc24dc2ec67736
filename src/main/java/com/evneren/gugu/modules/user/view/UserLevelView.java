/*
 * Shows a user's level number beside a phase icon, with text colour, background fill and a 1dp
 * stroke chosen from per-phase tables. The constructor reads the initial phase and level from XML
 * and applies them; setUserLevel reapplies them from a UserLevel. applyLevel clamps the phase into
 * the tables' range but keeps the raw values for the getters.
 */
package com.evneren.gugu.modules.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneren.gugu.data.R;
import com.evneren.gugu.data.model.user.UserLevel;

/**
 * 用户等级标志
 */
public class UserLevelView extends FrameLayout {
    /**
     * Parallel tables of eight entries, indexed by the clamped phase minus 1; they must stay the
     * same length because only the background table's length bounds the index.
     */
    private static final int[] levelIcons = new int[]{R.drawable.ic_level_1, R.drawable.ic_level_2, R.drawable.ic_level_3, R.drawable.ic_level_4, R.drawable.ic_level_5, R.drawable.ic_level_6, R.drawable.ic_level_7, R.drawable.ic_level_8};
    private static final int[] levelBackgroundColors = new int[]{R.color.user_level_bg_1,
            R.color.user_level_bg_2,
            R.color.user_level_bg_3,
            R.color.user_level_bg_4,
            R.color.user_level_bg_5,
            R.color.user_level_bg_6,
            R.color.user_level_bg_7,
            R.color.user_level_bg_8};
    private static final int[] levelColors = new int[]{R.color.user_level_1,
            R.color.user_level_2,
            R.color.user_level_3,
            R.color.user_level_4,
            R.color.user_level_5,
            R.color.user_level_6,
            R.color.user_level_7,
            R.color.user_level_8};
    private ImageView levelIcon;
    private TextView levelText;
    private int phase;
    private int level;
    private boolean useBigIcon;
    private int strokeWidth;
    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.v_user_level, this);
        levelIcon = findViewById(R.id.iv_level);
        levelText = findViewById(R.id.tv_level);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserLevelView, 0, 0);

        phase = a.getInt(R.styleable.UserLevelView_userPhase, 0);
        level = a.getInt(R.styleable.UserLevelView_userLevel, 0);
        useBigIcon = a.getBoolean(R.styleable.UserLevelView_useBigIcon, false);

        a.recycle();

        this.useBigIcon = useBigIcon;

        // One dp rounded to whole pixels, e.g. density 2.75 gives (int) 3.25 = 3; it must be set
        // before applyLevel below or the first stroke would be 0 wide.
        strokeWidth = (int)(getResources().getDisplayMetrics().density * 1 + 0.5f);

        applyLevel(phase, level);

    }

    public final UserLevelView setUserLevel(UserLevel userLevel) {
        // A null level shows "0" in phase-1 colours.
        return userLevel != null ? applyLevel(userLevel.getPhase(), userLevel.getTotalLevel())
                : applyLevel(0, 0);
    }

    private UserLevelView applyLevel(int phase, int level) {
        // Raw values are stored before clamping, so getPhase can return 0 or a value above 8.
        this.phase = phase;
        this.level = level;
        levelText.setText(String.valueOf(level));
        // Example: phase 0 uses index 0, and phase 12 is capped to 8 and uses index 7.
        if(phase <= 0){
            phase = 1;
        }else{
            if(phase > levelBackgroundColors.length){
                phase = levelBackgroundColors.length;
            }
        }
        final int backgroundColor = getResources().getColor(levelBackgroundColors[phase - 1]);
        final int foregroundColor = getResources().getColor(levelColors[phase - 1]);
        levelText.setTextColor(foregroundColor);
        // mutate keeps the colour change from reaching other views that share this background
        // drawable; the cast requires the text background to be a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) levelText.getBackground().mutate();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setStroke(strokeWidth, foregroundColor);
        levelIcon.setImageResource(levelIcons[phase - 1]);
        return this;
    }

    public int getPhase() {
        return phase;
    }

    public int getLevel() {
        return level;
    }
}
