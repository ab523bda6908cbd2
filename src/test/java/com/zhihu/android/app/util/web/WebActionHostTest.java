/*
 * Drives WebActionHost with webaction links built by link and checks the javascript strings it
 * sends back through its action callback, which every test collects into scripts in order. Each
 * action answers by calling page.cb with callback id 7 and a JSON result whose type is success,
 * complete, fail or cancel. The payment and authorization tests post events on RxBus and idle the
 * main looper so the host's subscriptions deliver there, then call onDestroy on the host.
 */
package com.zhihu.android.app.util.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActionHostTest {

    /**
     * JUnit builds a new test instance for each test, so this list starts empty every time.
     */
    private final List<String> scripts = new ArrayList<>();

    /**
     * Every script the host emits is appended to scripts, so tests read answers by their index in
     * order of emission.
     */
    private WebActionHost host() {
        WebActionHost host = new WebActionHost();
        host.setActionCallback(scripts::add);
        return host;
    }

    private static String link(String name, String params) {
        // params is URI-encoded so its JSON braces and quotes survive in the query; callback and
        // callback_id are fixed, which is why every expected script starts with
        // javascript:page.cb(7,'.
        return "webaction://" + name + "?callback=page.cb&callback_id=7&params=" + Uri.encode(params);
    }

    @Test
    public void checkJsApiAnswersThroughCallback() throws Exception {
        host().handle(RuntimeEnvironment.getApplication(),
                WebAction.parse(link("check-js-api", "{\"jsApiList\":[\"alert-before-unload\",\"no-such-api\"]}")));

        // check-js-api answers twice: first the success result, then a complete notice.
        assertEquals(2, scripts.size());
        String first = scripts.get(0);
        assertTrue(first, first.startsWith("javascript:page.cb(7,'") && first.endsWith("')"));
        // Strips the fixed prefix and the trailing "')" to leave the JSON, e.g.
        // javascript:page.cb(7,'{"type":"success",...}') yields {"type":"success",...}.
        JSONObject result = new JSONObject(first.substring("javascript:page.cb(7,'".length(), first.length() - 2));
        assertEquals("success", result.getString("type"));
        JSONObject check = result.getJSONObject("params").getJSONObject("checkResult");
        // A name the host knows reports true and an unknown name reports false, each under its own
        // key in checkResult.
        assertTrue(check.getBoolean("alert-before-unload"));
        assertFalse(check.getBoolean("no-such-api"));
        assertTrue(scripts.get(1).startsWith("javascript:page.cb(7,'{\"type\":\"complete\""));
    }

    @Test
    public void checkJsApiWithBadParamsFails() {
        // Empty params carry no jsApiList, so the first answer is a fail.
        host().handle(RuntimeEnvironment.getApplication(), WebAction.parse(link("check-js-api", "{}")));

        assertTrue(scripts.get(0), scripts.get(0).startsWith("javascript:page.cb(7,'{\"type\":\"fail\""));
    }

    @Test
    public void backAlertHoldsUntilReset() {
        WebActionHost host = host();
        host.handle(RuntimeEnvironment.getApplication(),
                WebAction.parse(link("alert-before-unload", "{\"active\":true,\"title\":\"Leave?\"}")));

        // The back alert set by the action stays on the host until reset clears it to null.
        assertTrue(host.getBackAlert().active);
        assertEquals("Leave?", host.getBackAlert().title);
        host.reset();
        assertNull(host.getBackAlert());
    }

    @Test
    public void parseTellsActionsFromLinks() {
        // A link that is not a webaction parses to null, while a webaction naming an unknown
        // action throws UnsupportedOperationException.
        assertNull(WebAction.parse("https://www.zhihu.com/question/1"));
        try {
            WebAction.parse("webaction://no-such-action");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void paymentAnswersFailForBadOrderAndThePaymentResult() {
        WebActionHost host = host();
        // An empty order fails at once, before any payment starts.
        host.handle(RuntimeEnvironment.getApplication(), WebAction.parse(link("wechat-pay", "{}")));
        assertTrue(scripts.get(0), scripts.get(0).startsWith("javascript:page.cb(7,'{\"type\":\"fail\""));

        scripts.clear();
        // A payment event built with 2 and "cancelled", posted after the failed order, still
        // reaches this host and is expected to answer with a cancel.
        com.zhihu.android.base.util.RxBus.getInstance().post(new com.zhihu.android.app.event.PaymentEvent(2, "cancelled"));
        // Idling the main looper lets the RxBus subscription deliver the event before the
        // assertion.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(scripts.toString(), scripts.get(0).startsWith("javascript:page.cb(7,'{\"type\":\"cancel\""));
        host.onDestroy();
    }

    @Test
    public void wechatAuthAnswersWithTheAuthorizationResult() throws Exception {
        WebActionHost host = host();
        host.handle(RuntimeEnvironment.getApplication(), WebAction.parse(link("wechat-auth", "{}")));
        android.content.Intent data = new android.content.Intent().putExtra("uid", "open-1").putExtra("union_id", "union-1");
        // Results for request codes 3 and 4 are both posted with RESULT_OK; the first answer is a
        // success whose openid comes from the uid extra.
        com.zhihu.android.base.util.RxBus.getInstance().post(new com.zhihu.android.base.activity.AgentActivity.ActivityResult(3, android.app.Activity.RESULT_OK, data));
        com.zhihu.android.base.util.RxBus.getInstance().post(new com.zhihu.android.base.activity.AgentActivity.ActivityResult(4, android.app.Activity.RESULT_OK, data));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        String first = scripts.get(0);
        JSONObject result = new JSONObject(first.substring("javascript:page.cb(7,'".length(), first.length() - 2));
        assertEquals("success", result.getString("type"));
        assertEquals("open-1", result.getJSONObject("params").getString("openid"));
        // The answer at index 2 is expected to be a fail with a Not authorized message.
        String error = scripts.get(2);
        assertTrue(error, error.contains("\"type\":\"fail\"") && error.contains("Not authorized"));
        host.onDestroy();
    }

    @Test
    public void bindPhoneNumberRefusesAnAccountWithAPhone() throws Exception {
        com.zhihu.android.api.model.People people = new com.zhihu.android.api.model.People();
        people.id = "a1b2c3";
        people.phoneNo = "+8613800000001";
        com.zhihu.android.api.model.Token token = new com.zhihu.android.api.model.Token();
        token.accessToken = "token-1";
        com.zhihu.android.app.accounts.AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        // The saved account already has a phone number, so binding is refused with a fail answer
        // carrying 401.
        com.zhihu.android.app.accounts.AccountManager.getInstance().saveAccount(new com.zhihu.android.app.accounts.Account(token, people));

        WebActionHost host = host();
        host.handle(RuntimeEnvironment.getApplication(), WebAction.parse(link("bind-phone-number", "{}")));

        assertTrue(scripts.toString(), scripts.get(0).contains("\"type\":\"fail\"") && scripts.get(0).contains("401"));
        host.onDestroy();
    }
}
