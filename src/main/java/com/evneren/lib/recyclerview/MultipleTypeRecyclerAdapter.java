/*
 * Picks a binder for each item by its runtime class, using the types registered with register.
 * getItemViewType asks that binder for a layout resource id and gives each (binder, layout) pair
 * its own small view-type number, recorded in viewTypes. onCreateViewHolder turns the number back
 * into the pair, inflates the layout and lets the binder build the holder. Binding stores the item
 * on the holder, tags the item view with the holder and routes its clicks back to the binder's
 * listener.
 */
package com.evneren.lib.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.lib.exception.SimpleRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * 一种 View 类型对应一种数据类型接口类。
 * 所有 View 类型都必须提前注册。
 * 适合不固定条目类型。
 */
public class MultipleTypeRecyclerAdapter extends RecyclerAdapter<BasicViewHolder> implements View.OnClickListener {
    /**
     * Values are ItemBinder or GroupItemBinder instances keyed by exact class. An item whose class
     * is a subclass of a registered type is not found.
     */
    private final Map<Class, Object> typeToBinder = new HashMap<>();

    private final List<ViewTypeInfo> viewTypes = new ArrayList<>();
    /**
     * View-type numbers start at 1 and are handed out in the order pairs are first seen.
     */
    private final AtomicInteger nextViewType = new AtomicInteger(1);

    private ClassResolver classResolver;

    /**
     * This is the only way to construct the adapter; it starts with empty item groups.
     */
    public static MultipleTypeRecyclerAdapter create(Context context) {
        return new MultipleTypeRecyclerAdapter(LayoutInflater.from(context), new ItemGroups());
    }

    @Override
    public void onBindViewHolder(BasicViewHolder vh, int position) {
        bindItem(vh, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull BasicViewHolder vh, int position, List<Object> payloads) {
        bindItem(vh, position, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull BasicViewHolder holder) {
        super.onViewRecycled(holder);
        findBinder(holder.data);
    }

    public final <T> MultipleTypeRecyclerAdapter register(ItemBinder<T> binder) {
        // The check runs before put, so on a duplicate the old binder stays registered when this
        // throws.
        if (typeToBinder.containsKey(binder.dataType)) {
            throw new IllegalStateException("Already registered type: " + binder.dataType.getName());
        }
        typeToBinder.put(binder.dataType, binder);
        return this;
    }

    /**
     * Group and single binders share one key space, so the same data type cannot be registered as
     * both.
     */
    public final <T> MultipleTypeRecyclerAdapter register(GroupItemBinder<T> groupBinder) {
        if (typeToBinder.containsKey(groupBinder.dataType)) {
            throw new IllegalStateException("Already registered type: " + groupBinder.dataType.getName());
        }
        typeToBinder.put(groupBinder.dataType, groupBinder);
        return this;
    }

    public interface ClassResolver {
        <T> Class<? super T> resolveClass();
    }

    /**
     * Example: an item using binder A with layout L1 gets 1, and one using binder B with L2 gets
     * 2. A later A item with L1 reuses 1. Binders are matched by identity, not equality.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        ItemBinder binder = findBinder(item);

        int layoutResId = binder.getViewType(item);
        ViewTypeInfo viewType = findViewTypeInfo(binder, layoutResId);

        if (viewType == null) {
            synchronized (this) {
                viewType = findViewTypeInfo(binder, layoutResId);
                if (viewType == null) {
                    viewType = new ViewTypeInfo(binder, layoutResId, nextViewType.getAndIncrement());
                    viewTypes.add(viewType);
                }
            }
        }

        return viewType.viewType;
    }

    // binder 创建在 adapter 之后，需要在 binder 创建完成后调用 adapter.notifyDataSetChanged
    private MultipleTypeRecyclerAdapter(LayoutInflater inflater, ItemGroups items) {
        super(inflater, items);
    }

    /**
     * setData runs first so that holder.data matches what onClick later reads. The tag and
     * listener are set again on every bind because holders are reused across positions.
     */
    private void bindItem(BasicViewHolder vh, int position, List<Object> payloads) {
        Object item = getItem(position);
        vh.setData(item);

        vh.itemView.setTag(ResourceIds.Id._id_tag_holder, vh);
        vh.itemView.setOnClickListener(this);

        ItemBinder binder = findBinder(item);
        binder.bind(vh, item, position, payloads);
    }

    @Override
    public void onClick(View view) {
        // The holder is fetched from the tag written in bindItem.
        BasicViewHolder vh = (BasicViewHolder) view.getTag(ResourceIds.Id._id_tag_holder);
        if (vh != null && vh.data != null) {
            int pos = vh.getLayoutPosition();
            // A holder whose item has been removed reports NO_POSITION, and the click is dropped.
            // Otherwise the position is flat across headers, contents and footers.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Object item = vh.data;
            ItemBinder binder = findBinder(item);
            binder.notifyItemClick(item, pos);
        }
    }

    /**
     * When classResolver is set, its class replaces the item's runtime class for every lookup. An
     * unregistered class throws SimpleRuntimeException. A group binder delegates to its sub-binder
     * and throws if that is null.
     */
    private <T> ItemBinder<? super T> findBinder(T item) {
        Class<?> cls = classResolver != null ? classResolver.resolveClass() : item.getClass();

        Object adapterItem = typeToBinder.get(cls);
        if (adapterItem == null) {
            throw new SimpleRuntimeException("Unsupported type: " + item.getClass().getName());
        }

        if (adapterItem instanceof GroupItemBinder) {
            @SuppressWarnings("unchecked")
            GroupItemBinder<T> binderGroup = (GroupItemBinder<T>) adapterItem;
            ItemBinder<? super T> binder = binderGroup.getBinder(item);
            if (binder == null) {
                throw new SimpleRuntimeException("Unsupported sub type: " + item.getClass().getName() + " group: " + binderGroup.getClass());
            }
            return binder;
        }

        @SuppressWarnings("unchecked")
        ItemBinder<? super T> binder = (ItemBinder) adapterItem;
        return binder;
    }

    /**
     * Linear scan comparing the binder by reference and the layout id by value.
     */
    private ViewTypeInfo findViewTypeInfo(ItemBinder handle, int layoutResId) {
        for (ViewTypeInfo info : viewTypes) {
            if (info.binder == handle && info.layoutResId == layoutResId) {
                return info;
            }
        }
        return null;
    }

    /**
     * Only view types produced by getItemViewType on this adapter are known; any other throws. The
     * binder sees the inflated view in onViewCreated before it builds the holder.
     */
    @NonNull
    @Override
    public BasicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewTypeInfo viewTypeInfo = null;
        for (ViewTypeInfo typeInfo : viewTypes) {
            if (typeInfo.viewType == viewType) {
                viewTypeInfo = typeInfo;
                break;
            }
        }
        if (viewTypeInfo == null) {
            throw new IllegalStateException("You should calling #notifyDataSetChanged()");
        }
        View itemView = inflater.inflate(viewTypeInfo.layoutResId, parent, false);
        viewTypeInfo.binder.onViewCreated(itemView);
        return viewTypeInfo.binder.createViewHolder(itemView);
    }

    /**
     * Immutable record tying one binder and layout resource id to its view-type number.
     */
    static final class ViewTypeInfo {
        final ItemBinder binder;
        final int layoutResId;
        final int viewType;

        ViewTypeInfo(ItemBinder binder, int layoutResId, int viewType) {
            this.binder = binder;
            this.layoutResId = layoutResId;
            this.viewType = viewType;
        }

        @Override
        public String toString() {
            return "ViewTypeBean{" +
                    "adapterItem=" + binder +
                    ", layoutResId=" + layoutResId +
                    ", viewType=" + viewType +
                    '}';
        }
    }
}
