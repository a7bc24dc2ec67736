/*
 * Base for per-type item binders. resolveDataType reads the subclass's generic argument, which
 * becomes the key the adapter registers the binder under. getViewType returns the layout to
 * inflate, and createViewHolder and onViewCreated shape the holder. bind then fills it through
 * convert, and notifyItemClick forwards clicks to itemClickListener.
 */
package com.evneren.lib.recyclerview;

import android.view.View;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class ItemBinder<T> {
    final Class<T> dataType;

    public OnItemClickListener<T> itemClickListener;

    public ItemBinder() {
        this.dataType = resolveDataType(getClass());
    }

    /**
     * Walks up the generic superclasses until one is parameterized and takes its first type
     * argument. Gson's $Gson$Types canonicalizes it and reduces it to its raw class, so `extends
     * ItemBinder<List<String>>` yields List.class. The first parameterized superclass reached must
     * be the one whose first argument is the item type.
     */
    static <E> Class<E> resolveDataType(Class cls) {
        Type itemBinderType = cls.getGenericSuperclass();
        while (itemBinderType instanceof Class) {
            if (((Class) itemBinderType).isInstance(cls)) {
                break;
            }
            itemBinderType = ((Class) itemBinderType).getGenericSuperclass();
        }
        ParameterizedType parameterizedType = (ParameterizedType) itemBinderType;
        Type type = parameterizedType.getActualTypeArguments()[0];
        Type canonicalizeType = $Gson$Types.canonicalize(type);
        @SuppressWarnings("unchecked")
        Class<E> canonicalizeClass = (Class<E>) $Gson$Types.getRawType(canonicalizeType);
        if (canonicalizeClass == null) {
            throw new IllegalArgumentException("Unknown type: " + cls);
        }
        return canonicalizeClass;
    }

    protected abstract int getViewType(T item);

    protected BasicViewHolder<T> createViewHolder(View itemView) {
        return new BasicViewHolder<T>(itemView);
    }

    protected void onViewCreated(View itemView) {
        // for override
    }

    /**
     * The default ignores payloads and passes straight to convert. Override it to apply partial
     * updates from payloads.
     */
    public void bind(ViewHolderHelper vh, T item, int position, List<Object> payloads) {
        convert(vh, item, position);
    }

    public abstract void convert(ViewHolderHelper vh, T item, int position);

    protected void notifyItemClick(T item, int position) {
        // The field is read once into a local so the null check and the call see the same
        // listener.
        OnItemClickListener<T> listener = this.itemClickListener;
        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }
}
