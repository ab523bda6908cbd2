/*
 * Turns a web page's bridge request for the comments URL into a router request that opens the
 * comment screen. handleUrl accepts only the exact comments URL. It reads the message's JSON
 * params to build a CommentStatus and the resource query, then opens the route from the web view's
 * host context and returns whether routing succeeded.
 */
package com.zhihu.android.app.mercury.comment;

import android.net.Uri;
import android.os.Bundle;

import com.zhihu.android.api.model.CommentStatus;
import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.router.RouterRequest;
import com.zhihu.android.app.router.ZhihuRouter;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class CommentUrlHandler {

    public static Set<String> sHandledUrls = new HashSet<>();
    public static String commentsUrl = "zhihu://comments";
    public static String answersEditorUrl = "zhihu://answersEditor/";
    public static String answersUrl = "zhihu://answers/";

    static {
        sHandledUrls.add(commentsUrl);
    }

    public boolean handleUrl(BridgeMessage msg, String url) {
        if (!sHandledUrls.contains(url) || !commentsUrl.equals(url)) {
            return false;
        }
        JSONObject params = msg.getParams();
        if (params == null) {
            return false;
        }
        boolean canComment = params.optInt("can_comment") == 1;
        String failTip = params.optString("reason");
        CommentStatus status = new CommentStatus();
        status.status = canComment;
        status.reason = failTip;
        String id = params.optString("targetObjectID");

        String type = params.optString("type");
        boolean keepOpen = true;
        try {
            Uri uri = Uri.parse(url                                                                          + "/?extra_resource_id=" + Long
                    .parseLong(id) + "&extra_resource_type=" + type);
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_comment_status", status);
            RouterRequest request = new RouterRequest.RouterRequestBuilder(uri).setKeepOpen(
                    keepOpen).setPopSelf(false).setExtras(bundle).build();
            return ZhihuRouter.openRequest(msg.getWebView().getHostContext(), request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
