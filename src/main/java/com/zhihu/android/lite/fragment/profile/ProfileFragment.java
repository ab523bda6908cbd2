/*
 * Shows the user profile screen: a header with avatar, name, headline and gender icon, four count
 * tiles, and rows leading to activity, notifications, feedback and settings. On view creation it
 * binds the views and takes the person from the "people" argument or, failing that, from the
 * signed-in account. It renders that person at once, wires the click handlers, then refreshes the
 * person from PeopleApi and starts tracking the notification dot. currentPeople is the shared
 * state: showPeople renders it, loadPeople replaces it with the server copy, and the profile and
 * list handlers read it and do nothing while it is null. The pending retry and the dot
 * subscription are released in onDestroyView.
 */
package com.zhihu.android.lite.fragment.profile;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhihu.android.api.model.People;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.account.NewLoginFragment;
import com.zhihu.android.app.ui.fragment.account.WechatOauthFragment;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.webview.WebViewFragment2;
import com.zhihu.android.app.ui.widget.CircleAvatarView;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.MediaUtils;
import com.zhihu.android.app.util.ProfileUtils;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.DotEvent;
import com.zhihu.android.lite.api.service.MetaNotificationApi;
import com.zhihu.android.lite.api.service.PeopleApi;
import com.zhihu.android.lite.api.model.ProfilePeople;
import com.zhihu.android.lite.fragment.notification.NotificationCenterFragment;
import com.zhihu.android.lite.fragment.notification.NotificationDot;
import com.zhihu.android.lite.util.ApiErrorUtil;
import com.zhihu.android.lite.util.FontUtil;
import com.zhihu.android.lite.util.HistoryManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.zhihu.android.app.util.NetworkUtils;

@RouteTarget(target = "main")
public class ProfileFragment extends BaseFragment {

    private ImageView loginPhoneView;
    private ImageView loginWechatView;
    private ImageView loginEmailView;

    private RelativeLayout editProfileContainer;

    private LinearLayout myFollowContainer;
    private ZHTextView myFollowCount;

    private LinearLayout followMeContainer;
    private ZHTextView followMeCount;

    private LinearLayout myFavouriteContainer;
    private ZHTextView myFavouriteCount;

    private LinearLayout browseHistoryContainer;
    private ZHTextView browseHistoryCount;

    private RelativeLayout userNameContainer;
    private ZHTextView userNameView;
    private ZHTextView userDescView;
    private CircleAvatarView avatarView;
    private ZHImageView userSexView;

    private RelativeLayout noLoginContainer;

    private ZHRelativeLayout myActivityContainer;

    private ZHRelativeLayout notificationContainer;
    private ZHImageView notificationRedDot;

    private ZHRelativeLayout feedbackContainer;

    private ZHRelativeLayout settingsContainer;

    /**
     * Service used by loadPeople to fetch the person; it is created in onCreate, so it exists
     * before onViewCreated calls loadPeople.
     */
    private PeopleApi ProfileApi;
    private MetaNotificationApi peopleApi;
    /**
     * The person the screen currently shows; it starts as the argument or account person and is
     * replaced by each successful server response.
     */
    private People currentPeople;

    /**
     * Kept so onDestroyView can end the DotEvent subscription opened in updateRedDot.
     */
    private Disposable dotDisposable;
    private final Handler retryHandler = new Handler();
    /**
     * One shared Runnable instance is needed because removeCallbacks only matches the exact object
     * that was posted, so a new lambda per call could not be cancelled.
     */
    private final Runnable retryLoad = this::loadPeople;

    /**
     * Source of the browse-history count, which bindCounts reads as an observable rather than from
     * the person.
     */
    private HistoryManager countRepository = HistoryManager.INSTANCE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Services are created here rather than in onViewCreated so they outlive a view rebuild
        // and are ready before loadPeople runs.
        ProfileApi = NetworkUtils.createService(PeopleApi.class);
        peopleApi = NetworkUtils.createService(MetaNotificationApi.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because showPeople, bindClickListeners and updateRedDot all use the view
        // fields it assigns.
        bindViews(view);
        this.currentPeople = this.getPeopleFromArguments();
        if (this.currentPeople == null) {
            this.currentPeople = this.getAccountPeople();
        }
        // Renders the locally known person right away, so the header is not blank while loadPeople
        // waits for the network.
        this.showPeople(this.currentPeople);
        this.bindClickListeners();
        this.loadPeople();
        this.updateRedDot();
    }

    @Override
    protected String getPageName() {
        // The same string is passed as the source tag to the login intents in bindClickListeners.
        return "ProfileMore";
    }

    /**
     * With a person and AccountHelper.isGuest() false, this shows the full profile header.
     * Otherwise it shows the not-logged-in block and binds only the counts, and only when a person
     * exists and isGuest() is true. A null person leaves all counts untouched.
     */
    private void showPeople(People people) {
        if (people != null && !AccountHelper.isGuest()) {
            this.editProfileContainer.setVisibility(View.VISIBLE);
            this.userNameContainer.setVisibility(View.VISIBLE);
            this.avatarView.setVisibility(View.VISIBLE);
            this.followMeContainer.setVisibility(View.VISIBLE);
            this.myActivityContainer.setVisibility(View.VISIBLE);

            this.noLoginContainer.setVisibility(View.GONE);

            this.avatarView.setImageURI(MediaUtils.appendImageSize(people.avatarUrl, MediaUtils.ImageSize.XL));
            this.userNameView.setText(people.name);
            if (!TextUtils.isEmpty(people.headline)) {
                this.userDescView.setVisibility(View.VISIBLE);
                this.userDescView.setText(people.headline);
            } else {
                this.userDescView.setVisibility(View.GONE);
            }

            // Only gender 0 picks the female icon; every other value, for example 1 or -1, shows
            // the male icon.
            boolean isFemale = people.gender == 0;
            this.userSexView.setImageResource(isFemale ? R.drawable.ic_female : R.drawable.ic_male);

            this.bindCounts(people);
        } else {
            this.editProfileContainer.setVisibility(View.GONE);
            this.userNameContainer.setVisibility(View.GONE);
            this.avatarView.setVisibility(View.GONE);
            this.userDescView.setVisibility(View.GONE);
            this.noLoginContainer.setVisibility(View.VISIBLE);
            this.followMeContainer.setVisibility(View.GONE);
            this.myActivityContainer.setVisibility(View.GONE);

            // A guest with a person still sees the counts under the not-logged-in block, while the
            // header and the follower and activity rows stay hidden.
            if (people != null && AccountHelper.isGuest()) {
                this.bindCounts(people);
            }
        }

    }

    private void updateRedDot() {
        // The current dot state is applied once here. The RxBus subscription below then follows
        // later DotEvents on the main thread.
        NotificationDot.INSTANCE.updateDotStatus(event -> {
            if (event.showDot) {
                this.notificationRedDot.setVisibility(View.VISIBLE);
            } else {
                this.notificationRedDot.setVisibility(View.GONE);
            }
        });

        // A new subscription is opened each time the view is created; observeOn moves events to
        // the main thread before they touch notificationRedDot.
        dotDisposable = RxBus.getInstance().toObservable(DotEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<DotEvent>) event -> {
            if (event.showDot) {
                this.notificationRedDot.setVisibility(View.VISIBLE);
            } else {
                this.notificationRedDot.setVisibility(View.GONE);
            }
        });
    }

    /**
     * With no person known, this re-posts itself every 3000 ms until currentPeople is set. Only
     * one retry is pending at a time, and it is cancelled when the view is destroyed.
     */
    private void loadPeople() {
        if (this.currentPeople == null) {
            // No people yet: try again later
            retryHandler.removeCallbacks(retryLoad);
            retryHandler.postDelayed(retryLoad, 3000L);

        } else {
            (AccountHelper.isGuest() ? ProfileApi.getLoggedInProfile(this.currentPeople.id) : ProfileApi.getProfile(this.currentPeople.id)).compose(bindLifecycleAndScheduler()).flatMap(ApiErrorUtil.unwrapResponse()).subscribe((Consumer<ProfilePeople>) people -> {
                if (people != null) {
                    // showPeople receives the new object directly, so it renders correctly even
                    // though currentPeople is only reassigned on the next line.
                    this.showPeople(people);
                    this.currentPeople = people;
                    if (!AccountHelper.isGuest()) {
                        // Only in the non-guest case is the fetched profile written back to the
                        // stored account, so later getAccountPeople calls see the fresh data.
                        ProfileUtils.syncAccountProfile(this.getContext(), people);
                    }

                }
            }, (Consumer<Throwable>) throwable -> {
                // A failed request is only logged; it does not schedule a retry, so the previously
                // shown person stays on screen.
                Log.e("error", "exception ", throwable);

            });
        }
    }

    private void bindClickListeners() {
        // The three login entry points need no person; phone and email both open NewLoginFragment
        // and differ only in the boolean flag.
        this.loginPhoneView.setOnClickListener(view -> {
            this.startFragment(NewLoginFragment.newIntent("ProfileMore", false));
        });
        this.loginWechatView.setOnClickListener(view -> {
            startFragment(WechatOauthFragment.newBindIntent("ProfileMore", false));
        });

        loginEmailView.setOnClickListener(view -> {
            startFragment(NewLoginFragment.newIntent("ProfileMore", true));
        });

        // These tiles ignore taps until a person is known, since each target needs the person or
        // its id.
        myFollowContainer.setOnClickListener(view -> {
            if (this.currentPeople != null) {
                startFragment(ProfileFollowPagerFragment.newIntent(this.currentPeople));
            }
        });

        followMeContainer.setOnClickListener(view -> {
            if (this.currentPeople != null) {
                // The title string and the numeric 2 are passed through unchanged to
                // ProfileFollowListFragment.
                startFragment(ProfileFollowListFragment.newIntent("关注我的人", this.currentPeople.id, this.currentPeople, 2));
            }
        });

        myActivityContainer.setOnClickListener(view -> {
            if (this.currentPeople != null) {
                startFragment(PeopleActivitiesFragment.buildIntent(this.currentPeople.id, "动态"));
            }
        });

        myFavouriteContainer.setOnClickListener(view -> {
            if (this.currentPeople != null) {
                startFragment(PeopleListFragment.newIntent(this.currentPeople.id, 3, "我的收藏"));
            }
        });

        browseHistoryContainer.setOnClickListener(view -> {
            if (this.currentPeople != null) {
                startFragment(PeopleListFragment.newIntent(this.currentPeople.id, 4, "最近浏览"));
            }
        });

        avatarView.setOnClickListener(view -> {
            this.openProfileEditor();
        });

        userNameView.setOnClickListener(view -> {
            this.openProfileEditor();
        });

        userSexView.setOnClickListener(view -> {
            this.openProfileEditor();
        });

        userDescView.setOnClickListener(view -> {
            this.openProfileEditor();
        });

        editProfileContainer.setOnClickListener(view -> {
            this.openProfileEditor();
        });

        notificationContainer.setOnClickListener(view -> {
            startFragment(NotificationCenterFragment.newIntent());
            // The dot is hidden locally at once; a later DotEvent from RxBus can make it visible
            // again.
            notificationRedDot.setVisibility(View.GONE);
        });

        settingsContainer.setOnClickListener(view ->{
            startFragment(SettingsFragment.createIntent());
        });

        feedbackContainer.setOnClickListener(view -> {
            startFragment(WebViewFragment2.buildIntent("https://www.site.example/appview/help_center", false));
        });

    }

    /**
     * Shared by the avatar, name, gender icon, headline and edit row, so all five open the same
     * editor and all do nothing while currentPeople is null.
     */
    private void openProfileEditor() {
        if (this.currentPeople != null) {
            startFragment(ProfileEditFragment.newIntent(this.currentPeople));
        }
    }

    /**
     * Returns null when nobody is signed in, which makes showPeople fall back to the not-logged-in
     * block.
     */
    private static People getAccountPeople() {
        return AccountManager.getInstance().isSignedIn() ? AccountManager.getInstance().getAccount().getPeople() : null;
    }

    private People getPeopleFromArguments() {
        Bundle args = getArguments();
        People people = null;
        if (args != null) {
            // Reads the Parcelable under the "people" key; a missing key or missing arguments both
            // give null, and onViewCreated then uses the account person.
            people = (People) args.getParcelable("people");
        }
        return people;
    }

    private void bindCounts(People people) {
        // The follow tile adds followed users and followed questions, for example 12 + 3 shows
        // "15".
        long followCount = people.followingCount + people.followingQuestionCount;
        myFollowCount.setText(String.valueOf(followCount));
        followMeCount.setText(String.valueOf(people.followerCount));

        // Only ProfilePeople carries the favourite count, so a plain People from the arguments or
        // the account shows 0 until loadPeople supplies a ProfilePeople.
        int favoriteCount = people instanceof ProfilePeople ? ((ProfilePeople) people).liteFavoriteContentCount : 0;
        myFavouriteCount.setText(String.valueOf(favoriteCount));

        // The history count comes from HistoryManager rather than the person, and a new
        // subscription is made on each bindCounts call, including every successful load.
        this.countRepository.getCount().observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Integer>) integer -> {
            this.browseHistoryCount.setText(String.valueOf(integer));
        });

        // The font is reapplied on each bind, after the text is set, for all four count views.
        FontUtil.applyDefaultFont(this.getContext(), myFollowCount);
        FontUtil.applyDefaultFont(this.getContext(), followMeCount);
        FontUtil.applyDefaultFont(this.getContext(), myFavouriteCount);
        FontUtil.applyDefaultFont(this.getContext(), browseHistoryCount);
    }

    private void bindViews(View view) {
        userNameContainer = (RelativeLayout) view.findViewById(R.id.user_name_container);
        avatarView = (CircleAvatarView) view.findViewById(R.id.avatar);
        userNameView = (ZHTextView) view.findViewById(R.id.user_name);
        userSexView = (ZHImageView) view.findViewById(R.id.user_sex);
        userDescView = (ZHTextView) view.findViewById(R.id.user_desc);

        loginPhoneView = (ImageView) view.findViewById(R.id.login_phone);
        loginWechatView = (ImageView) view.findViewById(R.id.login_wechat);
        loginEmailView = (ImageView) view.findViewById(R.id.login_email);

        editProfileContainer = (RelativeLayout) view.findViewById(R.id.edit_profile_container);

        myFollowContainer = (LinearLayout) view.findViewById(R.id.my_follow_container);
        myFollowCount = (ZHTextView) view.findViewById(R.id.my_follow_count);

        followMeContainer = (LinearLayout) view.findViewById(R.id.follow_me_container);
        followMeCount = (ZHTextView) view.findViewById(R.id.follow_me_count);

        myFavouriteContainer = (LinearLayout) view.findViewById(R.id.my_favourite_container);
        myFavouriteCount = (ZHTextView) view.findViewById(R.id.my_favourite_count);

        browseHistoryContainer = (LinearLayout) view.findViewById(R.id.browse_history_container);
        browseHistoryCount = (ZHTextView) view.findViewById(R.id.browse_history_count);

        noLoginContainer = (RelativeLayout) view.findViewById(R.id.no_login_container);

        myActivityContainer = (ZHRelativeLayout) view.findViewById(R.id.my_activity_container);

        notificationContainer = (ZHRelativeLayout) view.findViewById(R.id.notification_container);

        feedbackContainer = (ZHRelativeLayout) view.findViewById(R.id.feedback_container);

        settingsContainer = (ZHRelativeLayout) view.findViewById(R.id.settings_container);

        notificationRedDot = (ZHImageView) view.findViewById(R.id.notification_red_dot);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending retry from calling loadPeople against views that no longer exist.
        retryHandler.removeCallbacks(retryLoad);
        if (dotDisposable != null) {
            dotDisposable.dispose();
            // Clearing the field means a second onDestroyView skips dispose.
            dotDisposable = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The person is reloaded only when hidden is true; becoming visible again triggers no
        // request.
        if (hidden) {
            this.loadPeople();
        }

    }
}
