/*
 * Drives a RecyclerView from a flat item list by looking up a registered ItemDelegate for each
 * item's exact runtime class. register files each delegate under its model class and under its
 * layout ids. getItemViewType returns the class delegate's view type, and onCreateViewHolder
 * inflates that value as a layout resource and asks the delegate mapped to that layout for a
 * holder. onBindViewHolder then finds the class delegate again to bind the item. Delegates must be
 * registered before items of their class are shown, or the adapter throws
 * IllegalArgumentException.
 */
package com.evneren.gugu.common.utils.support.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.lib.base.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * <p>RecyclerView的构造器,构造一个适配器</p>
 * <P>通过 {@link #register(ItemDelegate)} 添加对应的绑定事件
 * <p>如果需要进行特殊的 {@link RecyclerView.ViewHolder}构造,
 * 则在创建{@link ItemDelegate}时重写{@link ItemDelegate#createHolder(View, int)}方法</p>
 * <p>使用{@link #addItems(List)} 添加数据</p>
 * <p>通过{@link #register(ItemDelegate)}注册多个事件后,可以通过{@link #getItemViewType(int)}方法区分类型</p>
 */
@Deprecated
public class BaseRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Matched with getClass(), so an instance of a subclass does not find the delegate registered
     * for its parent class.
     */
    private ConcurrentMap<Class, ItemDelegate> binderByClass = new ConcurrentHashMap<>();
    /**
     * Maps a layout id to its delegate; only onCreateViewHolder reads it, since the view type it
     * receives is that layout id.
     */
    private ConcurrentMap<Integer, ItemDelegate> binderByLayout = new ConcurrentHashMap<>();

    protected ArrayList items = new ArrayList();

    /**
     * Returns null for any position outside 0 to size minus 1, e.g. position 3 in a 3-item list;
     * subclasses override this to change what binding and view-type lookup see.
     */
    public Object getItem(int position){
        if(0<=position&&position<items.size()){
            return items.get(position);
        }
        return null;
    }

    /**
     * 返回数据大小
     * @return 数据条数
     */
    public final int size(){
        return items.size();
    }

    /**
     * 等价于{@code getItem()}
     * @param position 位置
     * @return 返回指定位置的实例
     */
    public final Object getItemAt(int position){
        if(0<=position&&position<items.size()){
            return items.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a BaseRecyclerHolder, from a delegate or from the
        // fallback, so the cast holds for its own holders.
        BaseRecyclerHolder actualHolder = (BaseRecyclerHolder) holder;
        Object data = getItem(position);
        ItemDelegate delegate = binderByClass.get(data.getClass());
        if(delegate!=null){
            delegate.bind(actualHolder, data);
        }else{
            throw new IllegalArgumentException("Can not found Recycler register for class:"+data.getClass());
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object data = getItem(position);
        ItemDelegate delegate = binderByClass.get(data.getClass());
        if(delegate!=null){
            return delegate.getViewType();
        }
        throw new IllegalArgumentException("Can not found Recycler register for class:"+data.getClass());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 添加事件
     * @param delegate 事件
     */
    @SuppressWarnings("unchecked")
    public final void register(ItemDelegate delegate){
        // A second delegate for the same class or layout replaces the first; the clash is only
        // logged.
        if(binderByClass.containsKey(delegate.getModelClass())){
            AppLog.debug("Warning:override register:"+delegate.getModelClass());
        }
        binderByClass.put(delegate.getModelClass(), delegate);
        List<Integer> layouts = new ArrayList<>();
        layouts.addAll(delegate.layoutIds);
        for(Integer layout:layouts){
            if(binderByLayout.containsKey(layout)){
                AppLog.debug("Warning:override register:layout:"+layout);
            }
            binderByLayout.put(layout, delegate);
        }
    }

    /**
     * 添加数据列表,根据添加顺序按顺序渲染,空数据会被跳过
     * @param data 需要添加的数据
     * @return 返回适配器本身
     */
    public final BaseRecyclerAdapter addItems(List data){
        // Nulls are dropped, so positions count only non-null entries; nothing notifies the
        // RecyclerView here.
        for(Object obj:data){
            if(obj!=null)
                items.add(obj);
        }
        return this;
    }

    /**
     * 创建{@link ItemDelegate#createHolder(View, int)}方法所需要的
     * {@link RecyclerView.ViewHolder}对象
     * @param parent 父布局
     * @param viewType 布局id
     * @return Holder对象
     */
    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is used directly as a layout resource id; parent supplies layout params
        // but the view is not attached.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        ItemDelegate delegate;
        BaseRecyclerHolder holder = null;
        // A delegate returning null from createHolder still gets the plain BaseRecyclerHolder
        // fallback.
        if(binderByLayout.containsKey(viewType)&&
                (delegate = binderByLayout.get(viewType))!=null){
            holder = delegate.createHolder(view, viewType);
        }
        return holder==null?new BaseRecyclerHolder<>(view, viewType):holder;
    }
}
