/*
 * Base for settings screens built as preference lists. onCreatePreferences loads the subclass's
 * XML and then calls initPreferences. onViewCreated finds an optional swipe-refresh layout,
 * disabled by default, and an optional system bar whose toolbar gets the title, a back arrow and
 * the fragment's options menu. Each lifecycle callback pushes the matching FragmentEvent into a
 * BehaviorSubject, which RxLifecycle uses to end streams composed with bindToLifecycle or
 * bindUntilEvent.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.BoundTransformer;
import com.zhihu.android.app.util.MainThreadTransformer;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.widget.ZHToolBar;
import com.zhihu.android.lite.R;

import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseSettingsFragment extends PreferenceFragmentCompat implements Toolbar.OnMenuItemClickListener {

    /**
     * Null when the layout has no swipe_refresh_layout, so every user must check it first.
     */
    protected SwipeRefreshLayout swipeRefresh;
    protected SystemBar systemBar;
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a stream bound
     * mid-life still knows the current lifecycle state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events (pause, stop, destroy view, destroy, detach) are emitted before super,
        // while setup events are emitted after it. This way bound streams end before the framework
        // tears the fragment down.
        this.lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        this.lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }


    /**
     * The bound stream completes when the given event is emitted, whatever the current state is.
     */
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, final String rootKey) {
        // The XML must be loaded first because subclasses look up their preferences in
        // initPreferences.
        addPreferencesFromResource(getPreferenceXmlRes());
        initPreferences();
    }

    public void bindActivity(Fragment fragment, final BaseFragment.ActivityCallback activityCallback) {
        FragmentActivity activity = fragment.getActivity();
        // The callback runs only when the host is a BaseFragmentActivity; otherwise nothing
        // happens.
        if (activity != null && (activity instanceof BaseFragmentActivity)) {
            activityCallback.call((BaseFragmentActivity) activity);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        if (this.swipeRefresh != null) {
            // Disabled here so screens without a refresh ignore pulls; BaseRefreshFragment turns
            // it back on.
            this.swipeRefresh.setEnabled(false);
        }
        this.systemBar = (SystemBar) view.findViewById(R.id.system_bar);
        if (this.systemBar != null) {
            ZHToolBar toolbar = this.systemBar.getToolbar();
            // The title comes from getTitleResId, which defaults to the generic settings string.
            toolbar.setTitle(getTitleResId());
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(view1 -> goBack());

            onCreateOptionsMenu(toolbar.getMenu(), new SupportMenuInflater(toolbar.getContext()));
            toolbar.setOnMenuItemClickListener(this);
            // The menu is built with the toolbar's own context, and its clicks are routed to onOptionsItemSelected
            // through onMenuItemClick.
            onPrepareOptionsMenu(toolbar.getMenu());
        }

        // Removes the dividers between preference rows.
        setDivider((Drawable) null);

    }



    public void openIntent(ZHIntent intent) {
        BaseFragmentActivity.getFragmentActivity(getContext()).startIntent(intent);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return onOptionsItemSelected(menuItem);
    }

    public void goBack() {
        // The back arrow behaves like the system back key of the host activity, and does nothing
        // if the host is not a BaseFragmentActivity.
        bindActivity(this, baseFragmentActivity -> baseFragmentActivity.onBackPressed());
    }

    @Override
    public void onDestroyView() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    protected int getTitleResId() {
        return R.string.settings;
    }

    protected abstract void initPreferences();

    protected abstract int getPreferenceXmlRes();

    public final <T> LifecycleTransformer<T> lifecycleProvider() {
        // RxLifecycleAndroid.bindFragment ends a stream at the event opposite to the latest one.
        // For example, a stream subscribed after CREATE_VIEW ends at DESTROY_VIEW, and one
        // subscribed after RESUME ends at PAUSE.
        return RxLifecycleAndroid.bindFragment(this.lifecycleSubject);
    }

    public final <T> BoundTransformer<T> bindToLifecycle() {
        // Wraps the lifecycle transformer in a BoundTransformer; the subclasses' network calls
        // compose with it.
        return new BoundTransformer<>(lifecycleProvider());
    }
    public final <T> MainThreadTransformer<T> createTransformer() {
        return new MainThreadTransformer<>();
    }

    public BaseFragmentActivity getHostActivity() {
        if (getActivity() instanceof BaseFragmentActivity) {
            return (BaseFragmentActivity) getActivity();
        }
        // Throws instead of returning null, so callers building preferences with it need a
        // BaseFragmentActivity host.
        throw new IllegalStateException("Must be added to BaseFragmentActivity");
    }


    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates the list from this module's own layout but keeps the base class's layout
        // manager.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.preference_recyclerview, parent, false);
        recyclerView.setLayoutManager(onCreateLayoutManager());
        return recyclerView;
    }

    protected Preference findPreferenceById(int prefId) {
        // Preference keys are string resources; the resolved string is the lookup key, and the
        // result is null if no preference matches.
        return findPreference(getResources().getString(prefId));
    }
}
