/*
 * A banner built from a horizontal RecyclerView of full-size images, with a BannerIndicatorView
 * overlaid at the bottom. With more than one item from the BannerDataProvider, the adapter reports
 * Integer.MAX_VALUE positions and maps each back with position % count, so paging can go on
 * indefinitely. Auto-scroll is a delayed message on a main-thread Handler. scheduleAutoScroll
 * posts it only while the view is attached, enabled and holding more than one item, and attach,
 * detach, data changes and HomeTabState events from EventBus schedule or cancel it.
 */
package com.evneren.lib.app.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.modules.home.tabstate.HomeTabState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerView extends ConstraintLayout {

    private BannerAdapter adapter;
    private BannerIndicatorView indicatorView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private boolean autoScroll;
    private long autoScrollTimeInterval;

    /**
     * Set in onAttachedToWindow and cleared on detach; scheduleAutoScroll posts nothing while it
     * is false.
     */
    private boolean attached;

    private BannerScrolledListener onBannerScrolledListener;
    BannerDataProvider bannerDataProvider;

    /**
     * Bound to the main looper, so scheduled messages are handled on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only if not already registered, so a repeated attach does not register twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        attached = true;
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes any pending scroll message so nothing fires while detached.
        cancelAutoScroll();
    }

    private String where;

    public void setWhere(String where){
        this.where = where;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerEvent(HomeTabState event){
        // Without a where tag the banner ignores tab events; otherwise only an event whose title
        // equals it starts or stops auto-scroll.
        if(where == null){
            return;
        }
        if(where.equals(event.title)){
            if(event.checked){
                scheduleAutoScroll();
            }else{
                cancelAutoScroll();
            }
        }
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager fills the banner (its height follows setBannerRadio); the dots sit centred at
        // the bottom and take their biv_ attributes from the banner's own.
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BannerAdapter();
        recyclerView.setAdapter(adapter);
        LayoutParams recyclerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        recyclerParams.topToTop = recyclerParams.bottomToBottom = LayoutParams.PARENT_ID;
        addView(recyclerView, recyclerParams);
        indicatorView = new BannerIndicatorView(context, attrs);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.bottomToBottom = indicatorParams.startToStart = indicatorParams.endToEnd = LayoutParams.PARENT_ID;
        addView(indicatorView, indicatorParams);
    }

    private boolean bannerItemClickable;

    @SuppressWarnings("unchecked")
    final class BannerAdapter extends RecyclerView.Adapter<BannerViewHolder> {

        @Override
        public final BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Each page fills the recycler, and CENTER_CROP fills it without distortion by
            // cropping the overflow.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

        @Override
        public final void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            if (bannerDataProvider != null) {
                // Maps the virtual position to a data index; for example, position 7 with 3 items
                // gives 1. getItemCount returns 0 for an empty provider, so no position is bound
                // then.
                final int dataPosition = position % bannerDataProvider.getCount();
                Object item = bannerDataProvider.getItem();
                final BannerDataProvider provider = bannerDataProvider;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerDataProvider != null) {
                        }
                    }
                });
                // Called after setOnClickListener, which itself makes the view clickable, so this
                // flag decides the final state.
                imageView.setClickable(bannerItemClickable);
            }
        }

        @Override
        public final int getItemCount() {
            if (bannerDataProvider != null && bannerDataProvider.getCount() > 0) {
                // A single item gives exactly one page, so it cannot be swiped; an empty or
                // missing provider gives none.
                return bannerDataProvider.getCount() > 1 ? Integer.MAX_VALUE : 1;
            } else {
                return 0;
            }
        }

        @Override
        public final void onViewRecycled(@NonNull BannerViewHolder holder) {
            if (bannerDataProvider != null) {
            }
        }
    }

    final class BannerViewHolder extends RecyclerView.ViewHolder {
        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface BannerDataProvider<T> {
        int getCount();

        T getItem();
    }

    public interface BannerScrolledListener {
    }

    public BannerScrolledListener getOnBannerScrolledListener() {
        return onBannerScrolledListener;
    }

    public void setOnBannerScrolledListener(BannerScrolledListener onBannerScrolledListener) {
        this.onBannerScrolledListener = onBannerScrolledListener;
    }

    public BannerDataProvider getBannerDataProvider() {
        return bannerDataProvider;
    }

    public void setBannerDataProvider(BannerDataProvider bannerDataProvider) {
        // Pending scroll is cancelled before the data changes and rescheduled at the end with the
        // new count.
        cancelAutoScroll();
        this.bannerDataProvider = bannerDataProvider;
        adapter.notifyDataSetChanged();
        if (this.bannerDataProvider != null) {
            indicatorView.setCount(this.bannerDataProvider.getCount());
        }

        if (this.bannerDataProvider != null && this.bannerDataProvider.getCount() > 0) {
            // Returns -1 before any page is laid out, and the indicator index is then left as it
            // was.
            int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (findFirstVisibleItemPosition != -1) {
                // For example, first visible position 10 with 4 items gives index 2.
                int position = findFirstVisibleItemPosition % this.bannerDataProvider.getCount();
                if (onBannerScrolledListener != null) {
                    indicatorView.getIndex();
                }
                indicatorView.setIndex(position);
            }
        }
        scheduleAutoScroll();
    }

    public void setAutoScroll(boolean autoScroll) {
        // Takes effect at once through scheduleAutoScroll, which also clears any pending message.
        this.autoScroll = autoScroll;
        scheduleAutoScroll();
    }

    private void scheduleAutoScroll() {
        // Clearing first keeps at most one scroll message pending, however often this is called.
        handler.removeMessages(0);
        if (!attached) return;
        if (autoScroll && bannerDataProvider != null && bannerDataProvider.getCount() > 1) {
            // The interval is 0 until setAutoScrollTimeInterval is called, which means no delay.
            handler.sendEmptyMessageDelayed(0, autoScrollTimeInterval);
        }
    }

    private void cancelAutoScroll() {
        handler.removeMessages(0);
    }

    public long getAutoScrollTimeInterval() {
        return autoScrollTimeInterval;
    }

    public void setAutoScrollTimeInterval(long autoScrollTimeInterval) {
        // Only stored; a pending message keeps its old delay until the next scheduleAutoScroll.
        this.autoScrollTimeInterval = autoScrollTimeInterval;
    }

    public void setBannerRadio(String radio) {
        LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
        // A ratio string such as 16:9 sizes the recycler from its width, since its height is 0
        // (match constraint).
        layoutParams.dimensionRatio = radio;
        recyclerView.setLayoutParams(layoutParams);
    }

    public void setBannerItemClickable(boolean clickable) {
        // Applies to pages bound after this call; pages already on screen keep their clickable
        // state until rebound.
        bannerItemClickable = clickable;
    }
}
