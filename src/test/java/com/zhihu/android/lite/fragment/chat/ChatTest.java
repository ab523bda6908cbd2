/*
 * Drives the chat screen end to end as a signed-in user against the fake backend that BackendRule
 * provides. A chat is opened from the notification centre's inbox, from a chat link, or from a
 * link carrying a text. Each test then sends, pages, deletes, retries or drafts messages, and
 * checks both the adapter's rows and the server's tables. After every click or lifecycle step the
 * tests call InviteToChatTest.settle before they read any state. The static helpers lay out a
 * RecyclerView so that its view holders exist, find a TextView by its text, and list the adapter's
 * rows.
 */
package com.zhihu.android.lite.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.model.Message;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.dialog.ConfirmDialogActivity;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.dialog.ConfirmDialog;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.Conversation;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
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
        // Reuses the app start-up from PeopleListsTest, so every test here begins with the same
        // initialised application.
        new PeopleListsTest().startApp();
        // Every test runs as a signed-in user; the account is removed again after each test.
        PeopleListsTest.signIn();
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    /** The inbox tab of the notification centre, and a tap on its one conversation. */
    static ChatFragment openFromInbox(BackendRule backend) throws InterruptedException {
        // Opens the notification centre on its inbox tab through the router.
        HostActivity activity = InviteToChatTest.open(backend, "zhihu://notification/1");
        InboxFragment inbox = InboxTest.page(activity.getSupportFragmentManager().getFragments(), InboxFragment.class);
        // Without a layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would give null.
        lay(inbox.recyclerView);
        // Position 0 is the first conversation in the inbox; tapping it opens that conversation's
        // chat.
        inbox.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        InviteToChatTest.settle(backend);
        // The chat fragment is looked up among the activity's fragments after the click has
        // settled.
        ChatFragment chat = InboxTest.page(activity.getSupportFragmentManager().getFragments(), ChatFragment.class);
        assertNotNull(chat);
        return chat;
    }

    static void lay(RecyclerView list) {
        // Zero measure specs are UNSPECIFIED. The fixed 1000 by 2000 bounds passed to layout then
        // give the list room to bind its first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /** The text view showing this text. */
    static TextView titled(View view, String text) {
        // contentEquals compares by characters, so a match still holds when the view's text is a
        // styled CharSequence rather than a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The loop condition stops at any view that is not a ViewGroup. The search is depth first
        // in child order, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = titled(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when no view in this subtree shows the text.
        return null;
    }

    /** The rows from the bottom (newest) up: a message's content, or "time" for a time row. */
    static List<String> rows(ChatFragment chat) {
        List<String> rows = new ArrayList<>();
        for (BaseAdapter2.AdapterItem item : ((BaseAdapter2) chat.recyclerView.getAdapter()).getItems()) {
            // Any item whose data is not a Message is recorded as "time", so the list can be
            // compared directly with expected content strings.
            rows.add(item.getData() instanceof Message ? ((Message) item.getData()).content : "time");
        }
        return rows;
    }

    @Test
    public void aConversationOpensItsChatAndASentTextIsStoredAndShown() throws Exception {
        ChatFragment chat = openFromInbox(backend);

        // Index 0 is the newest message, and time rows sit between groups of messages.
        assertEquals(List.of("By the east garden", "time", "Not yet, where is it?", "Have you seen the old stone bridge?", "time"),
                rows(chat));

        ((EditText) chat.getView().findViewById(R.id.input)).setText("Tomorrow at noon");
        chat.getView().findViewById(R.id.text_send_btn).performClick();
        InviteToChatTest.settle(backend);

        List<JsonNode> messages = backend.server().table("chat_messages").findValues("content");
        // The stored text is expected to be the last content in the server's chat_messages table.
        assertEquals("Tomorrow at noon", messages.get(messages.size() - 1).asText());
        // Adapter item 0 is the newest row, here the message just sent.
        Message sent = (Message) ((BaseAdapter2) chat.recyclerView.getAdapter()).getItem(0).getData();
        assertEquals("Tomorrow at noon", sent.content);
        // State 2 is the state a message holds once the server has accepted it. A refused send
        // leaves state 4, as the retry test shows.
        assertEquals(2, sent.messageState);

        // Back in the inbox, the conversation shows the sent text.
        HostActivity activity = (HostActivity) chat.getActivity();
        // Going back from the chat returns to the inbox, whose first row is read below.
        activity.onBackPressed();
        InviteToChatTest.settle(backend);
        InboxFragment inbox = InboxTest.page(activity.getSupportFragmentManager().getFragments(), InboxFragment.class);
        Conversation row = (Conversation) ((BaseAdapter2) inbox.recyclerView.getAdapter()).getItem(0).getData();
        // Sending updates the conversation's snippet and marks it as replied.
        assertEquals("Tomorrow at noon", row.snippet);
        assertTrue(row.isReplied);
    }

    @Test
    public void aPickedPictureIsUploadedAndSentAsAnImageMessage() throws Exception {
        ChatFragment chat = openFromInbox(backend);
        // The permission is granted before the picker button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bridge.png");
        // A 40 by 30 RGB PNG is written to the cache directory to serve as the picked file.
        javax.imageio.ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);

        chat.getView().findViewById(R.id.editor_pick_image_btn).performClick();
        InviteToChatTest.settle(backend);
        ShadowActivity host = shadowOf(chat.getActivity());
        // The tap starts an ACTION_GET_CONTENT picker for a result rather than picking a file
        // itself.
        Intent picker = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Answers the picker with RESULT_OK and the file's Uri, as a gallery app would.
        host.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        InviteToChatTest.settle(backend);

        // The test expects the picture message at index 3 of chat_messages.
        JsonNode sent = backend.server().table("chat_messages").get(3);
        // Content type 1 marks an image message. The seeded text notes in the paging test use 0.
        assertEquals(1, sent.path("content_type").asInt());
        // The receiver is the conversation partner, the same id the chat links use.
        assertEquals("a1b2c3", sent.path("receiver_id").asText());
        // The image is uploaded first, and the message then carries the URL the upload returned.
        assertTrue(sent.path("image").path("url").asText().contains("uploaded_images/"));
        Message shown = (Message) ((BaseAdapter2) chat.recyclerView.getAdapter()).getItem(0).getData();
        assertEquals(2, shown.messageState);
        // The shown row uses the URL the server stored.
        assertEquals(sent.path("image").path("url").asText(), shown.inboxImage.url);
    }

    @Test
    public void anOlderPageGoesBelowTheShownMessages() throws Exception {
        // The old notes are seeded while holding the server's lock, before the chat is opened.
        synchronized (backend.server()) {
            // Twenty notes, "Old note 1" to "Old note 20", with creation times counting up from a
            // fixed base, so note 1 is the oldest.
            for (int i = 1; i <= 20; i++) {
                backend.server().table("chat_messages").addObject().put("id", "old" + i).put("sender_id", "a1b2c3")
                        .put("receiver_id", "d4e5f6").put("content", "Old note " + i).put("content_type", 0)
                        .put("created_time", 1600000000 + i).put("read", true);
            }
        }
        ChatFragment chat = openFromInbox(backend);
        // The first page loaded when the chat opens does not reach the oldest note.
        assertEquals(false, rows(chat).contains("Old note 1"));

        // A refresh loads the next older page.
        chat.onRefresh();
        InviteToChatTest.settle(backend);
        List<String> rows = rows(chat);
        // The newest message stays at index 0, so older messages are added after the existing
        // rows.
        assertEquals("By the east garden", rows.get(0));
        // The last row is a time row, so the oldest note is second to last.
        assertEquals("Old note 1", rows.get(rows.size() - 2));
        // 23 message rows: the 3 shown at first plus the 20 seeded notes.
        assertEquals(23, rows.stream().filter(row -> !row.equals("time")).count());
    }

    @Test
    public void aSentPictureLetsTheUserLeaveTheChat() throws Exception {
        ChatFragment chat = openFromInbox(backend);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bridge.png");
        javax.imageio.ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        chat.getView().findViewById(R.id.editor_pick_image_btn).performClick();
        InviteToChatTest.settle(backend);
        ShadowActivity host = shadowOf(chat.getActivity());
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        InviteToChatTest.settle(backend);

        // The picture message is stored at index 3 with content type 1 before canDismiss is
        // checked.
        assertEquals(1, backend.server().table("chat_messages").get(3).path("content_type").asInt());
        // The test expects canDismiss to report false after the picture has been sent.
        assertFalse(chat.canDismiss());
    }

    @Test
    public void aLongPressedMessageIsDeletedAfterTheConfirmation() throws Exception {
        ChatFragment chat = openFromInbox(backend);
        lay(chat.recyclerView);
        // Adapter position 2 is "Not yet, where is it?", the third row in the order listed by
        // rows.
        chat.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.message).performLongClick();
        InviteToChatTest.settle(backend);

        // The long press shows the message's action sheet as the current fragment of the host.
        MessageActionSheetFragment sheet = (MessageActionSheetFragment) ((HostActivity) chat.getActivity()).getCurrentDisplayFragment();
        ((View) titled(sheet.getView(), chat.getString(R.string.message_action_delete)).getParent()).performClick();
        InviteToChatTest.settle(backend);
        // The confirmation runs in its own activity, which is built from the started intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConfirmDialogActivity host = Robolectric.buildActivity(ConfirmDialogActivity.class, started).setup().get();
        // The dialog fragment is found under its class name as the tag.
        ConfirmDialog dialog = (ConfirmDialog) host.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        InviteToChatTest.settle(backend);

        // Only the long-pressed message is gone; the time rows stay around the others.
        assertEquals(List.of("By the east garden", "time", "Have you seen the old stone bridge?", "time"), rows(chat));
        // The message is also removed on the server, under the id m2.
        assertFalse(backend.server().table("chat_messages").findValuesAsText("id").contains("m2"));
    }

    @Test
    public void aChatLinkWithATextOpensTheChatWithTheTextToSend() throws Exception {
        // As a web page's base/openInbox hands it to the router.
        HostActivity activity = InviteToChatTest.open(backend, "zhihu://inbox/a1b2c3?title=Lin%20Mu&message=Hello%20there&hide_zhi=true");
        ChatFragment chat = InboxTest.page(activity.getSupportFragmentManager().getFragments(), ChatFragment.class);
        // The text is put in the box but not sent.
        assertEquals("Hello there", ((EditText) chat.getView().findViewById(R.id.input)).getText().toString());
    }

    @Test
    public void anUnsentTextIsKeptAsADraftAfterLeavingTheChat() throws Exception {
        ChatFragment chat = openFromInbox(backend);
        HostActivity activity = (HostActivity) chat.getActivity();
        ((EditText) chat.getView().findViewById(R.id.input)).setText("See you at the bridge");
        // Pressing back leaves the chat with the text still unsent.
        activity.onBackPressed();
        InviteToChatTest.settle(backend);

        InboxFragment inbox = InboxTest.page(activity.getSupportFragmentManager().getFragments(), InboxFragment.class);
        lay(inbox.recyclerView);
        // Reopens the same conversation from the inbox.
        inbox.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        InviteToChatTest.settle(backend);
        ChatFragment again = InboxTest.page(activity.getSupportFragmentManager().getFragments(), ChatFragment.class);
        // The new chat fragment shows the text that was left unsent.
        assertEquals("See you at the bridge", ((EditText) again.getView().findViewById(R.id.input)).getText().toString());
    }

    @Test
    public void aTextTypedInAChatWithNoMessagesIsKeptAsADraftAfterLeavingIt() throws Exception {
        // He Yun and the signed-in user have written nothing to each other yet.
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "zhihu://inbox/0719ab"));
        // The router starts HostActivity through an intent, which the test takes and builds
        // itself.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class, next).setup();
        InviteToChatTest.settle(backend);
        ChatFragment chat = InboxTest.page(screen.get().getSupportFragmentManager().getFragments(), ChatFragment.class);
        // No messages exist between the two users, so the list is empty and has no time rows
        // either.
        assertEquals(List.of(), rows(chat));
        ((EditText) chat.getView().findViewById(R.id.input)).setText("Nice to meet you");
        // The user leaves the screen.
        screen.pause().stop();
        InviteToChatTest.settle(backend);

        // A new screen on the same chat link must restore the draft.
        HostActivity again = InviteToChatTest.open(backend, "zhihu://inbox/0719ab");
        ChatFragment reopened = InboxTest.page(again.getSupportFragmentManager().getFragments(), ChatFragment.class);
        assertEquals("Nice to meet you", ((EditText) reopened.getView().findViewById(R.id.input)).getText().toString());
    }

    @Test
    public void aTextThatFailedIsMarkedAndSentAgainFromItsSheet() throws Exception {
        ChatFragment chat = openFromInbox(backend);
        // The participant's account is gone for a moment: the server refuses the message.
        JsonNode lin = backend.server().table("people").get(0);
        // Removing the participant makes the server refuse the next message.
        backend.server().table("people").remove(0);
        ((EditText) chat.getView().findViewById(R.id.input)).setText("Are you there?");
        chat.getView().findViewById(R.id.text_send_btn).performClick();
        InviteToChatTest.settle(backend);

        Message failed = (Message) ((BaseAdapter2) chat.recyclerView.getAdapter()).getItem(0).getData();
        // The refused message stays in the list with state 4, and the server's error text is shown
        // as a toast.
        assertEquals(4, failed.messageState);
        assertEquals("no such person", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The person is restored before the retry, so the second send can succeed.
        backend.server().table("people").insert(0, lin);

        lay(chat.recyclerView);
        // Position 0 is the failed message, the newest row.
        chat.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message).performLongClick();
        InviteToChatTest.settle(backend);
        MessageActionSheetFragment sheet = (MessageActionSheetFragment) ((HostActivity) chat.getActivity()).getCurrentDisplayFragment();
        ((View) titled(sheet.getView(), chat.getString(R.string.message_action_retry)).getParent()).performClick();
        InviteToChatTest.settle(backend);

        // The same Message object moves to state 2, so a retry updates the existing row instead of
        // adding a new one.
        assertEquals(2, failed.messageState);
        List<JsonNode> contents = backend.server().table("chat_messages").findValues("content");
        // The retried text is now the last content stored on the server.
        assertEquals("Are you there?", contents.get(contents.size() - 1).asText());
    }

    @Test
    public void aChatLinkOpensTheChatWithThePersonItNames() throws Exception {
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "zhihu://inbox/a1b2c3"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, next).setup().get();
        // The chat only fills once the backend has answered.
        InviteToChatTest.settle(backend);

        ChatFragment chat = InboxTest.page(activity.getSupportFragmentManager().getFragments(), ChatFragment.class);
        // Five rows: the three messages and two time rows, the same as when the chat is opened
        // from the inbox.
        assertEquals(5, rows(chat).size());
        // The link names only the person's id; the page loads the person for its title.
        assertEquals("Lin Mu", chat.getSystemBar().getToolbar().getTitle().toString());
    }
}
