/*
 * Hosts a root "host" fragment, named by class in the arguments, plus a stack of pages pushed over
 * it, all kept in the child FragmentManager inside one FrameLayout. fragmentStack holds the tags
 * of the stacked pages from bottom to top; it is saved in onSaveInstanceState and restored in
 * onCreate. Pushing a page may hide the one below it, popping shows the new top or the host, and
 * the stack is capped at a size read from ThemePreferences. The host is added lazily by initHost
 * once a view exists, either on start when forceInitialize is set or on the first insert or
 * refresh. Registered listeners are told after each change.
 */
package com.zhihu.android.app.ui.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhihu.android.app.iface.BackPressInterceptor;
import com.zhihu.android.app.ui.activity.ActivityCallbacks;
import com.zhihu.android.app.util.ThemePreferences;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.feature.PageVisibilityChecker;
import com.zhihu.android.lite.fragment.TabbedFragment;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.StatusResultAttr;
import com.zhihu.android.res.R;
import com.zhihu.android.res.R2;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ParentFragment extends com.trello.rxlifecycle2.components.support.RxFragment {
   protected String host;
   protected boolean forceInitialize = false;
   protected Fragment hostFragment;
   protected boolean hostInitialized = false;
   protected Bundle hostExtras = null;
   /**
    * Tags of the stacked pages, with the host excluded; the last element is the visible top page.
    */
   protected ArrayList<String> fragmentStack = new ArrayList();
   private List<FragmentManager.OnBackStackChangedListener> listeners = new LinkedList();
   private FragmentManager fragmentManager;
   /**
    * Upper bound on fragmentStack, read in onCreate; insertFragment drops the bottom page when the
    * bound is exceeded.
    */
   private int maxStackSize;

   private String tagFor(String key) {
      // Builds the child tag for a stacked page, for example "answer" becomes "tag-answer"; the
      // "tag-" prefix keeps these tags apart from hostKey's.
      return String.format(Locale.getDefault(), "tag-%s", key);
   }

   @Override
   public void onStart() {
      super.onStart();
      if(this.forceInitialize) {
         this.initHost();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Every child fragment, host and stacked pages alike, is added to this frame by its id.
      FrameLayout fl = new FrameLayout(this.getContext());
      fl.setId(R2.IdRes.parent_fragment_content_id);
      return fl;
   }

   public void addFragment(Fragment fragment, ZHIntent intent, ZHIntent.ElementAnimation animation) {
      // Appending at index size() puts the new page on top.
      this.insertFragment(this.fragmentStack.size(), fragment, intent, animation);
   }

   @TargetApi(21)
   public void insertFragment(int index, Fragment fragment, ZHIntent intent, ZHIntent.ElementAnimation animation) {
      // Makes sure the host exists before anything is stacked on it; the whole transaction is
      // skipped while there is no activity or view.
      this.initHost();
      if(this.getActivity() != null && this.getView() != null) {
         FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
         Fragment topFragment = this.getTopFragment();
         transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
         if(intent.isSetEntryAnimations()) {
            transaction.setCustomAnimations(intent.getEnterAnimation(), intent.getExitAnimation(), intent.getPopEnterAnimation(), intent.getPopExitAnimation());
         } else {
            transaction.setCustomAnimations(R.anim.none_animation, R.anim.none_animation, R.anim.none_animation, R.anim.none_animation);
         }

         // The page below is hidden only when the new page goes on top and the intent asks for it;
         // an insert lower in the stack leaves the top alone.
         if(topFragment != null && index == this.fragmentStack.size() && intent.isHideBelowPage()) {
            transaction.hide(topFragment);
         }

         if(animation != null) {
            // With overlap off, the new page's enter transition waits for the exit transition to
            // finish before the shared element moves.
            fragment.setAllowEnterTransitionOverlap(false);
            fragment.setAllowReturnTransitionOverlap(false);
            View fromView = animation.getView();
            fragment.setSharedElementEnterTransition(animation.getSharedElement());
            transaction.addSharedElement(fromView, animation.getTransitionName());
         }

         if(intent.isSingleTask()) {
            // The lookup uses tagFor(tag), the same tag that pages are added under, so an earlier
            // instance of this page is found here.
            Fragment oldFragment = this.fragmentManager.findFragmentByTag(this.tagFor(intent.getTag()));
            if(oldFragment != null) {
               transaction.remove(oldFragment);
            }
         }

         String tag = this.tagFor(intent.getTag());
         transaction.add(R2.IdRes.parent_fragment_content_id, fragment, tag);
         // A page inserted below the top is added hidden, so the current top stays the visible
         // one.
         if(index < this.fragmentStack.size()) {
            transaction.hide(fragment);
         }

         if(this.fragmentStack.size() > 0) {
            // The tag is pushed unless it equals the current top tag.
            if(!this.fragmentStack.get(this.fragmentStack.size() - 1).equals(tag)) {
               this.fragmentStack.add(index, tag);
            }
         } else {
            this.fragmentStack.add(index, tag);
         }

         // drop the oldest page once the stack grows past its limit
         if(this.fragmentStack.size() > this.maxStackSize) {
            // Example with a limit of 2: a stack [tag-a, tag-b] plus tag-c becomes [tag-b, tag-c],
            // and the fragment for tag-a is removed in the same transaction.
            transaction.remove(this.fragmentManager.findFragmentByTag(this.fragmentStack.remove(0)));
         }

         // The commit runs at once, so findFragmentByTag and getTopFragment see the new page
         // before the listeners are told.
         transaction.commitNowAllowingStateLoss();
         this.notifyListeners();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The child manager is cached here; every other method uses this field.
      this.fragmentManager = this.getChildFragmentManager();
      this.maxStackSize = ThemePreferences.getParentFragmentStackLimit(this.getContext());
      if(this.getArguments() == null) {
         // Arguments are required, because they carry the host class name that initHost
         // instantiates.
         throw new IllegalStateException("must set host fragment class name");
      } else {
         this.host = this.getArguments().getString("zhihu:parent_fragment:host");
         this.forceInitialize = this.getArguments().getBoolean("zhihu:parent_fragment:force_initialize");
         this.hostExtras = this.getArguments().getBundle("zhihu:parent_fragment:extra_bundle");
         if(savedInstanceState != null) {
            this.hostInitialized = savedInstanceState.getBoolean("zhihu:parent_fragment:host_initialized");
            // After recreation the child manager already holds the host, so it is found by its
            // key; the restored hostInitialized flag stops initHost from adding a second one.
            this.hostFragment = this.fragmentManager.findFragmentByTag(this.hostKey(this.host));
            ArrayList<String> stack = savedInstanceState.getStringArrayList("zhihu:parent_fragment:stack");
            if(stack != null) {
               this.fragmentStack.clear();
               this.fragmentStack.addAll(stack);
            }
         }

      }
   }

   public void addListener(FragmentManager.OnBackStackChangedListener listener) {
      this.listeners.add(listener);
   }

   public boolean popFragment(boolean fromBottomNavigation) {
      boolean result;
      // The top page may consume a back press first, but not when the pop comes from bottom
      // navigation.
      if(this.getTopFragment() instanceof BackPressInterceptor && !fromBottomNavigation && ((BackPressInterceptor)this.getTopFragment()).interceptBackPress()) {
         result = true;
      } else if(this.fragmentStack.size() > 0) {
         // The top tag is removed from the stack even when no fragment is found for it, and the
         // method still returns true.
         Fragment fragment = this.fragmentManager.findFragmentByTag(this.fragmentStack.remove(this.fragmentStack.size() - 1));
         if(fragment != null) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.setCustomAnimations(R.anim.none_animation, R.anim.none_animation, R.anim.none_animation, R.anim.none_animation);
            if(this.fragmentStack.size() > 0) {
               // The page now on top, or the host when the stack is empty, is shown again, since
               // pushing may have hidden it.
               transaction.show(this.fragmentManager.findFragmentByTag(this.fragmentStack.get(this.fragmentStack.size() - 1)));
            } else {
               transaction.show(this.fragmentManager.findFragmentByTag(this.hostKey(this.host)));
            }

            transaction.remove(fragment);

            try {
               transaction.commitNowAllowingStateLoss();
            } catch (NullPointerException ignored) {
               ;
            }

            this.notifyListeners();
         }

         result = true;
      } else {
         // false only when nothing is stacked, so the caller can deal with the back press itself.
         result = false;
      }

      return result;
   }

   public void resetToHost() {
      FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();

      for(String key : this.fragmentStack) {
         // All stacked pages are removed in one transaction, and the host is shown in the same
         // commit.
         fragmentTransaction.remove(this.fragmentManager.findFragmentByTag(key));
      }

      fragmentTransaction.show(this.fragmentManager.findFragmentByTag(this.hostKey(this.host)));

      try {
         fragmentTransaction.commitNowAllowingStateLoss();
      } catch (NullPointerException ignored) {
         ;
      }

      this.fragmentStack.clear();
      this.notifyListeners();
   }

   public Fragment getTopFragment() {
      // Falls back to the host when nothing is stacked; this is null until the host has been
      // created or restored.
      return this.fragmentStack.size() > 0?this.fragmentManager.findFragmentByTag(this.fragmentStack.get(this.fragmentStack.size() - 1)):this.hostFragment;
   }

   public void refreshTopFragment() {
      Fragment topFragment = this.getTopFragment();
      if(topFragment instanceof BaseFragment) {
         ((BaseFragment)topFragment).onVisibilityChanged();
         // A BaseFragment top page is told that its visibility changed and is marked as visible to
         // the user.
         topFragment.setUserVisibleHint(true);
      }

      // Only for a BackHandler top page inside an ActivityCallbacks activity: the activity gets
      // the toolbar-visibility update, along with PageVisibilityChecker's exemption flag.
      if(topFragment instanceof ParentFragment.BackHandler && this.getActivity() instanceof ActivityCallbacks) {
         boolean exempt = PageVisibilityChecker.isExempt(topFragment);
         ((ActivityCallbacks)this.getActivity()).onToolbarVisibilityChanged(exempt, true);
      }

      this.initHost();
   }

   /**
    * With pages stacked this pops to the host. Otherwise it scrolls the host, or the current tab's
    * paging fragment, and logs a back-to-top status only when scrollOrLoad returns 1; any other
    * host is left to checkSystemBar.
    */
   public void handleBackToTop() {
      if(this.fragmentStack.size() > 0) {
         this.resetToHost();
      } else {
         int scroll;
         if(this.hostFragment instanceof BasePagingFragment) {
            // The bottom-bar click is logged before scrolling, whatever scrollOrLoad then returns.
            Analytics.action(Action.Type.Click).setElementType(Element.Type.Button).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.BottomBar)).build();
            scroll = ((BasePagingFragment)this.hostFragment).scrollOrLoad(true);
            switch(scroll) {
            case 1:
               Analytics.action(Action.Type.StatusReport).addExtraInfos(new StatusResultAttr(StatusResult.Type.BackToTop, StatusInfo.StatusType.End, null)).build();
            }
         } else if(this.hostFragment instanceof TabbedFragment) {
            Fragment currentFragment = ((TabbedFragment)this.hostFragment).getCurrentFragment();
            // Only a paging fragment in the current tab is scrolled; other tab pages are left
            // alone.
            if(currentFragment != null && currentFragment instanceof BasePagingFragment) {
               Analytics.action(Action.Type.Click).setElementType(Element.Type.Button).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.BottomBar)).build();
               scroll = ((BasePagingFragment)currentFragment).scrollOrLoad(true);
               switch(scroll) {
               case 1:
                  Analytics.action(Action.Type.StatusReport).addExtraInfos(new StatusResultAttr(StatusResult.Type.BackToTop, StatusInfo.StatusType.End, null)).build();
               }
            }
         } else {
            this.checkSystemBar();
         }
      }

   }

   /**
    * Back to top for a host that is neither a paging list nor tabbed; subclasses scroll their top
    * page.
    */
   public void checkSystemBar() {
   }

   protected final String hostKey(String host) {
      return "zhihu:parent_fragment:host:" + host;
   }

   protected final void initHost() {
      // Needs a context and the view, because the host goes into the frame created in
      // onCreateView; once hostInitialized is set, later calls do nothing.
      if(!this.hostInitialized && this.getContext() != null && this.getView() != null) {
         FragmentTransaction transaction = this.fragmentManager.beginTransaction();
         // The host is created from its class name, with hostExtras as its arguments.
         this.hostFragment = Fragment.instantiate(this.getContext(), this.host, this.hostExtras);
         transaction.add(R2.IdRes.parent_fragment_content_id, this.hostFragment, this.hostKey(this.host));
         transaction.commitNowAllowingStateLoss();
         this.hostInitialized = true;
      }
   }

   public void removeListener(FragmentManager.OnBackStackChangedListener listener) {
      this.listeners.remove(listener);
   }

   protected final void notifyListeners() {
      // Called after each commit that changes the stack, so listeners read the updated top page.
      for(FragmentManager.OnBackStackChangedListener listener : this.listeners) {
         listener.onBackStackChanged();
      }

   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putBoolean("zhihu:parent_fragment:host_initialized", this.hostInitialized);
      // Saved alongside the flag so onCreate can restore both the stack and the host reference.
      outState.putStringArrayList("zhihu:parent_fragment:stack", this.fragmentStack);
   }

   @Override
   public void setUserVisibleHint(boolean visibility) {
      super.setUserVisibleHint(visibility);
      if(this.hostFragment != null) {
         // Forwarded only to the host; stacked pages do not get this hint from here.
         this.hostFragment.setUserVisibleHint(visibility);
      }

   }

   /**
    * Narrows BackHandler without adding any members, so a fragment of this type passes
    * refreshTopFragment's BackHandler check.
    */
   public interface BackHandlingFragment extends ParentFragment.BackHandler {
      @Override
      boolean handleBack();
   }

   /**
    * A top page implementing this makes refreshTopFragment report toolbar visibility to the
    * activity.
    */
   public interface BackHandler {
      boolean handleBack();
   }

   /** A page that says whether it closes when the user leaves it. */
   public interface Child {
      boolean shouldDismiss();
   }
}
