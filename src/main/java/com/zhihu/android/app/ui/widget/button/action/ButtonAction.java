/*
 * Adds a typed target, a network and login gate before clicks, and syncing across buttons to the
 * base action. Subclasses supply currentState and cacheKey, and nextState and isActive are derived
 * from currentState through ButtonStates. Cacheable actions register in a static map on attach and
 * leave it on detach or cancelRequest. refreshSiblings pushes this action's current state to every
 * registered action whose target is the same object. cancelRequest also disposes any request
 * stored under the class-name-plus-key cache key.
 */
package com.zhihu.android.app.ui.widget.button.action;

import android.content.Context;
import android.content.ContextWrapper;

import com.zhihu.android.app.ui.widget.button.ButtonStates;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.za.proto.Action;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ButtonAction<T> extends BaseButtonAction {
    T target;

    private static final WeakHashMap<String, io.reactivex.disposables.Disposable> requestsByKey = new WeakHashMap<>();
    /**
     * Map of attached cacheable actions keyed by hashCode; refreshSiblings walks it to copy a
     * new state to other buttons on the same target.
     */
    private static final HashMap<Integer, ButtonAction> instancesById = new HashMap<>();

    /**
     * 获取下一状态
     * @param activated 是否是激活操作
     */
    protected int nextState(boolean activated) {
        return ButtonStates.nextState(currentState(), activated);
    }

    public ButtonAction(T target) {
        this.target = target;
    }

    @Override
    protected void onClick() {
        // 无网络立即停止
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), R.string.tips_no_network);
            return;
        }
        // 如果需要登录，则弹窗并取消执行
        if (!allowsGuest()) {
            Context c = getContext();
            // Unwraps ContextWrapper layers until a FragmentActivity is found. If the chain ends
            // at a plain Context, the click is dropped with no message.
            while (!(c instanceof android.support.v4.app.FragmentActivity)) {
                if (!(c instanceof ContextWrapper)) {
                    return;
                }
                c = ((ContextWrapper) c).getBaseContext();
            }
            android.support.v4.app.FragmentActivity activity = ((android.support.v4.app.FragmentActivity) c);
            AccountHelper.LoginCallback loginCallback = new AccountHelper.LoginCallback() {
                @Override
                public void onLoggedIn() {
                    Analytics.action(Action.Type.Subscribe).build();
                }
            };
            // When checkLogin returns true the action is not run. The callback only logs an
            // analytics event after login and does not repeat the click.
            if (AccountHelper.checkLogin(tag, activity, loginCallback)) {
                return;
            }
        }

        // 执行父类的 onClick()
        super.onClick();
    }

    @Override
    public void update(StateUpdater updater) {
        // The proposed state flips activity: an active action proposes stateOf(false), an inactive
        // one stateOf(true).
        updater.apply(this, currentState(), ButtonStates.stateOf(!isActive()));
    }

    protected boolean isSameTarget(Object t) {
        // This is an identity comparison, so an equal but separate target object does not count as
        // the same target.
        return target == t;
    }

    public boolean allowsGuest() {
        return true;
    }

    protected abstract String cacheKey();
    protected abstract int currentState();

    protected String buildCacheKey() {
        // For example, FollowAction with key abc gives FollowAction_abc, and a null key gives
        // FollowAction_null.
        return getClass().getSimpleName() + "_" + cacheKey();
    }

    public void cancelRequest() {
        if (cacheable) {
            instancesById.remove(hashCode());
        }
        // cancel the request
        io.reactivex.disposables.Disposable disposable = requestsByKey.get(buildCacheKey());
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onAttached() {
        if (cacheable) {
            instancesById.put(hashCode(), this);
        }
    }

    @Override
    public void onDetached() {
        if (cacheable) {
            instancesById.remove(hashCode());
        }
    }

    public boolean isActive() {
        return ButtonStates.isActive(currentState());
    }

    @Override
    public void refreshSiblings() {
        if (target == null) {
            return;
        }
        // The registry also holds this action when it is registered, so this action re-applies its
        // own current state too.
        for (Map.Entry<Integer, ButtonAction> entry : instancesById.entrySet()) {
            ButtonAction action = entry.getValue();
            if (action == null || action.target == null) {
                return;
            }
            // Both the runtime class check and isSameTarget must pass. With the identity check,
            // the same object already implies the same class.
            if (action.target.getClass() == target.getClass() && isSameTarget(action.target)) {
                // Pushes this action's state, not the sibling's, with fromUserAction false so
                // listeners that ignore non-user changes skip it.
                action.setState(currentState(), false, true);
            }
        }
    }
}
