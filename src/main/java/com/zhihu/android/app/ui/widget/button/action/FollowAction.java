/*
 * Follows, unfollows or unblocks a People target through CommentService, choosing the call from
 * the target's current state. A click may first go through the updater, which asks for
 * confirmation before an unfollow. The confirmed or direct path reaches execute, which cancels any
 * earlier request, shows the spinner and sends one request on the io scheduler. On success the new
 * state is applied as a user action: this updates the People fields, posts a FollowChangedEvent,
 * logs analytics and notifies the FollowStateListener if one is set. On failure the spinner stops
 * and the prior state is re-applied without analytics.
 */
package com.zhihu.android.app.ui.widget.button.action;

import com.zhihu.android.api.service.CommentService;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.FollowResult;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.dialog.ConfirmDialog;
import com.zhihu.android.app.ui.widget.button.ButtonStates;
import com.zhihu.android.app.ui.widget.button.ButtonUtils;
import com.zhihu.android.app.ui.widget.button.FlipLoadingButton;
import com.zhihu.android.app.ui.widget.button.LoadingButton;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;

import okhttp3.ResponseBody;

public class FollowAction extends ButtonAction<People> {
    private FollowStateListener listener;

    /**
     * Posted on RxBus after a follow or unfollow succeeds, carrying the People object that
     * setState has just updated.
     */
    public static class FollowEvent {

        public People people;

        public FollowEvent(People people) {
            this.people = people;
        }
    }

    public FollowAction(People people) {
        // Defaults to asking for confirmation before an unfollow.
        this(people, true);
    }

    public FollowAction(final People people, boolean needPopup) {
        super(people);
        setStateListener(new StateChangeListener() {
            @Override
            public void onStateChanged(int newState, int oldState, boolean fromUserAction) {
                // Only the success paths in execute pass fromUserAction true. Re-applied failure
                // states and sibling syncs are therefore never logged.
                if (!fromUserAction) {
                    return;
                }
                if (ButtonStates.isBlocked(newState)) {
                    Analytics.action(Action.Type.UnShield).setElementType(Element.Type.Button).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.UserItem).setPageInfo(
                            new AnalyticsContent(ContentType.Type.User, people.id)
                    )).build();
                } else if (ButtonStates.isActive(oldState)) {
                    //取消关注
                    Analytics.action(Action.Type.UnFollow).setElementType(Element.Type.Button).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.UserItem).setPageInfo(
                            new AnalyticsContent(ContentType.Type.User, people.id)
                    )).build();
                } else {
                    //关注
                    Analytics.action(Action.Type.Follow).setElementType(Element.Type.Button).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.UserItem).setPageInfo(
                            new AnalyticsContent(ContentType.Type.User, people.id)
                    )).build();
                }
            }
        });
        if (needPopup) {
            // Only a move from active to inactive that does not end blocked shows the dialog, and
            // everything else runs execute directly. Without needPopup no updater is set, so a
            // click calls execute straight away.
            setUpdater((action, oldState, newState) -> {
                if (ButtonStates.isActive(oldState) && !ButtonStates.isActive(newState) && !ButtonStates
                        .isBlocked(newState)) {
                    showUnfollowDialog();
                } else {
                    action.execute();
                }
            });
        }
    }

    // 4 为屏蔽状态，0 为普通状态
    private int stateFor(boolean blocked) {
        // Used only to re-apply the blocked state after a failed unblock.
        return blocked ? 4 : 0;
    }

    private void showUnfollowDialog() {
        // A released action has no button to find an activity from, so no dialog is shown.
        if (button == null) {
            return;
        }
        BaseFragmentActivity activity = BaseFragmentActivity.getFragmentActivity(button.getContext());
        // Removes literal <em> and </em> tags from the name so they do not appear in the alert
        // message.
        ConfirmDialog dialog = ConfirmDialog.newInstanceNoNeutral(null, getContext().getString
                (R.string.people_unfollow_alert, target.name.replace("<em>",
                        "").replace("</em>", "")), getContext()
                .getString
                        (R.string.people_unfollow_confirm),
                getContext().getString
                        (R.string.people_unfollow_give_up),
                true);
        dialog.setPositiveListener(this::execute);
        // Declining or dismissing calls cancelRequest, which disposes any pending request and,
        // when cacheable, drops this action from the sibling registry. The button state is left
        // unchanged.
        dialog.setNegativeListener(this::cancelRequest);
        dialog.setCancelListener(this::cancelRequest);
        dialog.show(activity.getSupportFragmentManager());
    }

    @Override
    public void update(StateUpdater updater) {
        // Unlike the base update, both states come from ButtonUtils reading the People object
        // rather than from flipping currentState's activity.
        updater.apply(this, ButtonUtils.getState(target), ButtonUtils.getTargetState(target));
    }

    @Override
    public void bind(LoadingButton button) {
        // Only flip buttons are accepted, because beginLoading and restore drive the spinner only
        // through FlipLoadingButton.
        if (button instanceof FlipLoadingButton) {
            super.bind(button);
        } else {
            throw new RuntimeException("Not a StatefulLoadingButton.");
        }
    }

    @Override
    public boolean setState(int newState, boolean fromUserAction, boolean animated) {
        // People fields are written before the super call, even if it then returns false for a
        // released action, so the model keeps the last requested state.
        if (target != null) {
            if (ButtonStates.isBlocked(newState)) {
                target.isBeBlocked = true;
                target.followed = false;
                target.following = false;
            } else {
                // Only this branch posts FollowChangedEvent. Entering the blocked state clears
                // following and followed without an event.
                target.following = ButtonStates.isActive(newState);
                target.isBeBlocked = false;
                RxBus.getInstance().post(new FollowChangedEvent(target.following, "member", target.id));
            }
        }
        return super.setState(newState, fromUserAction, animated);
    }

    @Override
    protected String cacheKey() {
        return target == null ? null : target.id;
    }

    @Override
    protected int currentState() {
        // With no target the action reports 0, the normal state per stateFor.
        return target == null ? 0 : ButtonUtils.getState(target);
    }

    @Override
    public void execute() {
        // 不重复操作
        cancelRequest();

        // 执行操作
        if (target == null) {
            return;
        }
        final CommentService commentService = NetworkUtils.createService(CommentService.class);
        // The branch is chosen from the People fields, which setState keeps in step with the
        // button.
        int state = ButtonUtils.getState(target);
        if (ButtonStates.isBlocked(state)) {
            // 取消屏蔽
            beginLoading();
            // Runs the request on the io scheduler and handles the result on the main thread.
            commentService.unblockMember(target.id)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<SimpleResult>(null) {
                        @Override
                        public void onSuccess(SimpleResult simpleResult) {
                            // Unblocking lands directly on 0, the normal state, instead of going
                            // through nextState.
                            setState(0, true);
                            // restore(false) skips showIdle and only re-attaches the click
                            // listener, since setState has already updated the button.
                            restore(false);
                            if (listener != null) {
                                // currentState reads the People fields that setState just wrote,
                                // so the listener receives the new state.
                                listener.onFollowStateChanged(currentState());
                            }
                        }

                        @Override
                        public void onRequestError(ResponseBody apiError) {
                            restore(true);
                            String errString = getContext().getString(R.string.error_unblock_someone_failed,
                                    target.name);
                            ToastUtils.showError(getContext(), apiError, errString);
                            // The blocked state is re-applied without the user flag. If setState
                            // returns false because the action was released, a cacheable action
                            // still copies its current state to buttons sharing the target.
                            final boolean notApplied = !setState(stateFor(true), false);
                            if (cacheable && notApplied) {
                                refreshSiblings();
                            }
                        }

                        @Override
                        public void onRequestFailure(Throwable throwable) {
                            restore(true);
                            final boolean notApplied = !setState(stateFor(true), false);
                            if (cacheable && notApplied) {
                                refreshSiblings();
                            }
                        }
                    });
        } else if (ButtonStates.isActive(state)) {
            // 取消关注
            beginLoading();
            // Unfollow needs the signed-in user's id as well as the target's.
            People people = AccountManager.getInstance().getAccount().getPeople();
            commentService
                    .unfollowMember(target.id, people.id)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<FollowResult>(null) {
                        @Override
                        public void onSuccess(FollowResult followResult) {
                            // nextState(false) is computed from the state before the change, which
                            // the People fields still hold at this point.
                            setState(nextState(false), true);
                            restore(false);
                            if (listener != null) {
                                listener.onFollowStateChanged(currentState());
                            }
                            RxBus.getInstance().post(new FollowEvent(target));
                        }

                        @Override
                        public void onRequestError(ResponseBody apiError) {
                            restore(true);
                            String errString = getContext().getString(R.string.error_unfollow_someone_failed,
                                    target.name);
                            ToastUtils.showError(getContext(), apiError, errString);
                            // Failure applies the opposite direction to success, nextState(true)
                            // instead of nextState(false), without the user flag, so no analytics
                            // are logged.
                            final boolean notApplied = !setState(nextState(true), false);
                            if (cacheable && notApplied) {
                                refreshSiblings();
                            }
                        }

                        @Override
                        public void onRequestFailure(Throwable throwable) {
                            restore(true);
                            final boolean notApplied = !setState(nextState(true), false);
                            if (cacheable && notApplied) {
                                refreshSiblings();
                            }
                        }
                    });
        } else {
            // 关注
            beginLoading();
            commentService
                    .followMember(target.id)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<FollowResult>(null) {
                        @Override
                        public void onSuccess(FollowResult followResult) {
                            // Following uses the activating direction, nextState(true), while the
                            // failure paths below use nextState(false).
                            setState(nextState(true), true);
                            restore(false);

                            if (listener != null) {
                                listener.onFollowStateChanged(currentState());
                            }
                            // FollowEvent is posted after the listener runs, for follow and
                            // unfollow but not for unblock.
                            RxBus.getInstance().post(new FollowEvent(target));
                        }

                        @Override
                        public void onRequestError(ResponseBody apiError) {
                            restore(true);
                            String errString = getContext().getString(R.string.error_follow_someone_failed, target.name);
                            ToastUtils.showError(getContext(), apiError, errString);
                            final boolean notApplied = !setState(nextState(false), false);
                            if (cacheable && notApplied) {
                                refreshSiblings();
                            }
                        }

                        @Override
                        public void onRequestFailure(Throwable throwable) {
                            restore(true);
                            // Network failures re-apply the state the same way as API errors, but
                            // show no toast.
                            final boolean notApplied = !setState(nextState(false), false);
                            if (cacheable && notApplied) {
                                refreshSiblings();
                            }
                        }
                    });
        }
    }
}
