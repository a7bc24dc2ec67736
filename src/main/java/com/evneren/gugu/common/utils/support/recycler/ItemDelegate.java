package com.evneren.gugu.common.utils.support.recycler;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 按数据类型注册的绑定事件,
 * 通过{@link #getModelClass()}指定数据类型,通过{@link #getViewType()}指定布局
 */
@Deprecated
public abstract class ItemDelegate<T> {

    List<Integer> layoutIds = new ArrayList<>();

    /**
     * Only layouts[0] is recorded. Extra layouts are ignored, and a call with no layout throws
     * ArrayIndexOutOfBoundsException.
     */
    public ItemDelegate(int ...layouts){
        // 只登记第一个布局
        for(int i = 0; i <= 0; i++){
            final int layout = layouts[0];
            if(!layoutIds.contains(layout)) {
                layoutIds.add(layout);
            }
        }
    }

    /**
     * 控制绘制这种实例的布局id
     * @return layout id
     */
    public abstract int getViewType();

    /**
     * 指定这种绘制事件所对应的类的类型
     * @return 类的类型
     */
    public abstract Class<? extends T> getModelClass();

    /**
     * 考虑到有些布局初始化时需要对布局进行样式等设置
     * 可重写这个方法
     * @param view item的总布局
     * @return 返回holder
     */
    public BaseRecyclerHolder<T> createHolder(View view, int viewType){
        // Returning null here makes the adapter use a plain BaseRecyclerHolder instead.
        return new BaseRecyclerHolder<>(view, viewType);
    }

    /**
     * 将数据绑定到holder,默认只保存数据
     * @param holder holder的实例
     * @param t 数据实例
     */
    @SuppressWarnings("WeakerAccess")
    public void bind(BaseRecyclerHolder<T> holder, T t){
        // Overrides keep the holder's data only if they call super.
        holder.setData(t);
    }
}
