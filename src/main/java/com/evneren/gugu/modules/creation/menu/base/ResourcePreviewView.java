/*
 * Shows a list of resources one page at a time in a pager, with left and right buttons that step
 * between pages. setResources loads the adapter and resets to the first page. The page listener
 * and onClick keep the buttons' selected states and the switch listener in step with the current
 * page, and getCurrentSelected reads the adapter item at the current index. The inherited
 * View.setVisibility fulfils the contract's setVisibility.
 */
package com.evneren.gugu.modules.creation.menu.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evneren.gugu.data.R;
import com.evneren.gugu.data.model.menu.ResourceInfoAtom;
import com.evneren.gugu.modules.creation.menu.adapters.ResourcePreviewAdapter;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;

import java.util.List;

public class ResourcePreviewView extends FrameLayout implements View.OnClickListener, ResourcePreviewContract {
    private ResourcePreviewAdapter adapter;
    private ViewPager viewPager;
    private View btnLeft;
    private View btnRight;
    private TextView submit;
    private TextView description;
    private OnSwitchSelectedListener switchListener;

    public ResourcePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_creation_menu_preview_resource, this);
        // In the layout editor only the layout is inflated and every field stays null, so no other
        // method may be called there.
        if (!isInEditMode()) {
            btnLeft = findViewById(R.id.iv_left);
            btnRight = findViewById(R.id.iv_right);
            viewPager = (ViewPager) findViewById(R.id.vp_preview);
            adapter = new ResourcePreviewAdapter((byte) 0);
            adapter.aspectRatio = 1.0F;
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public final void onPageSelected(int position) {
                    // Selected marks the button at the matching end: the left one on the first
                    // page, the right one on the last.
                    btnLeft.setSelected(position == 0);
                    btnRight.setSelected(position == adapter.getCount() - 1);
                }
            });
            btnLeft.setOnClickListener(this);
            btnRight.setOnClickListener(this);
            // Once laid out, cap the pager height so it fits on the screen
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    // Zero height means the pager has not been laid out yet, so the listener stays
                    // registered until a real height arrives and then removes itself, making the
                    // cap a one-time check.
                    if (viewPager.getHeight() > 0) {
                        // Example: with a 2000 px screen height and the dimension resolving to 600
                        // px the cap is 1400, so a 1500 px pager drops to 1400 while a 1200 px one
                        // is left alone.
                        int maxHeight = ScreenMetrics.getScreenHeight() - DimenUtils.getDimensionPixelSize(R.dimen.cm_px_660);
                        if (viewPager.getHeight() > maxHeight) {
                            viewPager.getLayoutParams().height = maxHeight;
                        }
                        viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
            description = (TextView) findViewById(R.id.tv_description);
            submit = (TextView) findViewById(R.id.tv_submit);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_left) {
            // The index is clamped at 0, and the listener runs after the move, so
            // getCurrentSelected already returns the new page's item.
            viewPager.setCurrentItem(Math.max(viewPager.getCurrentItem() - 1, 0));
            if (switchListener != null) {
                switchListener.onSwitch(getCurrentSelected());
            }
        } else if (id == R.id.iv_right) {
            viewPager.setCurrentItem(Math.min(viewPager.getCurrentItem() + 1, adapter.getCount()));
            if (switchListener != null) {
                switchListener.onSwitch(getCurrentSelected());
            }
        }
    }

    /**
     * Replaces the adapter's items and jumps back to page 0; with one item or none, both buttons
     * become invisible but keep their space.
     */
    public final void setResources(List<ResourceInfoAtom> resources) {
        adapter.setItems(resources);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        if (resources.size() > 1) {
            btnLeft.setVisibility(VISIBLE);
            btnRight.setVisibility(VISIBLE);
        } else {
            btnLeft.setVisibility(INVISIBLE);
            btnRight.setVisibility(INVISIBLE);
        }
        // Set directly because the pager has just been put on page 0, where the left button is at
        // its end.
        btnLeft.setSelected(true);
        btnRight.setSelected(false);
    }

    @Override
    public ResourceInfoAtom getCurrentSelected() {
        return (ResourceInfoAtom) adapter.getItem(viewPager.getCurrentItem());
    }

    public View getBtnLeftView() {
        return btnLeft;
    }

    public View getBtnRightView() {
        return btnRight;
    }

    @Override
    public TextView getSubmitView() {
        return submit;
    }

    @Override
    public TextView getDescriptionView() {
        return description;
    }

    public void setOnSwitchSelectedListener(OnSwitchSelectedListener switchListener) {
        this.switchListener = switchListener;
    }
}
