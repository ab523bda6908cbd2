/*
 * Runs a one-to-one chat screen. It loads the message history with one participant page by page,
 * shows it newest-first in a reversed list with time separators, and sends text and image messages
 * that move through sending, sent and failed states. onCreate resolves the participant from the
 * arguments, and onViewCreated wires the views, restores a draft and starts refreshData; the first
 * page goes through showResult and later, older pages through showRefreshResult. Sends go through
 * sendMessage, which updates the row via updateMessage or markMessageFailed, while incoming
 * message ids and menu actions arrive as RxBus events. The adapter item list, lastMessage and the
 * allImagesSent and conversationDirty flags are shared by all these paths, and onPause and onStop
 * publish the conversation summary and persist the draft.
 */
package com.zhihu.android.lite.fragment.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.InboxImage;
import com.zhihu.android.api.model.Message;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.ui.activity.BaseZhihuActivity;
import com.zhihu.android.app.ui.dialog.ConfirmDialog;
import com.zhihu.android.app.ui.fragment.BasePagingFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.fragment.bottomsheet.BottomSheetMenuFragment;
import com.zhihu.android.app.ui.widget.MultiDrawableView;
import com.zhihu.android.app.util.BindPhoneHelper;
import com.zhihu.android.app.util.BadgeUtils;
import com.zhihu.android.app.util.HtmlHighlightUtils;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ProfileUtils;
import com.zhihu.android.app.util.SnackbarUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHImageButton;
import com.zhihu.android.base.widget.ZHRecyclerView;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.base.widget.adapter.BaseAdapter2.AdapterItem;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ElementBuilder;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.Conversation;
import com.zhihu.android.lite.api.model.DeleteResult;
import com.zhihu.android.lite.api.model.Draft;
import com.zhihu.android.lite.api.model.MessageList;
import com.zhihu.android.lite.api.service.ChatService;
import com.zhihu.android.lite.api.service.PeopleApi;
import com.zhihu.android.lite.db.MessageDatabase;
import com.zhihu.android.lite.util.IdGenerator;
import com.zhihu.android.lite.util.MessageActionHelper;
import com.zhihu.android.lite.util.MessageCallback;
import com.zhihu.android.lite.util.MessageImageUtil;
import com.zhihu.android.lite.widget.adapter.OrderTabsAdapter;
import com.zhihu.android.lite.widget.holder.ConversationViewHolders;
import com.zhihu.android.lite.widget.item.TabItemFactory;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.Module;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Also serves as a back handler, where canDismiss reports whether image uploads are still running.
 */
public class ChatFragment extends BasePagingFragment<MessageList>
        implements View.OnClickListener, BackHandler, ParentFragment.BackHandler {

    /**
     * Created only when the arguments carry just a participant id and name; refreshData uses it to
     * fetch the full profile and sets it to null after a successful fetch.
     */
    private PeopleApi participantApi;
    private ChatService messageApi;

    private EditText inputEdit;
    private Button sendButton;
    private ImageButton pickImageButton;

    private People participant;
    private People currentUser;
    private MessageActionHelper messageActions;

    /**
     * Initial input text taken from the arguments; a non-empty Intent.EXTRA_TEXT wins over the
     * "message" argument.
     */
    private String draftText;
    private String infinityUrl;
    /**
     * The message that time-gap checks compare new sends and incoming messages against;
     * buildMessageItems sets it, and updateMessage and insertIncomingMessage move it forward.
     */
    private Message lastMessage;
    /**
     * Starts true so saveDraft may delete a stored draft until restoreDraft reports that none
     * exists.
     */
    private boolean hasDraft = true;
    /**
     * False while an image batch upload or an image retry is running; checkLeaveAllowed shows the
     * leave dialog in that state.
     */
    private boolean allImagesSent = true;
    private View pagingLayout2;
    /**
     * Guards addBadgeView so that refreshHeader, which runs again after each profile load, adds
     * the badge view to the toolbar at most once.
     */
    boolean badgeAdded;
    private boolean hideZhi = false;

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Non-empty text swaps the image picker for the send button; clearing the input after
            // a send brings the picker back.
            if (editable.toString().length() > 0) {
                showSendButton();
            } else {
                showPickImageButton();
            }
        }
    };

    @Override protected void showRefreshResult(MessageList data) {
        if (getActivity() != null) {

            // A null page shows the retry snackbar but still falls through, so the spinner stops
            // and buildItems yields an empty list.
            if (data == null) {
                showLoadMoreError();
            } else {
                setPaging(data.paging);
                // Paging stops on an empty page, on missing paging or on isEnd; refreshData then
                // only stops the spinner.
                endReached = ((data.data.size() == 0) || (data.paging == null) || data.paging.isEnd);
                if (endReached) {
                    ToastUtils.showToast(getContext(), R.string.message_end);
                }
            }

            refreshLayout.setRefreshing(false);
            loading = false;

            // buildItems rewrites lastMessage from the older page, so the newest reference is
            // saved and restored; later sends are still compared against the newest messages.
            Message newest = lastMessage;
            List<AdapterItem> items = buildItems(data);
            lastMessage = newest;
            // The older page is appended after the items already shown.
            int start = adapter.getItems().size();
            adapter.getItems().addAll(items);
            adapter.notifyItemRangeInserted(start, items.size());
            recyclerView.smoothScrollBy(0, -DisplayUtils2.dpToPixel(getContext(), 48f));
        }
    }

    /**
     * Builds the local placeholder for one picked image and shows it at index 0, which the
     * reversed layout draws at the bottom. contentType 1 marks an image (updateConversation shows
     * the picture text for it), messageState 1 means sending, and createdTime stays -1 until the
     * server answers. The id comes from IdGenerator and is overwritten with the server id in
     * updateMessage.
     */
    private Message createImageMessage(Uri uri) {
        InboxImage inboxImage = new InboxImage();
        inboxImage.uri = uri.toString();

        Message message = new Message();
        message.id = String.valueOf(IdGenerator.nextId());
        message.inboxImage = inboxImage;
        message.sender = currentUser;
        message.createdTime = -1;
        message.contentType = 1;
        message.messageState = 1;
        message.srcType = 1;

        adapter.insertItem(0, buildItem(message));
        recyclerView.smoothScrollToPosition(0);
        return message;
    }

    /**
     * Returns the item's Message, or null for a null item or for a time item, whose data is not a
     * Message.
     */
    private Message messageOf(AdapterItem item) {
        if (item == null) {
            return null;
        }
        return item.getData() instanceof Message ? (Message) item.getData() : null;
    }

    /**
     * onCreate reads the "extra_conversation" argument and takes its participant.
     */
    public static ZHIntent intentForConversation(Conversation conversation) {
        Bundle args = new Bundle();
        args.putParcelable("extra_conversation", conversation);
        return new ZHIntent(ChatFragment.class, args, buildAnalyticsId(conversation.participant.id));
    }

    /**
     * Copies the server's copy of a sent message into the local object the adapter already holds,
     * so the same row updates in place, and marks it sent with state 2. Image url and size are
     * copied only when both sides carry an image.
     */
    private void updateMessage(Message message, Message updated) {
        message.id = updated.id;
        message.content = updated.content;
        message.sender = updated.sender;
        message.receiver = updated.receiver;
        message.createdTime = updated.createdTime;
        message.messageState = 2;
        if (updated.inboxImage != null && message.inboxImage != null) {
            message.inboxImage.url = updated.inboxImage.url;
            message.inboxImage.height = updated.inboxImage.height;
            message.inboxImage.width = updated.inboxImage.width;
        }
        message.contentType = updated.contentType;

        int index = adapter.getPositionOfData(message);

        // When the sent message is far enough in time from lastMessage, a time item goes at index
        // + 1, which the reversed layout draws just above the message.
        if (MessageImageUtil.isNotRecentlyCreated(lastMessage, message)) {
            adapter.insertItem(index + 1, ConversationViewHolders.createTimeItem(message.createdTime));
        }

        // Becomes the reference for the next gap check.
        lastMessage = message;
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Uploads the picked images through MessageImageUtil. It asks getMessage for a placeholder row
     * per uri; onSuccess posts each uploaded message through retryMessage, onError marks it
     * failed, and onComplete clears the pending flag so leaving is allowed again. A null or empty
     * list leaves allImagesSent unchanged.
     */
    private void sendImages(List<Uri> uris) {
        if (uris != null && uris.size() > 0) {
            allImagesSent = false;
        }
        MessageImageUtil.uploadImages(getContext(), uris, new MessageCallback() {
            @Override
            public Message getMessage(Uri uri) {
                return createImageMessage(uri);
            }

            @Override
            public void onComplete() {
                allImagesSent = true;
            }

            @Override
            public void onSuccess(Message message) {
                retryMessage(message);
            }

            @Override
            public void onError(ResponseBody errorBody, Throwable throwable, Message message) {
                markMessageFailed(message);
            }
        });
    }

    /**
     * Turns one server page, newest first at index 0, into adapter items in the same order.
     * Whenever isNotRecentlyCreated reports a gap between the current message and the first
     * message of the current run, a time item with the createdTime of the run's oldest message
     * (messages[i-1]) is added before the new run. A final time item for the oldest message closes
     * the list. Example, assuming only c is far from a: messages a, b, c give a, b, time(b), c,
     * time(c).
     */
    private void buildMessageItems(List<AdapterItem> items, List<Message> messages) {
        boolean avatar = true;
        boolean timeBar = false;
        // lastMessage starts at the newest message and moves to the first message of the first new
        // run found.
        Message last = lastMessage = messages.get(0);
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            // avatar is true while the current run has not yet had an incoming message marked with
            // avatarType 2.
            if (avatar && currentUser != null && !currentUser.equals(message.sender)) {
                message.avatarType = 2;
                avatar = false;
            }
            if (MessageImageUtil.isNotRecentlyCreated(message, last)) {
                if (!timeBar) {
                    lastMessage = message;
                    timeBar = true;
                }
                // messages.get(i - 1) needs isNotRecentlyCreated to report no gap at i = 0, where
                // message and last are the same object.
                items.add(ConversationViewHolders.createTimeItem(messages.get(i - 1).createdTime));
                items.add(buildItem(message));

                // The first message of a run decides the flag: an incoming one is marked itself,
                // while an outgoing one leaves the flag set for the next incoming message.
                if (currentUser != null && !currentUser.equals(message.sender)) {
                    avatar = false;
                    message.avatarType = 2;
                } else {
                    avatar = true;
                }
                last = message;
            } else {
                items.add(buildItem(message));
            }
        }
        items.add(ConversationViewHolders.createTimeItem(messages.get(messages.size() - 1).createdTime));
    }

    /**
     * Takes the [newer, target, older] triple from findMessageItems and removes the target row. An
     * older neighbour that is a time item is also removed when there is no newer neighbour or the
     * newer one is a time item too, so the separator is not left without messages of its run.
     */
    private void removeWithNeighbors(AdapterItem[] messageItems) {
        adapter.removeItem(messageItems[1]);
        if (messageItems[2] != null && messageItems[2].getData() != null) {
            if (messageItems[2].getData() instanceof Long) {
                if (messageItems[0] == null || messageItems[0].getData() instanceof Long) {
                    adapter.removeItem(messageItems[2]);
                }
            } else if (messageItems[2].getData() instanceof Message) {
                // An older neighbouring message inherits the removed message's avatarType; its
                // index is looked up after the removal because positions have shifted.
                int index = adapter.getItems().indexOf(messageItems[2]);
                ((Message) messageItems[2].getData()).avatarType = ((Message) messageItems[1].getData()).avatarType;
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Refreshes the row, for example back to sending, and resends the same object, so the server
     * reply lands on the existing row.
     */
    private void retryMessage(Message message) {
        int index = adapter.getPositionOfData(message);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
        sendMessage(message);
    }

    /**
     * Runs when the screen stops. The draft is removed when allMessagesSent holds and the input is
     * empty, otherwise the input text is stored. Empty input deletes the stored draft only when
     * one may exist.
     */
    private void saveDraft() {
        // Without a created view there is no input, so nothing is saved or deleted.
        if (inputEdit == null) {
            return;
        }

        if (allMessagesSent() && inputEdit.getText().length() == 0) {
            MessageDatabase.deleteDraft(getContext(), participant.id);
        } else {
            String text = inputEdit.getText().toString();
            if (!text.isEmpty()) {
                MessageDatabase.saveDraft(getContext(), new Draft(participant.id, text));
            } else if (hasDraft) {
                MessageDatabase.deleteDraft(getContext(), participant.id);
            }
        }
    }

    // true when the list holds no incoming message and every outgoing one is still sending or failed
    private boolean allMessagesSent() {
        for (AdapterItem item : adapter.getItems()) {
            if (item.getType() == TabItemFactory.INCOMING_MESSAGE) {
                return false;
            } else if (item.getType() == TabItemFactory.OUTGOING_MESSAGE) {
                Message message = (Message) item.getData();
                if (message.messageState != 1 && message.messageState != 4) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true, after showing a confirm dialog, while images are still uploading; the
     * navigation listener goes back only on false, and canDismiss forwards the value.
     */
    private boolean checkLeaveAllowed() {
        if (!allImagesSent) {
            showLeaveDialog();
            return true;
        }
        return false;
    }

    private void showLeaveDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstanceFromResIdsNoNeutral(getActivity(),
                R.string.dialog_leave_with_image_sending_title,
                R.string.dialog_leave_with_image_sending_content,
                R.string.dialog_leave_with_image_sending_confirm,
                R.string.dialog_leave_with_image_sending_cancel, true);
        dialog.setPositiveListener(() -> ((BaseZhihuActivity) getActivity()).hasEnoughMemory());
        dialog.show(getActivity().getSupportFragmentManager());
    }

    /**
     * Sets the back arrow to hide the keyboard and navigate back unless uploads block it. It then
     * shows the participant name with emphasis tags stripped, plus the badge. It runs again
     * whenever refreshData loads a fuller participant.
     */
    private void refreshHeader() {
        setNavigationListener(view -> {
            KeyboardUtils.hideKeyboard(view.getContext(), view.getWindowToken());
            if (!checkLeaveAllowed()) {
                ((BaseZhihuActivity) getActivity()).navigateBack(true);
            }
        });
        setCloseIcon();
        setTitle2(HtmlHighlightUtils.stripEmTags(participant.name));

        addBadgeView();
    }

    private void addBadgeView() {
        // A badge is shown when the participant has badges or is an organization.
        if (!badgeAdded && (participant.badges != null || ProfileUtils.isOrganization(participant))) {
            MultiDrawableView badgeView = new MultiDrawableView(getContext());
            badgeView.setImageDrawable(BadgeUtils.getBadgeDrawables(getContext(), participant, true));
            toolbar.addView(badgeView);
            badgeAdded = true;
        }
    }

    /**
     * The watcher is attached before draftText is set, so a prefilled draft shows the send button;
     * the cursor goes to the end of the text.
     */
    private void initInput() {
        inputEdit.setHint(getResources().getString(R.string.message_input_hint));
        inputEdit.addTextChangedListener(inputWatcher);
        sendButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(draftText)) {
            inputEdit.setText(draftText);
            inputEdit.setSelection(draftText.length());
        }
    }

    /**
     * Only one of the two buttons is visible at a time; the shown one fades and scales back to
     * full size over 200 ms.
     */
    private void showPickImageButton() {
        sendButton.setVisibility(View.GONE);
        sendButton.animate().setListener(null);

        pickImageButton.setVisibility(View.VISIBLE);
        pickImageButton.animate().alpha(1f)
                .scaleX(1f).scaleY(1f)
                .setDuration(200)
                .start();
    }

    private void showSendButton() {
        pickImageButton.setVisibility(View.GONE);

        sendButton.setVisibility(View.VISIBLE);
        sendButton.animate().alpha(1f)
                .scaleX(1f).scaleY(1f)
                .setDuration(200)
                .start();

        pickImageButton.animate().setListener(null);
    }

    /**
     * Hides send at once; clearing the input in sendTextMessage then makes the watcher show the
     * picker.
     */
    private void onSendClicked() {
        sendButton.setVisibility(View.GONE);
        sendButton.animate().setListener(null);

        sendTextMessage();
    }

    /**
     * Scans from the end of the list, where the oldest rows sit, and returns the id of the oldest
     * loaded message, or null if there is none; refreshData treats null as a first load.
     */
    private String lastMessageId() {
        if (adapter.getItems() == null || adapter.getItems().size() <= 0) {
            return null;
        }
        for (int i = adapter.getItems().size() - 1; i >= 0; i--) {
            Object data = adapter.getItem(i).getData();
            if (data instanceof Message) {
                return ((Message) data).id;
            }
        }
        return null;
    }

    /**
     * The snackbar action calls onRefresh, which retries loading older messages.
     */
    private void showLoadMoreError() {
        if (getActivity() != null) {
            SnackbarUtils.makeSnackbar(SnackbarUtils.getActivityView(getContext()), R.string.message_load_more_failed, 0)
                .setAction(R.string.message_reload_more, view -> onRefresh())
                .setActionTextColor(getResources().getColor(R.color.color_ff1e8ae8)).show();
        }
    }

    /**
     * Blank input sends nothing. The row is added at index 0 before the request, with createdTime
     * -1 until updateMessage fills in the server time.
     */
    private void sendTextMessage() {
        String text = inputEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            Message message = new Message();
            message.id = String.valueOf(IdGenerator.nextId());
            message.content = text;
            message.sender = currentUser;
            message.createdTime = -1;
            message.messageState = 1; // sending

            // Clearing the text triggers the watcher, which shows the image picker again.
            inputEdit.setText(null);

            adapter.insertItem(0, buildItem(message));
            recyclerView.smoothScrollToPosition(0);

            sendMessage(message);
        }
    }

    /**
     * Publishes a Conversation summary on RxBus built from the item at index 0, the newest row.
     * Images use a fixed picture text as the snippet, while text messages have their HTML
     * stripped; isReplied holds when the newest message was sent by the signed-in account. If
     * index 0 is a time item, only the participant is filled in.
     */
    private void updateConversation() {
        Conversation conversation = new Conversation();
        conversation.participant = participant;
        if (adapter.getItemCount() > 0) {
            AdapterItem item = adapter.getItem(0);
            if (item.getData() instanceof Message) {
                Message message = (Message) item.getData();
                if (message.contentType == 1) {
                    conversation.snippet = Html.fromHtml(getString(R.string.message_inbox_picture_default_text)).toString();
                } else {
                    conversation.snippet = Html.fromHtml(message.content).toString();
                }
                conversation.updatedTime = message.createdTime;
                People account = AccountManager.getInstance().getAccount() == null ? null : AccountManager.getInstance().getAccount().getPeople();
                conversation.isReplied = message.sender.equals(account);
            }
        } else {
            // no message in the list
            conversation.participant = participant;
            conversation.snippet = null;
        }
        RxBus.getInstance().post(conversation);
    }

    /**
     * Loads the stored draft for this participant. When the callback finds one, its text replaces
     * whatever initInput set, and hasDraft records whether saveDraft has a draft to delete.
     */
    private void restoreDraft() {
        MessageDatabase.loadDraft(getContext(), participant.id, draft -> {
            if (draft != null) {
                hasDraft = true;
                inputEdit.setText(draft.text);
            } else {
                hasDraft = false;
            }
        });
    }

    /**
     * Set when the newest row may have changed (a successful send, a message landing at index 0,
     * or deleting the newest row); onPause then publishes updateConversation.
     */
    private boolean conversationDirty = false;
    /**
     * Posts one message. The type argument is 0 for a text-only message and 1 when there is an
     * image or the content is empty; an image travels as its inboxImage JSON.
     */
    private void sendMessage(final Message message) {
        messageApi.sendMessage(participant.id, message.content,
                (message.inboxImage == null && !TextUtils.isEmpty(message.content)) ? 0 : 1,
                message.inboxImage == null ? null : message.inboxImage.toJsonString())
                .compose(this.bindLifecycleAndScheduler())
                .subscribe((Consumer<Response>) response -> {
                    if (response.isSuccessful()) {
                        conversationDirty = true;
                        // The response body is the server's copy of the message, which
                        // updateMessage merges into the row's object.
                        updateMessage(message, (Message) response.body());

                    } else {
                        // Error codes 4031 and 40312 open the bind-phone dialog, 180000 opens an
                        // unblock page in the app, 0 shows nothing, and any other code toasts the
                        // server message if there is one. Every unsuccessful response, parsed or
                        // not, ends with the row marked failed.
                        final ApiError apiError = ApiError.from(response.errorBody());
                        if (apiError != null) {
                            switch (apiError.getCode()) {
                                case 4031:
                                case 40312:
                                    BindPhoneHelper.showBindPhoneDialog(getHostActivity());
                                    break;
                                case 180000:
                                    UrlRouter.openInAppWithFallback(getContext(), "https://www.chat-app.example/antispam/unblock", false);
                                    break;
                                case 0:
                                    break;
                                default:
                                    String msg = apiError.getMessage();
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showToast(getContext(), msg);
                                    }
                                    break;
                            }
                        }
                        markMessageFailed(message);
                    }
                }, (Consumer<Throwable>) throwable -> {
                    // Network errors also mark the row failed, so the retry action applies to it.
                    markMessageFailed(message);
                });
    }

    /**
     * For a chat known only by id, onCreate builds a stub People, and refreshData fetches the full
     * profile.
     */
    public static ZHIntent intentForParticipant(String participantId) {
        Bundle args = new Bundle();
        args.putString("extra_participant_id", participantId);
        return new ZHIntent(ChatFragment.class, args, buildAnalyticsId(participantId));
    }

    /**
     * State 4 means failed, and createdTime goes back to -1 as for an unsent message.
     * allMessagesSent treats 4 like 1, and onMessageAction deletes a state-4 message locally
     * without a server call.
     */
    private void markMessageFailed(Message message) {
        message.createdTime = -1;
        message.messageState = 4;
        int index = adapter.getPositionOfData(message);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Screen name "Dialogue", tagged with the participant as user content.
     */
    private static String buildAnalyticsId(String participantId) {
        return ScreenNameUtils.buildScreenName("Dialogue",
                new AnalyticsContent(ContentType.Type.User, participantId));
    }

    /**
     * Inserts a fetched incoming message in order. Walking from index 0, the newest row, it stops
     * at the first message the new one is not older than by compareTo. There it demotes that
     * message's avatarType from 2 to 1, gives the new message avatarType 2 and inserts it at that
     * message's position, so it is drawn just below. If no such message exists, it goes to the end
     * as the oldest row.
     */
    private void insertIncomingMessage(Message message) {
        final List<AdapterItem> messageItems = adapter.getItems();
        for (AdapterItem item : messageItems) {
            Object data = item.getData();
            if (!(data instanceof Message)) {
                continue;
            }
            Message current = (Message) data;
            if (message.compareTo(current) < 0) {
                continue;
            }

            message.avatarType = 2;
            if (current.avatarType == 2) {
                current.avatarType = 1;
            }
            int index = adapter.getPositionOfData(current);
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
            AdapterItem messageItem = buildItem(message);
            adapter.insertItem(messageItems.indexOf(item), messageItem);
            if (MessageImageUtil.isNotRecentlyCreated(lastMessage, message)) {
                // A time gap inserts a separator at position 1, which is drawn just above the
                // message when the message landed at index 0.
                adapter.insertItem(1, ConversationViewHolders.createTimeItem(message.createdTime));
                lastMessage = message;
            }
            // Only a message that became the newest row scrolls into view and marks the summary
            // dirty.
            if (messageItems.indexOf(messageItem) == 0) {
                conversationDirty = true;
                recyclerView.smoothScrollToPosition(0);
            }
            return;
        }
        AdapterItem messageItem = buildItem(message);
        adapter.insertItem(messageItems.size(), messageItem);
        if (messageItems.indexOf(messageItem) == 0) {
            conversationDirty = true;
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Returns the participant's side of a message: the sender, unless the sender is the signed-in
     * account, in which case the receiver.
     */
    private People otherParty(Message message) {
        People sender = message.sender;
        People receiver = message.receiver;
        return !AccountManager.getInstance().isCurrentPeople(sender) ? sender : receiver;
    }

    /**
     * Returns [newer neighbour, match, older neighbour] for the first message with this id, with
     * null for a missing neighbour at either end. It returns null when the list is empty or no
     * message matches; messageId must not be null.
     */
    private AdapterItem[] findMessageItems(String messageId) {
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            return null;
        }
        AdapterItem[] messageItems = new AdapterItem[3];

        int size = adapter.getItems().size();
        for (int i = 0; i < size; i++) {
            final AdapterItem item = adapter.getItem(i);
            Message message = messageOf(item);
            if (message != null && messageId.equals(message.id)) {
                if (i - 1 >= 0) {
                    messageItems[0] = adapter.getItem(i - 1);
                }
                messageItems[1] = item;
                if (i + 1 < size) {
                    messageItems[2] = adapter.getItem(i + 1);
                }
                return messageItems;
            }
        }

        return null;
    }

    /**
     * The conversation summary is published only when something may have changed the newest row.
     */
    @Override public void onPause() {
        super.onPause();
        if (conversationDirty) {
            updateConversation();
        }
    }

    /**
     * Sorts a message into outgoing or incoming by comparing its sender with the signed-in user;
     * with no signed-in user, every message is incoming.
     */
    protected AdapterItem buildItem(Message message) {
        return (currentUser != null && currentUser.equals(message.sender)) ? ConversationViewHolders.createOutgoingItem(message) : ConversationViewHolders.createIncomingItem(message);
    }

    /**
     * 26626 is the request code openImagePicker passes to Matisse; only an OK result sends the
     * chosen images.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 26626:
                    sendImages(Matisse.obtainResult(data));
                    break;
            }
        }
    }

    /**
     * Opens the picker for up to nine JPEG or PNG images, themed for the current dark or light
     * theme. The result comes back in onActivityResult, and the null check skips the picker before
     * the view exists.
     */
    public void openImagePicker() {
        if (pickImageButton != null) {
            Matisse.from(this)
                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                    .theme(ThemeManager.isDarkTheme() ? R.style.Matisse_Dracula : R.style.Matisse_Zhihu)
                    .maxSelectable(9)
                    .restrictOrientation(1)
                    .countable(true)
                    .thumbnailScale(0.85f)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .imageEngine(new GlideEngine())
                    .forResult(26626);
        }
    }

    public void showReadPermissionError() {
        SnackbarUtils.makeSnackbar(SnackbarUtils.getActivityView(getContext()), R.string.snack_message_read_failed, -1).show();
    }

    /**
     * Resolves the participant in this order: a People under "extra_participant", then the
     * participant of an "extra_conversation", then a stub built from "extra_participant_id" and
     * "title". Missing arguments, or a missing id on the stub path, throw
     * IllegalArgumentException.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(true);

        messageApi = NetworkUtils.createService(ChatService.class);
        messageActions = new MessageActionHelper();

        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("Must have a participant for this chat.");
        }

        participant = ZHObject.unpackFromBundle(args, "extra_participant", People.class);
        hideZhi = "true".equalsIgnoreCase(args.getString("hide_zhi"));
        if (participant == null) {
            Conversation conversation = ZHObject.unpackFromBundle(args, "extra_conversation", Conversation.class);
            if (conversation != null) {
                participant = conversation.participant;
            } else {
                String participantId = args.getString("extra_participant_id");
                String participantName = args.getString("title");
                draftText = args.getString("message");
                if (TextUtils.isEmpty(participantId)) {
                    throw new IllegalArgumentException("Must have a participant for this chat.");
                }
                participant = new People();
                participant.id = participantId;
                if (!TextUtils.isEmpty(participantName)) {
                    participant.name = participantName;
                }
                // Only the stub path has a partial profile, so only that path creates the People
                // service.
                participantApi = NetworkUtils.createService(PeopleApi.class);
            }
        }
        String draft = args.getString(Intent.EXTRA_TEXT);
        draftText = TextUtils.isEmpty(draft) ? draftText : draft;

        // currentUser stays null when no one is signed in, which makes buildItem treat every
        // message as incoming.
        if (AccountManager.getInstance().getAccount() != null) {
            currentUser = AccountManager.getInstance().getAccount().getPeople();
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override protected BaseAdapter2 createAdapter(View rootView, Bundle savedInstanceState) {
        return new OrderTabsAdapter();
    }

    /**
     * With reverseLayout set to true, adapter index 0 is drawn at the bottom, so the newest
     * message sits at index 0 and older pages are appended at the end.
     */
    @Override protected RecyclerView.LayoutManager createLayoutManager(View rootView, Bundle savedInstanceState) {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
    }

    @Override public void onViewCreated(View rootView, Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (ZHRecyclerView) rootView.findViewById(R.id.recycler_view);
        pagingLayout2 = rootView.findViewById(R.id.fragment_paging_layout);
        inputEdit = (EditText) rootView.findViewById(R.id.input);
        pickImageButton = (ZHImageButton) rootView.findViewById(R.id.editor_pick_image_btn);
        sendButton = (ZHButton) rootView.findViewById(R.id.text_send_btn);

        refreshLayout.setOnRefreshListener(this);
        pickImageButton.setOnClickListener(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLayoutManager(rootView, savedInstanceState));
        recyclerView.setAdapter(adapter = createAdapter(rootView, savedInstanceState));
        // Starting a drag on the list hides the keyboard.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(getContext(), ChatFragment.this.recyclerView.getWindowToken());
                }
            }
        });

        // Order matters: the header comes first, then the input with the argument draft, then the
        // database draft, which can replace it, and finally the first load.
        refreshHeader();
        initInput();
        restoreDraft();

        getPageName();
        refreshIfNeeded();

        // The subscription follows the fragment's lifecycle. ChatPair events carry a participant
        // id and a message id, and MenuItemInfo events come from a bottom sheet menu.
        RxBus.getInstance().toObservable()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Object>) event -> {
                    if (event instanceof ChatModels.ChatPair) {
                        onMessageReceived((ChatModels.ChatPair) event);
                    } else if (event instanceof BottomSheetMenuFragment.MenuItemInfo) {
                        onMessageAction((BottomSheetMenuFragment.MenuItemInfo) event);
                    }
                });
    }

    /**
     * Applies a menu action to the message carried in the info's extras. The message is looked up
     * again by id, so the action works on the row's own object rather than the parcelled copy;
     * unknown ids and time rows are ignored.
     */
    public void onMessageAction(BottomSheetMenuFragment.MenuItemInfo info) {
        Bundle bundle = info.itemExtras;
        Message message = bundle.getParcelable("extra_message");
        if (message == null || message.id == null) {
            return;
        }
        final AdapterItem[] messageItems = findMessageItems(message.id);
        if (messageItems == null) {
            return;
        }
        final Message target = messageOf(messageItems[1]);
        if (target == null) {
            return;
        }

        switch (info.itemId) {
            case R.id.action_copy:
                // The copy works on a clone, so stripping the HTML does not change the shown row.
                Message clone = (Message) target.clone();
                clone.content = Html.fromHtml(clone.content).toString();
                messageActions.copyContent(clone, getContext());
                ToastUtils.showToast(getContext(), R.string.live_action_copy_success);
                break;
            case R.id.action_retry:
                // Retry puts the row back into the sending state; images are re-uploaded from
                // their local uri, while text is resent directly.
                target.messageState = 1;
                adapter.notifyItemChanged(adapter.getPositionOfData(target));
                if (target.contentType == 1) {
                    allImagesSent = false;
                    MessageImageUtil.uploadImage(getContext(), Uri.parse(target.inboxImage.uri),
                            new MessageCallback() {
                                @Override
                                public Message getMessage(Uri uri) {
                                    return target;
                                }

                                @Override
                                public void onComplete() {
                                    allImagesSent = true;
                                }

                                @Override
                                public void onSuccess(Message message) {
                                    retryMessage(message);
                                }

                                @Override
                                public void onError(ResponseBody errorBody, Throwable throwable, Message message) {
                                    markMessageFailed(message);
                                }
                            });
                } else {
                    sendMessage(target);
                }
                break;
            case R.id.action_report:
                messageActions.reportMessage(target, getActivity());
                break;
            case R.id.action_delete:
                // A failed message (state 4) is removed locally without a confirm dialog or a
                // server call.
                if (target.messageState == 4) {
                    removeWithNeighbors(messageItems);
                    return;
                }

                ConfirmDialog confirmDialog = ConfirmDialog.newInstanceFromResIdsNoNeutral(getActivity(), 0,
                        R.string.message_delete_confirm, android.R.string.ok, android.R.string.cancel, true);
                confirmDialog.setPositiveListener(() -> {
                    // A progress dialog is shown during the delete request and dismissed on both
                    // success and error.
                    final ProgressDialog p = ProgressDialog.show(getContext(), "", "");
                    messageApi.deleteMessage(target.id).compose(this.bindLifecycleAndScheduler())
                            .subscribe((Consumer<Response>) response -> {
                                p.dismiss();
                                if (response.isSuccessful() && ((DeleteResult) response.body()).success) {
                                    // Deleting the newest row changes the conversation summary.
                                    if (adapter.getItems().indexOf(messageItems[1]) == 0) {
                                        conversationDirty = true;
                                    }
                                    removeWithNeighbors(messageItems);
                                } else {
                                    ToastUtils.showError(getContext(), response.errorBody(), getString(R.string.message_delete_failed));
                                }
                            }, (Consumer<Throwable>) e -> {
                                p.dismiss();
                            });
                });
                confirmDialog.show(getActivity().getSupportFragmentManager());
                break;
            default:
                // Any other item id is handed to openLink together with the item's title.
                messageActions.openLink(target, getContext(), info.itemTitle.toString());
                break;
        }
    }

    /**
     * Handles the first page: it sets paging and endReached, replaces all adapter items and posts
     * an InboxFragment.RefreshEvent. A null page sets errorMessage from errorInfo or from a
     * default string and toasts it, leaving the list empty.
     */
    @Override protected void showResult(MessageList data) {
        if (getActivity() == null) {
            return;
        }
        if (data == null) {
            // for network or other errors.
            if (errorInfo != null && !TextUtils.isEmpty(errorInfo.getMessage())) {
                this.errorMessage = errorInfo.getMessage();
            } else {
                this.errorMessage = getResources().getString(R.string.text_default_error_message);
            }
        } else {
            setPaging(data.paging);
            endReached = (data.data.size() == 0) ||
                    (data.paging == null) ||
                    data.paging.isEnd;
            if (endReached) {
            }
        }
        refreshLayout.setRefreshing(false);
        this.loading = false;

        List<AdapterItem> items = buildItems(data);

        if (errorMessage != null) {
            ToastUtils.showToast(getContext(), errorMessage);
        } else if ((data != null) && (data.data.size() == 0)) {
        }

        adapter.setItems(items);

        RxBus.getInstance().post(new InboxFragment.RefreshEvent());
    }

    /**
     * Returns an empty list for a null page, null data, no messages, or a fragment that is not
     * attached.
     */
    @Override protected List<AdapterItem> buildItems(MessageList data) {
        ArrayList<AdapterItem> items = new ArrayList<>();
        if (data != null && data.data != null) {
            List<Message> messages = data.data;
            if (messages.size() != 0 && isAdded()) {
                buildMessageItems(items, messages);
            }
        }
        return items;
    }

    @Override protected void loadPage(Paging page) {
        // paging is handled in refreshData
    }

    @Override protected String getPageName() {
        return "Dialogue";
    }

    /**
     * Reacts only to events for this participant that carry a message id; it fetches that message
     * and inserts it, and a failed fetch leaves the list unchanged.
     */
    @SuppressLint("CheckResult") public void onMessageReceived(ChatModels.ChatPair pair) {
        if (pair.key.equals(participant.id) && !TextUtils.isEmpty(pair.value)) {
            messageApi.fetchMessage(pair.value).compose(this.bindLifecycleAndScheduler()).subscribe((Consumer<Response>) response -> {
                if (response.isSuccessful()) {
                    insertIncomingMessage((Message) response.body());
                }
            }, (Consumer<Throwable>) throwable -> {
            });
        }
    }

    /**
     * With endReached, it only stops the spinner. Otherwise it first fetches the profile if only a
     * stub is known, then loads either the first page, when no message is loaded yet, or the next
     * older page after the paging's next id. Failures on an older page stop the spinner and offer
     * a retry snackbar.
     */
    @Override protected void refreshData(boolean shouldFetchFromServer) {
        if (endReached) {
            this.loading = false;
            refreshLayout.setRefreshing(false);
        } else {
            if (participantApi != null) {
                participantApi.fetchPeople(participant.id).compose(this.bindLifecycleAndScheduler()).subscribe((Consumer<Response>) response -> {
                    if (response.isSuccessful()) {
                        // Clearing the service stops the profile from being fetched again after it
                        // has loaded.
                        participantApi = null;
                        participant = (People) response.body();
                        refreshHeader();
                    }
                }, (Consumer<Throwable>) throwable -> {
                });
            }

            if (TextUtils.isEmpty(lastMessageId())) {
                messageApi.fetchMessages(participant.id, null).compose(this.bindLifecycleAndScheduler())
                        .subscribe((Consumer<Response>) response -> {
                            if (response.isSuccessful()) {
                                MessageList messageList = (MessageList) response.body();
                                if (messageList.infinity != null && messageList.infinity.showMessageGuide) {
                                    infinityUrl = messageList.infinity.url;
                                    ((ElementBuilder) Analytics.elementBuilder()
                                            .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(
                                                    Module.Type.ToolBar)
                                            }))
                                            .setElementName(ElementName.Type.Pay)
                                            .build();
                                }
                                showResult(messageList);
                                if (messageList.data.size() > 0) {
                                    // After the first page, the participant is replaced by the
                                    // other party of the newest message, and the header is redrawn
                                    // with it.
                                    participant = otherParty(messageList.data.get(0));
                                    refreshHeader();
                                }
                            } else {
                                showErrorResponse(response.errorBody());
                            }
                        }, (Consumer<Throwable>) throwable -> {
                            showError(throwable);
                        });
            } else {
                // Without paging from the first page, nothing older can be requested.
                if (getPaging() == null) {
                    refreshLayout.setRefreshing(false);
                    loading = false;
                } else {
                    String url = getPaging().getNextAfterId();
                    messageApi.fetchMessages(participant.id, url).compose(bindLifecycleAndScheduler())
                            .subscribe((Consumer<Response>) response -> {
                                if (response.isSuccessful()) {
                                    showRefreshResult((MessageList) response.body());
                                } else {
                                    refreshLayout.setRefreshing(false);
                                    loading = false;
                                    showLoadMoreError();
                                }
                            }, (Consumer<Throwable>) throwable -> {
                                refreshLayout.setRefreshing(false);
                                loading = false;
                                showLoadMoreError();
                            });
                }
            }
        }
    }

    protected AnalyticsContent[] buildAnalyticsArgs() {
        return new AnalyticsContent[]{new AnalyticsContent(ContentType.Type.User, participant.id)};
    }

    /**
     * Saves or clears the draft every time the screen stops.
     */
    @Override public void onStop() {
        super.onStop();
        this.saveDraft();
    }

    /**
     * The picker button first asks for permission to read external storage, and a denial shows a
     * snackbar.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editor_pick_image_btn:
                new RxPermissions(getActivity())
                        .request(new String[]{"android.permission.READ_EXTERNAL_STORAGE"})
                        .subscribe(new Observer<Boolean>() {
                            @Override public void onSubscribe(Disposable disposable) {

                            }

                            public void onPermissionResult(Boolean granted) {
                                if (granted) {
                                    openImagePicker();
                                } else {
                                    showReadPermissionError();
                                }
                            }

                            @Override public void onNext(Boolean result) {
                                onPermissionResult((Boolean) result);
                            }

                            @Override public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override public void onComplete() {

                            }
                        });
                break;
            case R.id.text_send_btn:
                onSendClicked();
            default:
                break;
        }
    }

    /**
     * With messages loaded, a pull loads the next older page; with none loaded, it loads the first
     * page.
     */
    @Override public void onRefresh() {
        this.loading = true;
        this.errorMessage = null;
        this.errorInfo = null;
        refreshData(true);
    }

    /**
     * Returns false, so back presses are not consumed here.
     */
    @Override public boolean handleBack() {
        return false;
    }

    /**
     * Returns true, after showing the leave dialog, while images are still uploading.
     */
    @Override public boolean canDismiss() {
        return checkLeaveAllowed();
    }
}
