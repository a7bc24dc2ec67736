/*
 * Pager preview for normal movie resources using a MovieNormalResourcePreviewAdapter of
 * ResourceAtom items, with arrow buttons that step pages and notify a switch listener. It inflates
 * the same layout as the movie background preview but makes the pager square once its height is
 * known, and binds the submit view as a CMButton. The current page is exposed to the contract as a
 * newly built ResourceInfoAtom.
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
import com.evneren.gugu.data.model.menu.ResourceAtom;
import com.evneren.gugu.data.model.menu.ResourceInfoAtom;
import com.evneren.gugu.module.movie.menu.adapters.MovieNormalResourcePreviewAdapter;

public class ResourceMovieNormalPreviewView extends FrameLayout implements View.OnClickListener, ResourcePreviewContract {
    public MovieNormalResourcePreviewAdapter adapter;
    public ViewPager viewPager;
    private OnSwitchSelectedListener switchListener;
    public View btnLeft;
    public View btnRight;
    private TextView descriptionView;
    private CMButton submitButton;

    public ResourceMovieNormalPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_creation_menu_preview_resource_bg, this);
        // Views and listeners exist only outside edit mode, so the methods that touch these fields
        // expect a runtime instance.
        if (!isInEditMode()) {
            btnLeft = findViewById(R.id.iv_left);
            btnRight = findViewById(R.id.iv_right);
            viewPager = (ViewPager) findViewById(R.id.vp_preview);
            adapter = new MovieNormalResourcePreviewAdapter();
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Marks the ends: page 0 selects left, the last index selects right; with one
                    // item both are selected.
                    btnLeft.setSelected(position == 0);
                    btnRight.setSelected(position == adapter.getCount() - 1);
                }
            });
            btnLeft.setOnClickListener(this);
            btnRight.setOnClickListener(this);
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Skips passes with zero height, then sets the width equal to the height, so
                    // 420 px tall gives 420 px wide, and unregisters.
                    if (viewPager.getHeight() > 0) {
                        viewPager.getLayoutParams().width = viewPager.getHeight();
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
            // Never below 0; a left click on page 0 re-sends the same item to the listener.
            int newIndex = Math.max(viewPager.getCurrentItem() - 1, 0);
            viewPager.setCurrentItem(newIndex);
            if (switchListener != null) {
                // The listener gets the item after the page change, read back through
                // getCurrentSelected.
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

    @Override
    public ResourceInfoAtom getCurrentSelected() {
        // Converts the ResourceAtom at the current index into a new ResourceInfoAtom, copying id,
        // name and filename, with blockSize fixed at 1.
        ResourceAtom atom = (ResourceAtom) adapter.getItem(viewPager.getCurrentItem());
        ResourceInfoAtom infoAtom = new ResourceInfoAtom();
        infoAtom.id = atom.id;
        infoAtom.name = atom.name;
        infoAtom.fileName = atom.filename;
        infoAtom.blockSize = 1;
        return infoAtom;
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

    /**
     * A single listener slot; null disables the switch callbacks.
     */
    public void setOnSwitchSelectedListener(OnSwitchSelectedListener switchSelectedListener) {
        this.switchListener = switchSelectedListener;
    }

}
