/*
 * Shows native UI for web bridge calls: an action sheet, a confirm alert and a toast.
 * showActionSheet turns the message's "items" array into IdentityDesc entries, parks the message
 * in pendingCalls under its callback id, and opens SheetFragment with that id as its event id.
 * When the sheet hides, the fragment posts a SheetResult on RxBus; the plugin's subscription, tied
 * to the host fragment's view lifecycle, hands it to handleSheetResult, which answers the parked
 * call. showAlert replies AFFIRM, DISMISS or MORE from the dialog buttons, or CANCEL at once for a
 * repeated id, and UI work is posted to the web view so it runs on the UI thread.
 */
package com.zhihu.android.app.mercury.plugin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.zhihu.android.api.model.IdentityDesc;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.preload.BridgeMethod;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.dialog.ConfirmDialog;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.widget.share.SheetDimTransformer;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.view.ZHView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.common.R;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogPlugin extends AnnotatedPlugin {
    /**
     * Static, so it is shared by every DialogPlugin instance; the shown code only adds to it, so
     * once an alert id is recorded, later alerts with that id are refused for as long as the class
     * stays loaded.
     */
    private static List<String> showingIds = new ArrayList<>();
    /**
     * Set after the first successful RxBus subscription and never cleared here, so later calls to
     * bindDestroyView do nothing.
     */
    private boolean subscribed = false;
    /**
     * Keyed by callback id, which is also the sheet's event id, so a sheet result can be matched
     * back to its request. An entry is removed when a sheet result arrives for it, or when no
     * sheet can be shown for it.
     */
    public Map<String, BridgeMessage> pendingCalls = new HashMap<>();

    // Records the alert id; returns false if that id has already been shown.
    private synchronized boolean markShown(String id) {
        if (showingIds.size() == 0) {
            showingIds.add(id);
            return true;
        }

        // Linear scan with equals. Example: with ["a"] stored, markShown("a") returns false, while
        // markShown("b") returns true and leaves ["a", "b"].
        for (int i = 0; i < showingIds.size();i++) {
            if (showingIds.get(i).equals(id)) {
                return false;
            }
        }

        showingIds.add(id);
        return true;
    }

    @RouteTarget(target = "mercury")
    public static class SheetFragment extends BaseFragment implements BackHandler {
        /**
         * Set by an item click just before dismissal; it stays null when the sheet is closed
         * another way.
         */
        IdentityDesc selectedItem;
        private BottomSheetLayout sheetLayout;
        private ArrayList<IdentityDesc> items;
        private String eventId;
        public static class SheetResult {
            public IdentityDesc item;
            public String eventId;
            SheetResult (IdentityDesc item, String eventId) {
                this.item = item;
                this.eventId = eventId;
            }
        }

        public static ZHIntent createIntent(ArrayList<IdentityDesc> item, String id) {
            Bundle args = new Bundle();
            ZHIntent intent = new ZHIntent(SheetFragment.class, args, "collaboration-action-sheet");
            // Sorts the caller's list itself, in IdentityDesc's own ordering, so the display order
            // can differ from the JSON order; matching later goes by text, not position.
            Collections.sort(item);
            args.putParcelableArrayList("sheet_item", item);
            args.putString("sheet_event_id", id);
            intent.setOverlay(true);
            return intent;
        }

        public void notifyResult() {
            // A result is posted even when the sheet is dismissed without a pick (item is null),
            // so the pending call is released.
            RxBus.getInstance().post(new SheetResult(selectedItem, eventId));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
            this.sheetLayout = (BottomSheetLayout)view.findViewById(R.id.bottom_sheet);
            return view;
        }

        @Override
        public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
            if (enter) {
                return AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
            }
            // The exit path defers to the default animation; enter is false on this branch anyway.
            return super.onCreateAnimation(transit, false, nextAnim);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Needs arguments holding a non-empty "sheet_item" list, otherwise it throws
            // IllegalArgumentException; the event id may be null.
            Bundle args = this.getArguments();
            if (args == null) {
                throw new IllegalArgumentException("Must have a arguments for this sheetFragment.");
            } else {
                this.items = args.getParcelableArrayList("sheet_item");
                this.eventId = args.getString("sheet_event_id");
                if (this.items != null && this.items.size() != 0) {
                } else {
                    throw new IllegalArgumentException("Must have a SheetItem for this sheetFragment.");
                }
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The listener is added before the sheet is shown, so every way of hiding it (item
            // click, back, swipe) posts the result first and then calls the host activity's
            // onBackPressed to leave this page.
            this.sheetLayout.addOnSheetStateChangeListener(new BottomSheetLayout.OnSheetStateChangeListener() {
                @Override
                public void onSheetStateChanged(BottomSheetLayout.State state) {
                    if (state == BottomSheetLayout.State.HIDDEN) {
                        SheetFragment.this.notifyResult();
                        SheetFragment.this.runOnlyOnAdded(new BaseFragment.ActivityCallback() {
                            @Override
                            public void call(BaseFragmentActivity baseFragmentActivity) {
                                baseFragmentActivity.onBackPressed();
                            }
                        });
                    }

                }
            });
            KeyboardUtils.hideKeyboard(this.getContext(), view.getWindowToken());
            this.sheetLayout.showWithSheetView(this.createItemList(), new SheetDimTransformer(this));
        }

        protected boolean canDismissOnBack() {
            return true;
        }

        @Override
        protected String getPageName() {

            return "collaboration-action-sheet";
        }

        public View createItemList() {
            ZHLinearLayout mSheetLayout = new ZHLinearLayout(getContext());
            mSheetLayout.setOrientation(ZHLinearLayout.VERTICAL);
            // Starts at 0, so leading items of group 0 get no divider. Example: groups [0, 0, 1,
            // 1, 2] get dividers before the third and fifth items; groups [1, 2] get one before
            // each item.
            int lastGroup = 0;

            for (IdentityDesc item : this.items) {
                // A divider separates consecutive items of different groups.
                if (lastGroup != item.group) {
                    lastGroup = item.group;
                    ZHView divider = new ZHView(this.getContext());
                    divider.setBackgroundResource(R.color.color_ffe6e6e6_ff2e3e45);
                    // -1 is MATCH_PARENT width; the height is 1dp converted to pixels.
                    divider.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils2.dpToPixel(this.getContext(), 1.0F)));
                    mSheetLayout.addView(divider);
                }

                ZHTextView view = (ZHTextView)View.inflate(this.getContext(), R.layout.layout_sheet_memu_style_item, null);
                view.setText(item.desc);
                view.setMinHeight(DisplayUtils2.dpToPixel(this.getContext(), 50.0F));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only records the pick and starts the dismissal; the HIDDEN state change
                        // then sends the result.
                        SheetFragment.this.selectedItem = item;
                        SheetFragment.this.sheetLayout.dismissSheet();
                    }
                });
                mSheetLayout.addView(view);
            }

            return mSheetLayout;
        }

        @Override
        public boolean canDismiss() {
            boolean isDismiss = false;
            if (this.sheetLayout.isSheetShowing()) {
                this.sheetLayout.dismissSheet();
                isDismiss = true;
            }

            return isDismiss;
        }
    }


    private void bindDestroyView(final BridgeMessage message) {
        // Subscribes only when the web view's fragment is an RxFragment; if it is not, subscribed
        // stays false and the next call tries again.
        if (!this.subscribed) {
            if (message.getWebView().getFragment() instanceof RxFragment) {
                // RxBus is process-wide, so each subscribed plugin sees every SheetResult;
                // handleSheetResult skips event ids not in its own pendingCalls. The stream ends
                // at the host's DESTROY_VIEW, and observeOn keeps pendingCalls access on the main
                // thread.
                RxBus.getInstance()
                        .toObservable(SheetFragment.SheetResult.class)
                        .compose(((RxFragment) message.getWebView().getFragment()).<SheetFragment.SheetResult>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> handleSheetResult(result),
                                throwable -> {
                                    throwable.printStackTrace();
                                });
                this.subscribed = true;
            }
        }
    }

    // Answers the pending call with the id and data of the item whose text was picked.
    private void handleSheetResult(SheetFragment.SheetResult result) {
        BridgeMessage message = pendingCalls.get(result.eventId);
        // Results for unknown event ids, including ones another plugin instance already handled,
        // are ignored.
        if (message != null) {
            try {
                JSONObject selected = null;
                JSONArray items =  message.getParams().optJSONArray("items");
                if (result.item != null && items != null && items.length() > 0) {
                    int size = items.length();
                    for (int i = 0; i < size; i++) {
                        try {
                            JSONObject object = items.getJSONObject(i);
                            String text = object.optString("text");
                            // The picked item is found by comparing text, and the first equal text
                            // wins. Example: with items {text "A", id "1"} and {text "A", id "2"},
                            // either pick answers id "1".
                            if (TextUtils.equals(result.item.desc, text)) {
                                selected = object;
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // With no pick (null item) or no matching text, no reply is sent, but the entry is
                // still removed below.
                if (selected != null) {
                    JSONObject json = new JSONObject();
                    // optJSONObject gives null for a missing or non-object "data", and org.json's
                    // put with null drops the key; optString gives "" for a missing "id".
                    json.put("data", selected.optJSONObject("data"));
                    json.put("id", selected.optString("id"));
                    message.setResult(json);
                    message.getWebView().handleMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pendingCalls.remove(result.eventId);
        }
    }

    @BridgeMethod(
            action = "ui/showActionSheet"
    )
    public void showActionSheet(BridgeMessage message) {
        message.setSynchronous(true);
        // The message is parked before the posted work runs, so the entry exists by the time the
        // sheet can report back.
        pendingCalls.put(message.getCallbackId(), message);
        bindDestroyView(message);
        // The parsing and the fragment start run later on the view's UI thread; the bridge method
        // itself returns at once.
        message.getWebView().getView().post(() -> {
            JSONArray itemsJson =  message.getParams().optJSONArray("items");
            if (itemsJson != null && itemsJson.length() > 0) {
                int size = itemsJson.length();
                ArrayList<IdentityDesc> items = new ArrayList<>();
                // Only "text" is used from each entry; code keeps the entry's JSON index, and
                // entries that are not objects are skipped.
                for (int i = 0; i < size; i++) {
                    try {
                        JSONObject object = itemsJson.getJSONObject(i);
                        object.optString("id");
                        object.optString("icon");
                        String text = object.optString("text");
                        object.optJSONObject("data");
                        IdentityDesc desc = new IdentityDesc();
                        desc.code = i;
                        desc.desc = text;
                        items.add(desc);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // If every entry failed to parse, no sheet is shown and the call is answered with an error.
                if (items.size() > 0) {
                    // The callback id doubles as the sheet's event id, which is how
                    // handleSheetResult finds this message again.
                    ZHIntent intent = SheetFragment.createIntent(items, message.getCallbackId());
                    BaseFragmentActivity.getFragmentActivity(message.getWebView().getContext()).startIntent(intent);
                } else {
                    pendingCalls.remove(message.getCallbackId());
                    message.setErrorName("ERR_FAIL");
                    message.setErrorMessage("items 不能为空");
                    message.getWebView().handleMessage(message);
                }
            } else {
                // A missing, non-array or empty "items" is answered straight away with ERR_FAIL,
                // and the parked entry is dropped.
                pendingCalls.remove(message.getCallbackId());
                message.setErrorName("ERR_FAIL");
                message.setErrorMessage("items 不能为空");
                message.getWebView().handleMessage(message);
            }
        });
    }

    @BridgeMethod(
            action = "ui/showAlert"
    )
    public void showAlert(BridgeMessage message) {
        message.setSynchronous(true);
        String title = message.getParams().optString("title");
        String content = message.getParams().optString("content");
        String affirm = message.getParams().optString("affirm");
        String dismiss = message.getParams().optString("dismiss");
        String more = message.getParams().optString("more");
        String id = message.getParams().optString("id");

        // Only non-empty ids are deduplicated, since && skips markShown for an empty id; a
        // repeated id gets a CANCEL reply and no dialog.
        if (!TextUtils.isEmpty(id) && !markShown(id)) {
            try {
                JSONObject result = new JSONObject();
                result.put("result", "CANCEL");
                message.setResult(result);
                message.getWebView().handleMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            message.getWebView().getView().post(() -> {
                ConfirmDialog dialog = ConfirmDialog.newInstance(title, content, affirm, dismiss, more, false);
                // Each button answers the same message with its own result value; only the
                // negative listener also dismisses the dialog explicitly here.
                dialog.setPositiveListener(new ConfirmDialog.ButtonCallback() {
                    @Override
                    public void onClicked() {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("result", "AFFIRM");
                            message.setResult(object);
                            message.getWebView().handleMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                dialog.setNegativeListener(new ConfirmDialog.ButtonCallback() {
                    @Override
                    public void onClicked() {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("result", "DISMISS");
                            message.setResult(object);
                            message.getWebView().handleMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });

                dialog.setNeutralListener(new ConfirmDialog.ButtonCallback() {
                    @Override
                    public void onClicked() {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("result", "MORE");
                            message.setResult(object);
                            message.getWebView().handleMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Shown through the host web view fragment's FragmentManager, on the UI thread
                // because of the post above.
                dialog.show(message.getWebView().getFragment().getFragmentManager());
            });
        }
    }

    @BridgeMethod(
            action = "ui/showToast"
    )
    public void showToast(BridgeMessage message) {
        // A missing "text" becomes "" through optString; no result or error is set on the message.
        String text = message.getParams().optString("text");
        message.getWebView().getView().post(() -> {
            ToastUtils.showToast(message.getWebViewHost().getContext(), text);
        });
    }

}
