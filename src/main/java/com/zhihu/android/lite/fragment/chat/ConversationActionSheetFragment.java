/*
 * Builds the overlay intent that opens the conversation bottom-sheet menu, passing the menu
 * resource and the conversation id inside a nested info bundle.
 */
package com.zhihu.android.lite.fragment.chat;

import android.os.Bundle;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.bottomsheet.BottomSheetMenuFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;

@RouteTarget(target = "main")
public class ConversationActionSheetFragment extends BottomSheetMenuFragment {
    public static ZHIntent buildConversationActionIntent(String conversationId) {
        Bundle args = new Bundle();
        args.putInt("extra_menu_type", 0);
        args.putInt("extra_menu_resource_id", R.menu.conversation_action);

        Bundle info = new Bundle();
        info.putString("extra_conversation_id", conversationId);
        args.putBundle("extra_menu_content_info", info);
        ZHIntent intent = new ZHIntent(ConversationActionSheetFragment.class, args,
                "conversation-action-sheet-" + conversationId);
        intent.setOverlay(true);
        return intent;
    }
}
