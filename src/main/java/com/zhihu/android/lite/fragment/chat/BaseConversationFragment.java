/*
 * Shared base for paged conversation lists. It creates the conversation service in onCreate, lays
 * rows out vertically with an indented divider, and turns each fetched page into adapter items:
 * buildItems casts the page to ConversationList and hands it to toConversationItems. Binding a
 * conversation row starts an asynchronous participant lookup in the local message database.
 * Tapping any row opens the conversation action sheet for that conversation's id. Subclasses can
 * call refreshIfEmpty to reload the first page when the adapter holds no conversation items.
 */
package com.zhihu.android.lite.fragment.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.ui.fragment.BasePagingFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.api.service.ConversationService;
import com.zhihu.android.lite.api.model.Conversation;
import com.zhihu.android.lite.api.model.ConversationList;
import com.zhihu.android.lite.db.MessageDatabase;
import com.zhihu.android.app.ui.widget.decoration.DividerDecoration;
import com.zhihu.android.lite.widget.adapter.DefaultTabsAdapter;
import com.zhihu.android.lite.widget.holder.ConversationItemHolder;

import java.util.List;

public abstract class BaseConversationFragment extends BasePagingFragment implements BaseAdapter2.ItemClickListener<Conversation> {

    protected ConversationService conversationService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(true);
        // One service per fragment instance, kept in a protected field that subclasses can use for
        // their own requests.
        conversationService = NetworkUtils.createService(ConversationService.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final DividerDecoration dividerDecoration = new DividerDecoration(getContext());
        // The divider is inset 24dp from the left, converted to pixels for the current display
        // density.
        dividerDecoration.setMarginLeft(DisplayUtils2.dpToPixel(getContext(), 24.0F));
        recyclerView.addItemDecoration(dividerDecoration);
    }

    @Override
    public void onItemClick(View view, BaseAdapter2.ItemViewHolder<Conversation> viewHolder) {
        // Only the conversation id is passed to the action sheet, so the holder must have bound
        // Conversation data by the time a row is clicked.
        startFragment(ConversationActionSheetFragment.buildConversationActionIntent(viewHolder.getData().id));
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        // Tapping the toolbar scrolls the list back to the top; the systemBar argument is not
        // used.
        toolbar.setOnClickListener(view -> scrollToTop());
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(View view, Bundle savedInstanceState) {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    /**
     * Returns without reloading as soon as any adapter item carries a Conversation. A list holding
     * only other item types counts as empty, and so does a null or empty list, and both trigger
     * the reload.
     */
    protected void refreshIfEmpty() {
        List<BaseAdapter2.AdapterItem> items = adapter.getItems();
        if (items != null && items.size() != 0) {
            for (BaseAdapter2.AdapterItem item : items) {
                if (item.getData() instanceof Conversation) {
                    return;
                }
            }
        }
        // no conversations, refresh
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        refresh(false);
    }

    protected List<BaseAdapter2.AdapterItem> toConversationItems(ConversationList conversationList) {
        return null;
    }

    @Override
    protected BaseAdapter2 createAdapter(View view, Bundle savedInstanceState) {
        BaseAdapter2 adapter = new DefaultTabsAdapter();
        adapter.setItemBindCallback(new BaseAdapter2.ItemBindCallback() {
            @Override
            @SuppressLint("CheckResult")
            public void onBind(BaseAdapter2.ItemViewHolder viewHolder, int position) {
                if (viewHolder instanceof ConversationItemHolder) {
                    ConversationItemHolder holder = (ConversationItemHolder) viewHolder;
                    Conversation conversation = (Conversation) holder.getData();
                    // The participant arrives later, possibly after the holder has been recycled
                    // for another row. The identity check against the captured conversation keeps
                    // a stale participant off a different row, and a null participant leaves the
                    // row unchanged.
                    MessageDatabase.loadParticipant(getContext(), conversation.participant.id, participant -> {
                        if (participant != null && holder.getData() == conversation) {
                            holder.setConversation(participant);
                        }
                    });
                }
            }
        });
        // The fragment is the click listener, so every row click reaches onItemClick above.
        adapter.setItemClickListener(this);
        return adapter;
    }

    @Override
    protected List buildItems(ZHObjectList result) {
        // The cast assumes every page loaded here is a ConversationList; any other ZHObjectList
        // type fails with ClassCastException.
        return toConversationItems((ConversationList) result);
    }
}
