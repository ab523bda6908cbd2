package com.zhihu.android.lite.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.model.Message;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.notification.NotificationCenterFragment;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A chat opened from the inbox: its messages with time rows, and a text that the server stores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zhihu.android.module.AppHolder.class)
public class ChatTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void startApp() {
        new PeopleListsTest().startApp();
        PeopleListsTest.signIn();
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    /** The inbox tab of the notification centre, and a tap on its one conversation. */
    static ChatFragment openFromInbox(BackendRule backend) throws InterruptedException {
        ZHIntent intent = NotificationCenterFragment.newIntent();
        intent.getArguments().putInt("extra_position_id", 1);
        HostActivity activity = InviteToChatTest.open(backend, intent);
        InboxFragment inbox = InboxTest.page(activity.getSupportFragmentManager().getFragments(), InboxFragment.class);
        lay(inbox.recyclerView);
        inbox.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        InviteToChatTest.settle(backend);
        ChatFragment chat = InboxTest.page(activity.getSupportFragmentManager().getFragments(), ChatFragment.class);
        assertNotNull(chat);
        return chat;
    }

    static void lay(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /** The rows from the bottom (newest) up: a message's content, or "time" for a time row. */
    static List<String> rows(ChatFragment chat) {
        List<String> rows = new ArrayList<>();
        for (BaseAdapter2.AdapterItem item : ((BaseAdapter2) chat.recyclerView.getAdapter()).getItems()) {
            rows.add(item.getData() instanceof Message ? ((Message) item.getData()).content : "time");
        }
        return rows;
    }

    @Test
    public void aConversationOpensItsChatAndASentTextIsStoredAndShown() throws Exception {
        ChatFragment chat = openFromInbox(backend);

        assertEquals(List.of("By the east garden", "time", "Not yet, where is it?", "Have you seen the old stone bridge?", "time"),
                rows(chat));

        ((EditText) chat.getView().findViewById(R.id.input)).setText("Tomorrow at noon");
        chat.getView().findViewById(R.id.text_send_btn).performClick();
        InviteToChatTest.settle(backend);

        List<JsonNode> messages = backend.server().table("chat_messages").findValues("content");
        assertEquals("Tomorrow at noon", messages.get(messages.size() - 1).asText());
        Message sent = (Message) ((BaseAdapter2) chat.recyclerView.getAdapter()).getItem(0).getData();
        assertEquals("Tomorrow at noon", sent.content);
        assertEquals(2, sent.messageState);
    }
}
