/*
 * Bottom-sheet menu for a single chat message. buildActionSheetIntent packs the message and the
 * chosen menu resource into the arguments, onCreate reads the message back, and hasCustomMenu
 * trims and extends the menu before it is shown. Only the message_action menu is customised. The
 * report item is dropped when the sender lacks a positive id or is the current user, and copy is
 * dropped for content type 1. Each link found in the message's HTML is added as an item that opens
 * its URL.
 */
package com.zhihu.android.lite.fragment.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;

import com.zhihu.android.api.model.Message;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.bottomsheet.BottomSheetMenuFragment;
import com.zhihu.android.app.util.ProfileUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;

@RouteTarget(target = "main")
public class MessageActionSheetFragment extends BottomSheetMenuFragment {

    private Message message;

    public static ZHIntent buildActionSheetIntent(Message message, int menuResourceId) {
        Bundle args = new Bundle();
        args.putInt("extra_menu_type", 0);
        args.putInt("extra_menu_resource_id", menuResourceId);
        if (menuResourceId == R.menu.message_retry) {
            // Only the retry menu gets a title, and that title is the raw message content.
            args.putCharSequence("extra_menu_title", message.content);
        }
        Bundle info = new Bundle();
        info.putParcelable("extra_message", message);
        args.putBundle("extra_menu_content_info", info);
        // The message goes both into the content-info bundle for the menu and directly into the
        // arguments, where onCreate reads it.
        args.putParcelable("extra_message", message);
        ZHIntent intent = new ZHIntent(MessageActionSheetFragment.class, args,
                "message-action-sheet-" + message.id);
        intent.setOverlay(true);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires arguments carrying the message, as buildActionSheetIntent always provides.
        message = args.getParcelable("extra_message");
    }

    private boolean animateSheetOffset() {
        Bundle args = getArguments();
        if (args != null) {
            int menuId = args.getInt("extra_menu_resource_id");
            return menuId == R.menu.message_action;
        }
        return false;
    }

    @Override
    protected boolean hasCustomMenu(Menu menu) {
        if (!animateSheetOffset()) {
            return false;
        }
        if (message == null) {
            return false;
        }
        if (!ProfileUtils.hasPositiveId(message.sender)
                || AccountManager.getInstance().isCurrentPeople(message.sender)) {
            menu.removeItem(R.id.action_report);
        }
        if (message.contentType == 1) {
            menu.removeItem(R.id.action_copy);
        }
        // Each anchor's visible text becomes an item title. For example, content with one link
        // adds one item named after the link text, with an intent that views its href.
        SpannableStringBuilder ssb = new SpannableStringBuilder(Html.fromHtml(message.content));
        URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            MenuItem item = menu.add(ssb.subSequence(ssb.getSpanStart(span), ssb.getSpanEnd(span)));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(span.getURL()));
            item.setIntent(intent);
            item.setIcon(R.drawable.ic_launch);
        }
        return true;
    }
}
