/*
 * Stores the item it was last bound to: SugarAdapter calls bindData, which saves the item before
 * onBindData runs, so getData() returns the current item both inside onBindData and afterwards.
 * getContext and getRootView both read the inflated root view passed to the constructor.
 */
package com.zhihu.android.sugaradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView holder that SugarAdapter creates from its {@link Layout} and binds to one item
 * of the adapter's list.
 */
public abstract class SugarHolder<T> extends RecyclerView.ViewHolder {

    /** Called once for each holder SugarAdapter creates, before its first bind. */
    public interface OnCreatedCallback<SH extends SugarHolder> {
        void onCreated(SH holder);
    }

    private T data;

    public SugarHolder(View view) {
        super(view);
    }

    public final T getData() {
        return data;
    }

    public final Context getContext() {
        return itemView.getContext();
    }

    public final View getRootView() {
        return itemView;
    }

    /**
     * Package-private, so only code in this package, SugarAdapter, binds data.
     */
    final void bindData(T data) {
        this.data = data;
        onBindData(data);
    }

    protected abstract void onBindData(T data);
}
