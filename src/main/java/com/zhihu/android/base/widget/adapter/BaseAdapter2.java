/*
 * Keeps every row in one list and registers the TabItems once, in the constructor, keyed by view
 * type. When RecyclerView asks for a holder, the row's type selects a TabItem. Its layout is
 * inflated and its holder class is built by reflection from a constructor that takes a View. Each
 * holder gets a back reference to the adapter, so clicks reach the one shared listener. Every
 * mutating method changes the list first and then sends the matching notify call, so positions in
 * the notification match the list.
 */
package com.zhihu.android.base.widget.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter of typed rows: each AdapterItem carries a view type and its data, and the TabItem of
 * that type names the layout and the ItemViewHolder class that show it. Subclasses list their
 * TabItems in createTabItems.
 */
public abstract class BaseAdapter2 extends RecyclerView.Adapter<BaseAdapter2.ItemViewHolder> {

    /** One view type: its number, layout and holder class. */
    public static class TabItem {
        /**
         * This is the key in tabItems. If two TabItems share a type, the one put later replaces
         * the earlier.
         */
        private final int type;
        private final int layoutId;
        /**
         * The class must declare a constructor taking exactly one View. That constructor need not
         * be public, because onCreateViewHolder makes it accessible.
         */
        private final Class<? extends ItemViewHolder> holderClass;

        public TabItem(int type, int layoutId, Class<? extends ItemViewHolder> holderClass) {
            this.type = type;
            this.layoutId = layoutId;
            this.holderClass = holderClass;
        }

        public int getViewType() {
            return type;
        }

        public Class<? extends ItemViewHolder> getHolderClass() {
            return holderClass;
        }
    }

    /** One row: its view type and data. */
    public static class AdapterItem<T> {
        private final int type;
        private final T data;

        public AdapterItem(int type, T data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public T getData() {
            return data;
        }
    }

    public interface ItemClickListener<T> {
        /** A tap on the row itself. */
        default void onItemClick(View view, ItemViewHolder<T> viewHolder) {
        }

        /** A tap on a view inside the row that the holder listens to. */
        default void onItemChildClick(View view, ItemViewHolder<T> viewHolder) {
        }
    }

    public interface ItemBindCallback {
        void onBind(ItemViewHolder viewHolder, int position);
    }

    /**
     * onClick runs only for views on which the holder has been set as click listener; nothing in
     * this class does that registering itself.
     */
    public static class ItemViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected T data;
        /**
         * This is set only by onCreateViewHolder. For a holder built any other way it stays null,
         * and onClick ignores every tap.
         */
        protected BaseAdapter2 adapter;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        protected void bindData(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public Resources getResources() {
            return itemView.getResources();
        }

        public void onViewAttached() {
        }

        public void onViewDetached() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onClick(View v) {
            // Taps are dropped silently when the holder has no adapter or no listener has been
            // set.
            if (adapter == null || adapter.itemClickListener == null) {
                return;
            }
            // A tap on the root itemView counts as a row tap, and any other view the holder
            // listens to counts as a child tap.
            if (v == itemView) {
                adapter.itemClickListener.onItemClick(v, this);
            } else {
                adapter.itemClickListener.onItemChildClick(v, this);
            }
        }
    }

    /**
     * getItems returns this live list. Changing it directly sends no notification, so the view may
     * show stale rows until something notifies.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    private final SparseArray<TabItem> tabItems = new SparseArray<>();
    private ItemClickListener itemClickListener;
    private ItemBindCallback itemBindCallback;
    private String attachedInfo;

    /**
     * createTabItems runs from this constructor, before the subclass's own field initializers, so
     * it must not depend on the subclass's fields.
     */
    public BaseAdapter2() {
        for (TabItem tabItem : createTabItems()) {
            tabItems.put(tabItem.type, tabItem);
        }
    }

    public BaseAdapter2(ItemClickListener itemClickListener) {
        // this() runs first, so the tab items are registered before the listener is set.
        this();
        this.itemClickListener = itemClickListener;
    }

    protected abstract List<TabItem> createTabItems();

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemBindCallback(ItemBindCallback itemBindCallback) {
        this.itemBindCallback = itemBindCallback;
    }

    public String getAttachedInfo() {
        return attachedInfo;
    }

    public List<AdapterItem> getItems() {
        return items;
    }

    public AdapterItem getItem(int position) {
        return items.get(position);
    }

    public int getItemType(int position) {
        return items.get(position).getType();
    }

    /**
     * This returns true on an empty list. The scan stops at the first row of the type.
     */
    public boolean lacksItemType(int type) {
        for (AdapterItem item : items) {
            if (item.getType() == type) {
                return false;
            }
        }
        return true;
    }

    /** The position of the first row whose data is the given object, or -1. */
    public int getPositionOfData(Object data) {
        for (int i = 0; i < items.size(); i++) {
            // The comparison is by identity, so an equal but distinct object is not found and -1
            // is returned.
            if (items.get(i).getData() == data) {
                return i;
            }
        }
        return -1;
    }

    public void setItems(List<AdapterItem> newItems) {
        // The copy is taken before clearing so that passing getItems() itself works: otherwise
        // clear would empty the source before addAll read it, leaving no rows.
        List<AdapterItem> copy = new ArrayList<>(newItems);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public void addItems(AdapterItem... newItems) {
        addItemList(Arrays.asList(newItems));
    }

    public void addItemList(List<AdapterItem> newItems) {
        // Inserting at size() appends. For example, with 4 rows the new ones go in at 4, 5 and so
        // on, and a single range insert is sent.
        insertItems(items.size(), newItems);
    }

    public void insertItem(int position, AdapterItem item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void insertItems(int position, List<AdapterItem> newItems) {
        // Later rows shift down by newItems.size(). A position outside 0 to size throws
        // IndexOutOfBoundsException before any notification is sent.
        items.addAll(position, newItems);
        notifyItemRangeInserted(position, newItems.size());
    }

    public void replaceItem(int position, AdapterItem item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void removeItem(AdapterItem item) {
        // indexOf uses equals, and AdapterItem does not override it, so this finds the same
        // instance. Only the first occurrence is removed, and an absent item does nothing.
        int position = items.indexOf(item);
        if (position >= 0) {
            removeItem(position);
        }
    }

    public void clearAllItems() {
        clearItemsFrom(0);
    }

    /** Removes every row from the given position to the end. */
    public void clearItemsFrom(int position) {
        // For example, with 5 rows and position 3, count is 2 and rows 3 and 4 go. A position at
        // or past the end gives a count of 0 or less, and nothing changes.
        int count = items.size() - position;
        if (count > 0) {
            items.subList(position, items.size()).clear();
            notifyItemRangeRemoved(position, count);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A row whose type has no registered TabItem fails here, when its holder is first needed.
        TabItem tabItem = tabItems.get(viewType);
        if (tabItem == null) {
            throw new IllegalStateException("no TabItem for view type " + viewType);
        }
        // The parent is passed so its layout params apply, but with attach false, because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(tabItem.layoutId, parent, false);
        try {
            Constructor<? extends ItemViewHolder> constructor = tabItem.holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            ItemViewHolder holder = constructor.newInstance(view);
            // This back reference lets the holder's onClick reach this adapter's
            // itemClickListener.
            holder.adapter = this;
            return holder;
        } catch (ReflectiveOperationException e) {
            // A missing View constructor, or one that throws, is rethrown unchecked with the class
            // name.
            throw new IllegalStateException("cannot create " + tabItem.holderClass.getName(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The data is bound before the callback runs, so the callback can read holder.getData()
        // for this position.
        holder.bindData(items.get(position).getData());
        if (itemBindCallback != null) {
            itemBindCallback.onBind(holder, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ItemViewHolder holder) {
        holder.onViewAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ItemViewHolder holder) {
        holder.onViewDetached();
    }
}
