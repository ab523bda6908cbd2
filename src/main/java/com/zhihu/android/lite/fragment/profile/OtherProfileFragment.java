/*
 * Shows another user's profile screen: a collapsing header with avatar, name, headline, follow
 * counts and a status banner, a toolbar menu for report, ignore and share, and a tab pager of the
 * user's activity, answers and articles. The fragment reads the user id, and optionally a parceled
 * People, from its arguments in onCreate, binds views in onViewCreated and asks a ProfilePresenter
 * built with this fragment to refresh. Public methods such as onPeopleLoaded, showAchievements and
 * the menu updaters take the loaded data. onPeopleLoaded fills the header and only then builds the
 * pager and tabs, because the tab titles read counts from the loaded People. Tab styling and the
 * app bar offset listener share currentTabIndex, indicatorPaint and isSelf.
 */
package com.zhihu.android.lite.fragment.profile;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.android.api.model.AnswerList;
import com.zhihu.android.api.model.EBookList;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.PeopleList;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.ui.dialog.ConfirmDialog;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.image.ImageViewerFragment;
import com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment;
import com.zhihu.android.app.ui.widget.CircleAvatarView;
import com.zhihu.android.app.ui.widget.adapter.pager.FragmentItemAdapter;
import com.zhihu.android.app.ui.widget.adapter.pager.PagerItem;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.HtmlUtils;
import com.zhihu.android.app.util.MediaUtils;
import com.zhihu.android.app.util.NumberFormatUtils;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHTabLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.base.widget.ZHToolBar;
import com.zhihu.android.base.widget.ZHViewPager;
import com.zhihu.android.data.analytics.AnalyticsCore;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.chat.ChatFragment;
import com.zhihu.android.lite.util.ShareWrapper;
import com.zhihu.android.lite.util.PeopleUtils;
import com.zhihu.android.lite.util.FontUtil;
import com.zhihu.android.lite.util.GradientUtil;
import com.zhihu.android.lite.widget.ZHFollowPeopleButton2;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.Module;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OtherProfileFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, TabLayout.OnTabSelectedListener, Toolbar.OnMenuItemClickListener {
    /**
     * Argument keys. Both factories set EXTRA_PEOPLE_ID, but only newIntent sets EXTRA_PEOPLE.
     */
    public static final String EXTRA_PEOPLE_ID = "extra_people_id";
    public static final String EXTRA_PEOPLE = "extra_people";
    private ZHFollowPeopleButton2 followButton;
    private ZHImageView friendFollowIcon;
    /**
     * Paint of the tab strip's selected indicator, obtained by reflection in setupTabLayout. It is
     * null until that completes, and updateTabIndicator does nothing while it is null.
     */
    private Paint indicatorPaint;
    private String peopleId;
    private People people;
    private ZHViewPager viewPager;
    /**
     * Set by updateFollowState when a profile loads. onOffsetChanged reads it so the collapsed
     * toolbar never shows its follow button on the signed-in user's own profile.
     */
    private boolean isSelf = false;
    private LinearLayout heFollowContainer;
    private TextView toolbarTitle;
    private ProfilePresenter presenter;
    private ZHTabLayout tabLayout;
    private LinearLayout followHimContainer;
    private ConstraintLayout userInfoContainer;
    private AchievementView achievementView;
    private ZHToolBar toolbar;
    private ZHFollowPeopleButton2 toolbarFollowButton;
    private FrameLayout chatContainerview;
    private CircleAvatarView avatarView;
    private ZHTextView userNameView;
    private ZHImageView sexIcon;
    private ZHTextView descView;
    private ZHTextView followHimView;
    private ZHTextView followerCountView;
    private ZHTextView heFollowView;
    private ZHTextView followingCountView;
    private ZHTextView friendFollowText;

    private Group friendFollowView;

    private View unAuthOrgContainer;

    private ZHImageView unAuthIcon;

    private ZHTextView unAuthText;
    /**
     * Index of the selected tab. onTabSelected updates it, and setupTabLayout reads it to style
     * the same tab as selected again after the tabs are rebuilt.
     */
    private int             currentTabIndex = 0;
    /**
     * Needs a non-null People, because its id is read right away. The parceled object gives
     * onCreate a People before the presenter's load finishes.
     */
    public static ZHIntent newIntent(People people) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PEOPLE, people);
        args.putString(EXTRA_PEOPLE_ID, people.id);
        return new ZHIntent(
            OtherProfileFragment.class,
            args,
            "People",
            new AnalyticsContent(ContentType.Type.User, people.id));
    }

    /**
     * Stores only the id, so people stays null from onCreate until onPeopleLoaded supplies it.
     */
    public static ZHIntent newIntentById(String peopleId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PEOPLE_ID, peopleId);
        return new ZHIntent(
            OtherProfileFragment.class,
            args,
            "People",
            new AnalyticsContent(ContentType.Type.User, peopleId));
    }

    /**
     * Only the selected tab moves the gradient indicator. Every tab has its title restyled, so
     * selected and unselected titles look different.
     */
    private void applyTabStyle(TabLayout.Tab tab, boolean select) {
        if(select) {
            updateTabIndicator(tab);
        }
        styleTabTitle(tab, select);
    }

    /**
     * Must run after people is set, because buildTabs reads its counts. setupWithViewPager then
     * creates one tab per pager item.
     */
    private void setupViewPager() {
        FragmentItemAdapter adapter = new FragmentItemAdapter(this);
        adapter.setPagerItems(buildTabs(), false);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private List<PagerItem> buildTabs() {
        // Three pages: activity first, then answers and articles, each with its count appended to
        // the title through formatWithSeparators. The answer and article pages share
        // PeopleListFragment and differ only by the numeric argument.
        List fragmentList = new ArrayList(2);
        fragmentList.add(
            new PagerItem(
                PeopleActivitiesFragment.class,
                "动态",
                PeopleActivitiesFragment.createArguments(people)));

        fragmentList.add(
            new PagerItem(
                PeopleListFragment.class,
                "回答 "+ NumberFormatUtils.formatWithSeparators(people.answerCount),
                PeopleListFragment.newArguments(peopleId, 1)));

        fragmentList.add(
            new PagerItem(
                PeopleListFragment.class,
                "文章 "+ NumberFormatUtils.formatWithSeparators(people.articleCount),
                PeopleListFragment.newArguments(peopleId, 2)));



        return fragmentList;
    }

    /**
     * Confirming calls presenter.toggleIgnore, and cancelling does nothing. The title string is
     * chosen through getGenderPronoun for this person.
     */
    private void showIgnoreDialog() {
        ConfirmDialog ignoreDialogFragment
            = ConfirmDialog.newInstanceNoNeutral(
            PeopleUtils.getGenderPronoun(people, R.string.text_add_ignored_dialog_title),
            getContext().getString(R.string.text_add_ignored_dialog_message), getContext().getString(R.string.dialog_text_btn_confirm),
            getContext().getString(android.R.string.cancel),
            true);
        ignoreDialogFragment.setPositiveListener(() -> presenter.toggleIgnore(people));
        ignoreDialogFragment.show(getFragmentManager());
    }

    /**
     * Works like showIgnoreDialog but with the cancel-ignore strings. Both dialogs call the same
     * toggleIgnore, so only people.isBeIgnored in onMenuItemClick decides which dialog appears.
     */
    private void showCancelIgnoreDialog() {
        ConfirmDialog cancelIgnoreDialogFragment
            = ConfirmDialog.newInstanceNoNeutral(
            PeopleUtils.getGenderPronoun(
                people,
                R.string.text_cancel_ignored_dialog_title),
                getContext().getString(R.string.text_cancel_ignored_dialog_message),
                getContext().getString(R.string.dialog_text_btn_confirm),
                getContext().getString(android.R.string.cancel),
                true);
        cancelIgnoreDialogFragment.setPositiveListener(() -> presenter.toggleIgnore(people));
        cancelIgnoreDialogFragment.show(getFragmentManager());
    }

    @SuppressLint("CheckResult")
    private void setupTabLayout() {
        tabLayout.hideBadges();
        tabLayout.clearBadges();
        // Removing the listener before adding it keeps this fragment registered once, even when
        // setupTabLayout runs again for a later profile load.
        tabLayout.removeOnTabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(this);
        // Each tab view gets 12dp start and end margins, but only when its layout params support
        // margins. The loop also styles the tab at currentTabIndex as selected, though on the
        // first run its indicator is skipped because indicatorPaint is still null.
        int margin = DisplayUtils.dpToPixel(getContext(), 12.0f);
        for(int i = 0; i < tabLayout.getTabCount(); i++) {
            applyTabStyle(tabLayout.getTabAt(i), i == currentTabIndex);
            View view = tabLayout.getTabViewAt(i);
            if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)view.getLayoutParams()).setMarginStart(margin);
                ((ViewGroup.MarginLayoutParams)view.getLayoutParams()).setMarginEnd(margin);
            }
        }
        tabLayout.requestLayout();
        // The indicator paint is private in the tab strip, so it is read by reflection to apply a gradient later.
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            // Runs on the io scheduler and takes the tab layout's first child as the strip that
            // holds the indicator field. Once the paint is found, the subscriber restyles the tab
            // at currentTabIndex on the main thread, so that tab gets the gradient skipped above.
            // The chain is bound to DESTROY, and a missing field only prints a stack trace,
            // leaving the default indicator.
            View childAt = tabLayout.getChildAt(0);
            Field declaredField = childAt.getClass().getDeclaredField("selectedIndicatorPaint");
            declaredField.setAccessible(true);
            indicatorPaint = (Paint)declaredField.get(childAt);
            e.onNext(Boolean.valueOf(true));
            e.onComplete();
        }).subscribeOn(Schedulers.io())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<Boolean>) ready -> applyTabStyle(tabLayout.getTabAt(currentTabIndex), true),
               (Consumer<Throwable>) Throwable::printStackTrace);
    }

    /**
     * Rebuilds the title from plain text on every call, so spans from earlier calls are dropped
     * instead of stacking. All titles are 16dip; selected titles use L_BK_01 and unselected ones
     * L_GRA_01, and the style span also switches with selection. Empty titles are left untouched.
     */
    private void styleTabTitle(TabLayout.Tab tab, boolean selected) {
        if(!TextUtils.isEmpty(tab.getText())) {
            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append(tab.getText().toString());
            text.setSpan(
                new AbsoluteSizeSpan(
                    16,
                    true),
                0,
                text.length(),
                33);
            text.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(
                    getContext(),
                    selected ? R.color.L_BK_01 : R.color.L_GRA_01)),
                0,
                text.length(),
                33);
            text.setSpan(
                new StyleSpan(selected ? 1 : 0),
                0,
                text.length(),
                33);

            tab.setText(text);
        }
    }

    /**
     * Concatenates one label per set flag in a fixed order (locked, banned, hanged, force-renamed)
     * with no separator. For example, a user who is both locked and banned gets the first two
     * labels joined. With no flags set it returns the empty string, which updateVerifiedState
     * treats as no banner.
     */
    public static String buildStatusText(People people) {
        StringBuilder statusText = new StringBuilder();
        if(people.isLocked) {
            statusText.append("已被锁定");
        }

        if(people.isBaned) {
            statusText.append("已被禁言");
        }

        if(people.isHanged) {
            statusText.append("已被挂起");
        }

        if(people.isForceRenamed) {
            statusText.append("已被强制改名");
        }

        if(statusText.length() == 0) {
            return "";
        }

        return statusText.toString();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_other_profile, viewGroup, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments may be missing, which leaves both fields null. people is also null when the
        // fragment was opened through newIntentById.
        Bundle arguments = getArguments();
        if(arguments != null) {
            peopleId = arguments.getString(EXTRA_PEOPLE_ID);
            people = (People)arguments.getParcelable(EXTRA_PEOPLE);
        }
        presenter = new ProfilePresenter(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Collapse progress is the scrolled distance divided by the scrollable header range, which
        // is the container height minus the toolbar height. With a 400px container and a 100px
        // toolbar, an offset of -90 gives 90/300 = 0.3; that is above 0.25, so the solid toolbar
        // and its title appear.
        boolean showToolBar = ((float)(-verticalOffset) * 1.0f) / ((float)(userInfoContainer.getHeight() - toolbar.getHeight())) > 0.25f;
        if(showToolBar) {
            toolbar.setBackgroundResource(R.color.L_BK_99);
            toolbarTitle.setVisibility(View.VISIBLE);
            // The toolbar follow button appears only for other users. Scrolling back below the
            // threshold hides it for everyone.
            if(!isSelf) {
                toolbarFollowButton.setVisibility(View.VISIBLE);
            }
        } else {
            toolbar.setBackgroundResource(R.color.transparent);
            toolbarTitle.setVisibility(View.GONE);
            toolbarFollowButton.setVisibility(View.GONE);
        }

        // Elevation is 2dp only while the toolbar is shown and not yet fully collapsed. In the
        // example above, an offset of -300 gives a ratio of 1.0, which is not below 0.99, so the
        // shadow is removed.
        boolean addShadow = (-verticalOffset) * 1.0f / (userInfoContainer.getHeight() - toolbar.getHeight()) < 0.99f && showToolBar;
        ViewCompat.setElevation(toolbar, DisplayUtils.dpToPixel(getContext(), addShadow ? 2.0f : 0.0f));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Stored so the selection survives the tab rebuild in setupTabLayout.
        currentTabIndex = tab.getPosition();
        applyTabStyle(tab, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Also called directly from onViewCreated with the toolbar's own menu, not only by the
        // fragment framework.
        menuInflater.inflate(R.menu.other_profile, menu);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views must be bound before refresh, because the loaded data is written into them. The
        // menu is then inflated straight into the toolbar's menu, and the toolbar gets this
        // fragment as its click listener. The findItem calls in updateShareAction,
        // setReportVisible and updateIgnoreMenu depend on this order.
        bindViews(view);
        presenter.refresh(peopleId);
        onCreateOptionsMenu(toolbar.getMenu(), new SupportMenuInflater(getContext()));

        onPrepareOptionsMenu(toolbar.getMenu());
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setMenuTitleColor(ContextCompat.getColor(getContext(), R.color.L_BK_03));
        toolbar.setTintColorResource(R.color.L_BK_03);
    }

    public void showAchievements(People people, EBookList eBookList, AnswerList answerList) {
        achievementView.bindPeople(people, eBookList, answerList);
    }

    public void onFollowingFriendsLoaded(PeopleList peopleList) {
        friendFollowView.setVisibility(View.GONE);
    }

    public void updateShareAction(Boolean canShare) {
        // Changes only how the share item is shown as an action. Its visibility is left as it was.
        toolbar.getMenu().findItem(R.id.action_share).setShowAsAction(canShare ? 2 : 0);
    }

    public void setReportVisible(boolean visible) {
        toolbar.getMenu().findItem(R.id.action_report).setVisible(visible);
    }

    public void updateIgnoreMenu(boolean visible,
                     Boolean cancelIgnore) {
        // The title names the action the item will perform: the cancel-ignore text when
        // cancelIgnore is true, otherwise the ignore text, each adjusted through getGenderPronoun.
        MenuItem ignore = toolbar.getMenu().findItem(R.id.action_ignore_his_activities);
        ignore.setVisible(visible);
        ignore.setTitle(
            cancelIgnore ? PeopleUtils
                .getGenderPronoun(
                    people,
                    R.string.menu_profile_cancel_ignored) : PeopleUtils
                .getGenderPronoun(
                    people,
                    R.string.menu_profile_ignored));
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Without a loaded People every item does nothing, but the click is still reported as
        // handled by returning true.
        if(people != null) {
            switch(menuItem.getItemId()) {
                case R.id.action_report:
                    // If checkLogin returns true, the report is abandoned. Otherwise the report
                    // URL is built from the URL-encoded user id and type, recorded as a toolbar
                    // menu report event, and opened in-app.
                    if(AccountHelper.checkLogin(
                        getScreenName(),
                        getActivity(),
                        () -> Analytics.action(
                            Action.Type.Report).build())) {
                        break;
                    }
                    String reportUrl = String.format(
                        "https://www.qa-community.example/report?id=%s&type=%s&source=android",
                        URLEncoder.encode(people.id),
                        URLEncoder.encode("member"));
                    AnalyticsCore.getInstance().recordEvent(
                        Action.Type.Report,
                        true,
                        Element.Type.Menu,
                        Module.Type.ToolBar,
                        new AnalyticsCore.ElementInfoSource(
                            ContentType.Type.User, people.id, null, null, null, null, 0, 0, 0, 0, false, null, 0), new AnalyticsCore.UrlOption(
                            reportUrl, null));

                    UrlRouter.openInApp(
                        getContext(),
                        reportUrl);
                    break;
                case R.id.action_ignore_his_activities:
                    // The dialog choice follows people.isBeIgnored, and both dialogs end in
                    // toggleIgnore.
                    if(people.isBeIgnored) {
                        showCancelIgnoreDialog();
                    } else {
                        showIgnoreDialog();
                    }
                    break;
                case R.id.action_share:
                    // The share event is recorded before the intent is checked, so it is logged
                    // even when no share sheet opens.
                    ZHIntent shareIntent = ShareBottomSheetFragment.newIntent(new ShareWrapper(people));
                    AnalyticsCore.getInstance().recordEvent(
                        Action.Type.Share,
                        true,
                        Element.Type.Icon,
                        Module.Type.TopNavBar,
                        new AnalyticsCore.ElementInfoSource(
                            ContentType.Type.User,
                            people.id, null, null, null, null, 0, 0, 0, 0, false, null, 0));
                    if(shareIntent != null) {
                        startFragment(shareIntent);
                    }

                    break;
            }
        }

        return true;
    }

    @Override
    protected String getScreenName() {
        return "People";
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        styleTabTitle(tab, false);
    }

    /**
     * Replaces people and peopleId with the loaded values, fills the header and wires the click
     * targets. Only after that does it build the pager, tabs and status banner, which all read the
     * new People.
     */
    public void onPeopleLoaded(People people) {
        this.people = people;
        peopleId = people.id;
        avatarView.setImageURI(MediaUtils.appendImageSize(people.avatarUrl, MediaUtils.ImageSize.XL));
        // The viewer gets a one-item list holding the raw avatar URL, not the XL-sized URL shown
        // in the header.
        avatarView.setOnClickListener(v -> {
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(people.avatarUrl);
            startFragment(ImageViewerFragment.newIntentFromUrls(urlList, 0));
        });
        userNameView.setText(people.name);
        toolbarTitle.setText(people.name);
        if(!TextUtils.isEmpty(people.headline)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(people.headline);
        } else {
            descView.setVisibility(View.GONE);
        }

        // A gender of 0 selects the female icon; every other value shows the male icon.
        boolean female = people.gender == 0;
        sexIcon.setImageResource(female ? R.drawable.ic_female : R.drawable.ic_male);
        updateFollowState(people);
        toolbarFollowButton.setDefaultController(people);
        toolbarFollowButton.updateStatus(people, false);
        followHimView.setText(getString(R.string.people_follow_him_or_her, getPronoun(people)));
        followerCountView.setText(NumberFormatUtils.formatWithSeparators(people.followerCount));
        heFollowView.setText(getString(R.string.people_he_or_she_follow, getPronoun(people)));
        followingCountView.setText(NumberFormatUtils.formatWithSeparators(people.followingCount));
        // The follower, following and mutual lists differ only in their title and the numeric type
        // passed to ProfileFollowListFragment. The mutual list is keyed by urlToken instead of id.
        followHimContainer.setOnClickListener(v -> startFragment(
            ProfileFollowListFragment.newIntent(
                getString(R.string.people_follow_him_or_her, getPronoun(people)),
                    this.people.id,
                    this.people,
                    2)));

        heFollowContainer.setOnClickListener(v -> startFragment(
            ProfileFollowListFragment.newIntent(
                getString(R.string.people_he_or_she_follow, getPronoun(people)),
                    this.people.id,
                    this.people,
                    1)));


        friendFollowText.setOnClickListener(v -> startFragment(
            ProfileFollowListFragment.newIntent(
                getString(R.string.people_who_follow_each_other, getPronoun(people)),
                    this.people.urlToken,
                    this.people,
                    4)));


        // setupViewPager must run before setupTabLayout, which styles the tabs that
        // setupWithViewPager creates.
        setupViewPager();
        setupTabLayout();
        updateVerifiedState(people);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting restyles the tab and repositions its indicator, in case a rebuild has
        // changed them.
        applyTabStyle(tab, true);
    }

    /**
     * Looks up the views and sets the listeners that do not depend on the loaded profile. The app
     * bar listener is registered here, and onOffsetChanged needs userInfoContainer and toolbar,
     * which this same method binds.
     */
    private void bindViews(View view) {
        avatarView = view.findViewById(R.id.avatar);
        userNameView = view.findViewById(R.id.user_name);
        sexIcon = view.findViewById(R.id.user_sex);
        descView = view.findViewById(R.id.user_desc);
        chatContainerview = view.findViewById(R.id.chat);
        // Opens chat with peopleId only when checkLogin returns false. peopleId holds the argument
        // id until onPeopleLoaded replaces it.
        chatContainerview.setOnClickListener(v -> {
            if(!AccountHelper.checkLogin(
                getScreenName(),
                getActivity())) {
                startFragment(ChatFragment.intentForParticipant(peopleId));
            }
        });

        followButton = view.findViewById(R.id.follow);
        achievementView = view.findViewById(R.id.achievement_view);
        toolbar = view.findViewById(R.id.toolbar);

        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(this);
        userInfoContainer = view.findViewById(R.id.user_info_container);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarFollowButton = view.findViewById(R.id.toolbar_btn_follow);
        followerCountView = view.findViewById(R.id.people_follow_him_count);
        followingCountView = view.findViewById(R.id.people_he_follow_count);
        followHimView = view.findViewById(R.id.people_follow_him);
        heFollowView = view.findViewById(R.id.people_he_follow);
        followHimContainer = view.findViewById(R.id.follow_him_container);
        heFollowContainer = view.findViewById(R.id.he_follow_container);
        friendFollowText = view.findViewById(R.id.tv_friend_who_follow_him);
        friendFollowIcon = view.findViewById(R.id.iv_friend_who_follow_him);
        friendFollowView = view.findViewById(R.id.group_friend_follow_him);
        FontUtil.applyDefaultFont(getContext(), followerCountView);
        FontUtil.applyDefaultFont(getContext(), followingCountView);


        viewPager = view.findViewById(R.id.pager);

        tabLayout = view.findViewById(R.id.tabs);
        view.findViewById(R.id.back_arrow).setOnClickListener((v) -> {
            popBack();
        });
        unAuthOrgContainer = view.findViewById(R.id.un_auth_org_container);
        unAuthIcon = view.findViewById(R.id.un_auth_icon);
        unAuthText = view.findViewById(R.id.un_auth_text);
    }

    private void updateFollowState(People people) {
        // Compares the loaded id with the signed-in account and keeps the result for
        // onOffsetChanged. For the current user the chat entry and the follow button are hidden,
        // and the toolbar follow button is not changed here.
        isSelf = AccountManager.getInstance().isCurrentUser(people.id);
        if(!isSelf) {
            chatContainerview.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
            toolbarFollowButton.setVisibility(View.VISIBLE);
            followButton.setDefaultController(people);
            followButton.updateStatus(people, false);
        } else {
            chatContainerview.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
        }
        friendFollowIcon.setImageResource(R.drawable.ic_profile_badge_follower);
    }

    private void updateVerifiedState(People people) {
        // An unverified organization gets a grey banner, and this check comes first. Otherwise any
        // status text gives a red banner with the notice prefix, and with neither the banner is
        // hidden. A null organizationDetail never counts as unverified.
        if(TextUtils.equals(people.userType, "organization") &&
           people.organizationDetail != null &&
           !people.organizationDetail.isVerified) {

            unAuthOrgContainer.setVisibility(View.VISIBLE);
            unAuthIcon.setTintColorResource(R.color.L_GRA_01);
            unAuthText.setTextColorRes(R.color.L_GRA_01);

            unAuthText.setText(R.string.not_verified_org);
        } else {
            String statusText = buildStatusText(people);
            if(!TextUtils.isEmpty(statusText)) {
                unAuthOrgContainer.setVisibility(View.VISIBLE);
                unAuthIcon.setTintColorResource(R.color.L_RD_03);
                unAuthText.setTextColorRes(R.color.L_RD_03);
                unAuthText.setText(HtmlUtils.toSpanned(
                    "因违反 <b>示例社区管理规定</b>，该用户" + statusText));
            } else {
                unAuthOrgContainer.setVisibility(View.GONE);
            }
        }
    }

    private String getPronoun(People people) {
        // A gender of 1 gets the him string. Every other value, including the 0 that selects the
        // female icon, gets the her string.
        if(people.gender == 1) {
            return getString(R.string.text_him);
        }

        return getString(R.string.text_her);
    }

    /**
     * Posted to the tab view so it runs after layout. The gradient starts at the tab's left edge
     * in screen coordinates and spans 56dp: a tab at x=200, where 56dp converts to 168px, gets a
     * gradient from 200 to 368.
     */
    private void updateTabIndicator(TabLayout.Tab tab) {
        if(indicatorPaint != null) {
            View vTab = tabLayout.getTabViewAt(tab.getPosition());
            vTab.post(() -> {
               int location[] = new int[2];
                vTab.getLocationOnScreen(location);
                int width = DisplayUtils.dpToPixel(getContext(), 56.0f);
                indicatorPaint.setShader(GradientUtil.createGradient(location[0], location[0] + width));
                vTab.requestLayout();
            });
        }
    }
}
