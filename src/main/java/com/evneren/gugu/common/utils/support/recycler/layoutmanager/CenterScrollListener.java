/*
 * Snaps a ViewPagerLayoutManager list to the nearest item center when scrolling stops, and reports
 * the selected page once it is centered. An idle state with the item off center starts a
 * correcting smooth scroll and sets snapPending. The idle state that ends that scroll then fires
 * notifyPageSelected, while any new drag or settle clears the flag.
 */
package com.evneren.gugu.common.utils.support.recycler.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
    /**
     * 标识rv是否时惯性滑动中处于自动回弹状态
     */
    private boolean snapPending = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //当前rv的布局管理
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        //非目标管理器，标记为回弹中后直接返回
        if (!(layoutManager instanceof  ViewPagerLayoutManager)){
            // Any other layout manager only sets the flag; no snap is done.
            snapPending=true;
            return;
        }
        //转换滑动管理器
        ViewPagerLayoutManager viewPagerLayoutManager = (ViewPagerLayoutManager) layoutManager;
        ViewPagerLayoutManager.PageSelectedListener selectedListener = viewPagerLayoutManager.pageSelectedListener;
        if (newState==RecyclerView.SCROLL_STATE_IDLE){
            //惯性回弹中
            if (snapPending){
                if (selectedListener!=null){
                    viewPagerLayoutManager.notifyPageSelected();
                }
                snapPending=false;
                return;
            }
            //计算到达最近一项中心所需的位移
            int scroll = viewPagerLayoutManager.getOffsetToCenter();
            if (scroll!=0){
                if (viewPagerLayoutManager.canScrollVertically()){
                    recyclerView.smoothScrollBy(0,scroll);
                }else {
                    recyclerView.smoothScrollBy(scroll,0);
                }
                // Set after smoothScrollBy, so a SETTLING callback raised as that scroll starts,
                // which clears the flag, does not undo it.
                snapPending=true;
            }else {
                if (selectedListener!=null){
                    viewPagerLayoutManager.notifyPageSelected();
                }
                snapPending=false;
            }
        }else if (newState==RecyclerView.SCROLL_STATE_DRAGGING||newState==RecyclerView.SCROLL_STATE_SETTLING){
            snapPending=false;
        }
    }
}
