/*
 * Presents two answer-list orderings as rows of a list adapter, labelled from string resources,
 * with a check mark on the row that matches the ordering given at construction. getView inflates a
 * fresh row each time and stores it in defaultView or updatedView by position. onClick compares
 * the tapped view against those stored references, moves the check mark, then notifies an optional
 * OrderChangeListener.
 */
package com.zhihu.android.lite.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class AnswerOrderAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Read only by getView to place the initial check. onClick never changes it, so a row rebuilt
     * later shows the check where the constructor put it.
     */
    private boolean orderByUpdated;
    private OrderChangeListener listener;
    /**
     * Newest row inflated for position 0; updatedView holds the same for position 1.
     */
    private View defaultView;
    private View updatedView;

    public AnswerOrderAdapter(Context context, boolean orderByUpdated) {
        this.context = context;
        this.orderByUpdated = orderByUpdated;
    }

    /**
     * Positions 0 and 1 map to the two labels; any other position yields null, which getItem
     * passes on.
     */
    public String getOrderLabel(int position) {
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.text_answer_list_order_by_default);
            case 1:
                return context.getResources().getString(R.string.text_answer_list_order_by_updated);
            default:
                return null;
        }
    }

    public void setOrderListener(OrderChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return getOrderLabel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call replaces the stored row reference and only the
        // newest row for a position reacts in onClick.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_answer_list_order_by, parent, false);
        if (position == 0) {
            defaultView = view;
            defaultView.setOnClickListener(this);
            ((ZHTextView) defaultView.findViewById(R.id.label)).setText(getOrderLabel(0));
            ((ZHImageView) defaultView.findViewById(R.id.check)).setVisibility(orderByUpdated ? View.GONE : View.VISIBLE);
        } else if (position == 1) {
            updatedView = view;
            updatedView.setOnClickListener(this);
            ((ZHTextView) updatedView.findViewById(R.id.label)).setText(getOrderLabel(1));
            ((ZHImageView) updatedView.findViewById(R.id.check)).setVisibility(orderByUpdated ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == defaultView) {
            ((ZHImageView) defaultView.findViewById(R.id.check)).setVisibility(View.VISIBLE);
            // The other row stays null until getView has run for its position.
            if (updatedView != null) {
                ((ZHImageView) updatedView.findViewById(R.id.check)).setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onDefaultSelected();
            }
        } else if (v == updatedView) {
            ((ZHImageView) updatedView.findViewById(R.id.check)).setVisibility(View.VISIBLE);
            if (defaultView != null) {
                ((ZHImageView) defaultView.findViewById(R.id.check)).setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onUpdatedSelected();
            }
        }
    }

    public interface OrderChangeListener {

        void onDefaultSelected();

        void onUpdatedSelected();
    }
}
