/*
 * Preview panel that pages through a list of ResourceInfoAtom with a ViewPager and left and right
 * arrow buttons, exposing the description text and submit button through ResourcePreviewContract.
 * setResources loads the adapter and resets to the first page; arrow clicks move one page and
 * report the new current item to the switch listener; page changes update the arrows' selected
 * state to mark the ends. A one-shot layout listener caps the pager height against the screen
 * height.
 */
package com.evneren.gugu.modules.creation.menu.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evneren.gugu.component.ui.CMButton;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.model.menu.ResourceInfoAtom;
import com.evneren.gugu.modules.creation.menu.adapters.ResourcePreviewAdapter;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;

import java.util.List;

public class ResourceBgPreviewView extends FrameLayout implements View.OnClickListener, ResourcePreviewContract {
    private ResourcePreviewAdapter adapter;
    private ViewPager viewPager;
    private OnSwitchSelectedListener switchListener;
    private View btnLeft;
    private View btnRight;
    private TextView descriptionView;
    private CMButton submitButton;

    public ResourceBgPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.editor_comic_menu_operation_view_choose_resource, this);
        // In the layout editor only the layout is inflated and the fields stay null, so the other
        // methods expect a runtime instance.
        if (!isInEditMode()) {
            btnLeft = findViewById(R.id.iv_left);
            btnRight = findViewById(R.id.iv_right);
            viewPager = (ViewPager) findViewById(R.id.vp_preview);
            adapter = new ResourcePreviewAdapter();
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Selected marks an end: left at page 0, right at the last page; with 3 items,
                    // page 2 selects only the right arrow.
                    btnLeft.setSelected(position == 0);
                    btnRight.setSelected(position == adapter.getCount() - 1);
                }
            });
            btnLeft.setOnClickListener(this);
            btnRight.setOnClickListener(this);
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Waits for the first pass with a real height, then removes itself so the cap
                    // is checked only once.
                    if (viewPager.getHeight() > 0) {
                        // Allowed height is the screen height minus the cm_px_660 dimension; a
                        // taller pager gets that height and a new layout pass.
                        int maxHeight = ScreenMetrics.getScreenHeight() - DimenUtils.getDimensionPixelSize(R.dimen.cm_px_660);
                        if (viewPager.getHeight() > maxHeight) {
                            viewPager.getLayoutParams().height = maxHeight;
                            viewPager.requestLayout();
                        }
                        viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
            descriptionView = (TextView) findViewById(R.id.tv_description);
            submitButton = (CMButton) findViewById(R.id.tv_submit);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            // Clamped at 0, so pressing left on the first page stays there but still notifies the
            // listener.
            int newIndex = Math.max(viewPager.getCurrentItem() - 1, 0);
            viewPager.setCurrentItem(newIndex);
            if (switchListener != null) {
                switchListener.onSwitch(getCurrentSelected());
            }
        } else if (v.getId() == R.id.iv_right) {
            int newIndex = Math.min(viewPager.getCurrentItem() + 1, adapter.getCount());
            viewPager.setCurrentItem(newIndex);
            if (switchListener != null) {
                switchListener.onSwitch(getCurrentSelected());
            }
        }
    }

    public void setOnSwitchSelectedListener(OnSwitchSelectedListener switchSelectedListener) {
        this.switchListener = switchSelectedListener;
    }

    public void setResources(List<ResourceInfoAtom> resources) {
        adapter.setItems(resources);
        adapter.notifyDataSetChanged();
        // The pager returns to page 0 after new items, and the arrows are reset to match: left
        // selected as the start, right cleared.
        viewPager.setCurrentItem(0);
        // With one or no items the arrows become INVISIBLE rather than GONE, keeping their space
        // in the layout.
        if (resources.size() > 1) {
            btnLeft.setVisibility(VISIBLE);
            btnRight.setVisibility(VISIBLE);
        } else {
            btnLeft.setVisibility(INVISIBLE);
            btnRight.setVisibility(INVISIBLE);
        }
        btnLeft.setSelected(true);
        btnRight.setSelected(false);
    }

    @Override
    public ResourceInfoAtom getCurrentSelected() {
        // Reads the adapter item at the pager's current index, so it reflects the page after any
        // setCurrentItem call.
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
        return submitButton;
    }

    @Override
    public TextView getDescriptionView() {
        return descriptionView;
    }
}
