package com.zhihu.android.app.ui.fragment.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.app.info.AppInfo;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.lite.util.ShareWrapper;
import com.zhihu.android.lite.wxapi.WXEntryActivity;
import com.zhihu.android.share.R;
import com.zhihu.android.testing.AppStart;
import com.zhihu.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The share sheet of an answer: its targets, copy link, and a share to another app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class ShareBottomSheetFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.NewNote");
    private static final ComponentName CHAT = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");

    private static void install(ComponentName component, String mimeType) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(mimeType);
        pm.addIntentFilterForActivity(component, filter);
    }

    private HostActivity open() throws Exception {
        return open(101);
    }

    private HostActivity open(long answerId) throws Exception {
        AppInfo.init(RuntimeEnvironment.getApplication());
        install(NOTES, "text/plain");
        install(CHAT, "*/*");
        Answer answer = new Answer();
        answer.id = answerId;
        answer.belongsQuestion = new Question();
        answer.belongsQuestion.id = 19550225;
        answer.belongsQuestion.title = "How do you keep basil alive indoors?";
        answer.author = new People();
        answer.author.id = "a1b2c3";
        answer.author.name = "Lin Mu";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", ShareBottomSheetFragment.newIntent(new ShareWrapper(answer)));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String label(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.label)).getText().toString();
    }

    @Test
    public void listsTheTargetsCopiesTheLinkAndSharesTheFetchedLinkToAnotherApp() throws Exception {
        HostActivity activity = open();
        GridView grid = activity.findViewById(R.id.grid);
        ListAdapter adapter = grid.getAdapter();
        // collapsed: the app's own and the messenger's targets, then copy link and more
        assertEquals("Chat", label(grid, 0));
        assertEquals("Message", label(grid, 1));
        assertEquals("Copy link", label(grid, adapter.getCount() - 2));
        assertEquals("More", label(grid, adapter.getCount() - 1));

        grid.performItemClick(null, adapter.getCount() - 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.zhihu.com/answer/101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());

        Intent sent = shareToNotes(open());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(NOTES, sent.getComponent());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(backend.server().baseUrl() + "s/"));
        assertTrue(text, text.contains("How do you keep basil alive indoors?"));
    }

    private Intent shareToNotes(HostActivity activity) {
        GridView grid = activity.findViewById(R.id.grid);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
            if (NOTES.getClassName().equals(label(grid, i))) {
                grid.performItemClick(null, i, 0);
            }
        }
        backend.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theMessengerCellHandsTheAnswerToTheMessengerWhoseCallbackShowsTheResult() throws Exception {
        // The app's hosts at the stand-in: the card picture is asked of its image-share host.
        AppStart.start(backend);
        HostActivity activity = open();
        GridView grid = activity.findViewById(R.id.grid);
        Object before = WXAPIFactory.StandIn.last() == null ? null : WXAPIFactory.StandIn.last().getLastRequest();
        grid.performItemClick(null, 0, 0);
        for (int i = 0; i < 500 && (WXAPIFactory.StandIn.last() == null || WXAPIFactory.StandIn.last().getLastRequest() == before); i++) {
            backend.idle();
            Thread.sleep(10);
        }
        AppStart.stop();

        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.StandIn.last().getLastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        String path = ((WXMiniProgramObject) req.message.mediaObject).path;
        assertTrue(path, path.startsWith("/zhihu/answer?id=101?"));

        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).create();
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void withoutShareInfoTheAnswerIsSharedWithItsPageUrl() throws Exception {
        Intent sent = shareToNotes(open(999));
        assertEquals(NOTES, sent.getComponent());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("https://www.zhihu.com/question/19550225/answer/999"));
    }
}
