package com.evneren.gugu.common.utils.support.recycler;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>带有findViewById缓存的{@link RecyclerView.ViewHolder},对布局中的控件进行缓存复用</p>
 *
 * @param <T> 期望绑定的数据类型
 */
@Deprecated
public class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder{

    private SparseArray<View> views = new SparseArray<>();
    private T data;
    private int viewType;

    public BaseRecyclerHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    /**
     * 特意实现的findViewById缓存机制,因此禁掉继承
     * @param id 查找的id
     * @param <V> 确定类型
     * @return 返回缓存的实例或实时find后放入缓存
     */
    public final <V extends View> V findView(int id){
        // Each id is looked up once per holder. A null result is not cached, so a missing id is
        // searched again on every call.
        View view = views.get(id);
        if(view == null)views.put(id, view = itemView.findViewById(id));
        // Unchecked cast: a mismatched V fails with ClassCastException at the caller.
        return (V)view;
    }

    /**
     * 保存绑定的数据,通常在{@link ItemDelegate#bind(BaseRecyclerHolder, Object)}中调用
     * @param data 绑定的数据
     */
    public void setData(T data){
        this.data = data;
    }
}
