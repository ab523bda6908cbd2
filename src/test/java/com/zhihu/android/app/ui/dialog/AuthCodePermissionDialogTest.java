/*
 * Robolectric tests that show the account-use permission prompt over a sign-in page, press one of
 * its buttons, and record every answer the prompt passes to its callback. The setup builds the
 * host activity, shows the dialog fragment and flushes pending transactions, so the dialog exists
 * before a test reads it. Each test then checks the recorded answers and whether the dialog is
 * still showing.
 */
package com.zhihu.android.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.account.NewLoginFragment;
import com.zhihu.android.lite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Another app asks to use the account: the answer is reported once, and only a refusal closes the prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zhihu.android.module.AppHolder.class)
public class AuthCodePermissionDialogTest {

    /**
     * Holds each boolean the callback receives, in order, so its string form shows both the value
     * and the number of calls: one accept gives "[true]" and a second call would give "[true,
     * true]".
     */
    private final List<Boolean> answers = new ArrayList<>();
    private Dialog dialog;

    @Before
    public void ask() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", NewLoginFragment.newIntent(null, true));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        AuthCodePermissionDialog prompt = AuthCodePermissionDialog.newInstance("Bridge Notes", null, answers::add);
        prompt.show(activity.getSupportFragmentManager(), "auth_code_permission");
        // Showing a DialogFragment only queues a transaction; without this flush getDialog below
        // would return null.
        activity.getSupportFragmentManager().executePendingTransactions();
        dialog = prompt.getDialog();
    }

    @Test
    public void allowingReportsOnceAndKeepsThePromptWhileTheCodeComes() {
        assertEquals("Bridge Notes asks to use your account.",
                ((TextView) dialog.findViewById(R.id.auth_code_tip_content)).getText().toString());
        // Accepting is the only click in this test, so the single entry checked below comes from
        // this press.
        dialog.findViewById(R.id.auth_code_button_accept).performClick();

        assertEquals("[true]", answers.toString());
        // After an accept, cancel is disabled, so no second, contrary answer can be given while
        // the prompt stays open.
        assertFalse(dialog.findViewById(R.id.auth_code_button_cancel).isEnabled());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void refusingReportsAndCloses() {
        dialog.findViewById(R.id.auth_code_button_cancel).performClick();
        // Runs work queued on the main looper, so a dismissal posted there has taken effect before
        // isShowing is checked.
        ShadowLooper.idleMainLooper();

        assertEquals("[false]", answers.toString());
        assertFalse(dialog.isShowing());
    }
}
