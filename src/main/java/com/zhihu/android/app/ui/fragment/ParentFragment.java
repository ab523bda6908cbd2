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
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.StatusResultAttr;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.res.R2;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Hosts one root fragment plus a stack of pages added over it. fragmentStack holds the tags of
 * those pages in order, bottom first; when it is empty the host fragment is the top page.
 */
public class ParentFragment extends com.h.a.b.a.b {
   protected String host;
   protected boolean forceInitialize = false;
   protected Fragment hostFragment;
   protected boolean hostInitialized = false;
   protected Bundle hostExtras = null;
   protected ArrayList<String> fragmentStack = new ArrayList();
   private List<FragmentManager.OnBackStackChangedListener> listeners = new LinkedList();
   private FragmentManager fragmentManager;
   private int maxStackSize;

   private String tagFor(String key) {
      return String.format(Locale.getDefault(), "tag-%s", key);
   }

   @Override
   public void J_() {
      super.J_();
      if(this.forceInitialize) {
         this.initHost();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      FrameLayout fl = new FrameLayout(this.q());
      fl.setId(R2.IdRes.parent_fragment_content_id);
      return fl;
   }

   public void addFragment(Fragment fragment, ZHIntent intent, ZHIntent.ElementAnimation animation) {
      this.insertFragment(this.fragmentStack.size(), fragment, intent, animation);
   }

   @TargetApi(21)
   public void insertFragment(int index, Fragment fragment, ZHIntent intent, ZHIntent.ElementAnimation animation) {
      // The host is created before any page so it sits lowest in the container.
      this.initHost();
      // Without an attached activity and view the transaction is skipped entirely, so neither the
      // fragment nor the stack changes.
      if(this.r() != null && this.E() != null) {
         FragmentTransaction transaction = this.u().a();
         Fragment topFragment = this.getTopFragment();
         transaction.a(0);
         if(intent.isSetEntryAnimations()) {
            transaction.setCustomAnimations(intent.getEnterAnimation(), intent.getExitAnimation(), intent.getPopEnterAnimation(), intent.getPopExitAnimation());
         } else {
            transaction.setCustomAnimations(R2.AnimRes.none_animation, R2.AnimRes.none_animation, R2.AnimRes.none_animation, R2.AnimRes.none_animation);
         }

         // The page below is hidden only when appending at the top and when the intent asks for
         // it; otherwise both stay attached and visible.
         if(topFragment != null && index == this.fragmentStack.size() && intent.isHideBelowPage()) {
            transaction.b(topFragment);
         }

         if(animation != null) {
            fragment.i(false);
            fragment.j(false);
            View fromView = animation.getView();
            fragment.a(animation.getSharedElement());
            transaction.addSharedElement(fromView, animation.getTransitionName());
         }

         if(intent.isSingleTask()) {
            // The lookup uses the raw intent tag, while pages are added under tagFor(tag), so only
            // a fragment stored under the raw tag is found here.
            Fragment oldFragment = this.fragmentManager.findFragmentByTag(intent.getTag());
            if(oldFragment != null) {
               transaction.a(oldFragment);
            }
         }

         String tag = this.tagFor(intent.getTag());
         transaction.a(R2.IdRes.parent_fragment_content_id, fragment, tag);
         // A page inserted below the top is hidden at once, so the current top stays visible.
         if(index < this.fragmentStack.size()) {
            transaction.b(fragment);
         }

         if(this.fragmentStack.size() > 0) {
            // A tag equal to the current top is not pushed again, so re-adding the same tag leaves
            // the stack size unchanged. Only the top is compared, so a tag may still appear twice
            // lower down.
            if(!this.fragmentStack.get(this.fragmentStack.size() - 1).equals(tag)) {
               this.fragmentStack.add(index, tag);
            }
         } else {
            this.fragmentStack.add(index, tag);
         }

         // drop the oldest page once the stack grows past its limit
         if(this.fragmentStack.size() > this.maxStackSize) {
            // Only one page is evicted per insert, so the stack stays at most maxStackSize only if
            // it never starts out larger. With a limit of 5, the sixth add removes the tag at
            // index 0 and its fragment.
            transaction.a(this.fragmentManager.findFragmentByTag(this.fragmentStack.remove(0)));
         }

         transaction.e();
         this.notifyListeners();
      }

   }

   @Override
   public void a(Bundle savedInstanceState) {
      super.a(savedInstanceState);
      this.fragmentManager = this.u();
      this.maxStackSize = ThemePreferences.getParentFragmentStackLimit(this.q());
      // Arguments are required because they carry the host class name, the force flag and the host
      // extras.
      if(this.m() == null) {
         throw new IllegalStateException("must set host fragment class name");
      } else {
         this.host = this.m().getString("zhihu:parent_fragment:host");
         this.forceInitialize = this.m().getBoolean("zhihu:parent_fragment:force_initialize");
         this.hostExtras = this.m().getBundle("zhihu:parent_fragment:extra_bundle");
         // After recreation the host is found by its tag and not instantiated again;
         // hostInitialized keeps initHost from adding a second copy.
         if(savedInstanceState != null) {
            this.hostInitialized = savedInstanceState.getBoolean("zhihu:parent_fragment:host_initialized");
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
      // A top page that intercepts back consumes it, except when the pop comes from the bottom
      // navigation.
      if(this.getTopFragment() instanceof BackPressInterceptor && !fromBottomNavigation && ((BackPressInterceptor)this.getTopFragment()).interceptBackPress()) {
         result = true;
      } else if(this.fragmentStack.size() > 0) {
         // The tag is removed even if its fragment is missing; the call still returns true, but no
         // transaction runs and listeners are not notified.
         Fragment fragment = this.fragmentManager.findFragmentByTag(this.fragmentStack.remove(this.fragmentStack.size() - 1));
         if(fragment != null) {
            FragmentTransaction transaction = this.fragmentManager.a();
            transaction.a(0);
            transaction.setCustomAnimations(R2.AnimRes.none_animation, R2.AnimRes.none_animation, R2.AnimRes.none_animation, R2.AnimRes.none_animation);
            if(this.fragmentStack.size() > 0) {
               // The new top is shown again; if no pages remain, the host is the one shown.
               transaction.c(this.fragmentManager.findFragmentByTag(this.fragmentStack.get(this.fragmentStack.size() - 1)));
            } else {
               transaction.c(this.fragmentManager.findFragmentByTag(this.hostKey(this.host)));
            }

            transaction.a(fragment);

            // A NullPointerException from commit is swallowed, so the stack and listeners are
            // updated anyway.
            try {
               transaction.e();
            } catch (NullPointerException ignored) {
               ;
            }

            this.notifyListeners();
         }

         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Removes every stacked page in one transaction, shows the host and empties the stack.
    */
   public void resetToHost() {
      FragmentTransaction fragmentTransaction = this.fragmentManager.a();

      for(String key : this.fragmentStack) {
         fragmentTransaction.a(this.fragmentManager.findFragmentByTag(key));
      }

      fragmentTransaction.c(this.fragmentManager.findFragmentByTag(this.hostKey(this.host)));

      try {
         fragmentTransaction.e();
      } catch (NullPointerException ignored) {
         ;
      }

      this.fragmentStack.clear();
      this.notifyListeners();
   }

   public Fragment getTopFragment() {
      return this.fragmentStack.size() > 0?this.fragmentManager.findFragmentByTag(this.fragmentStack.get(this.fragmentStack.size() - 1)):this.hostFragment;
   }

   public void refreshTopFragment() {
      Fragment topFragment = this.getTopFragment();
      if(topFragment instanceof BaseFragment) {
         ((BaseFragment)topFragment).onVisibilityChanged();
         topFragment.f(true);
      }

      if(topFragment instanceof ParentFragment.BackHandler && this.r() instanceof ActivityCallbacks) {
         boolean exempt = PageVisibilityChecker.isExempt(topFragment);
         ((ActivityCallbacks)this.r()).onToolbarVisibilityChanged(exempt, true);
      }

      this.initHost();
   }

   /**
    * With pages stacked this pops to the host. Otherwise it scrolls the host, or the current tab's
    * paging fragment, and logs a back-to-top status only when scrollOrLoad returns 1.
    */
   public void handleBackToTop() {
      if(this.fragmentStack.size() > 0) {
         this.resetToHost();
      } else {
         int scroll;
         if(this.hostFragment instanceof BasePagingFragment) {
            Analytics.action(Action.Type.Click).setElementType(Element.Type.Button).setModules(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.BottomBar)}).build();
            scroll = ((BasePagingFragment)this.hostFragment).scrollOrLoad(true);
            switch(scroll) {
            case 1:
               Analytics.action(Action.Type.StatusReport).setExtraInfos(new ZaExtraInfo[]{(new StatusResultAttr(StatusResult.Type.BackToTop)).setStatusType(StatusInfo.StatusType.End)}).build();
            }
         } else if(this.hostFragment instanceof TabbedFragment) {
            Fragment currentFragment = ((TabbedFragment)this.hostFragment).getCurrentFragment();
            if(currentFragment != null && currentFragment instanceof BasePagingFragment) {
               Analytics.action(Action.Type.Click).setElementType(Element.Type.Button).setModules(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.BottomBar)}).build();
               scroll = ((BasePagingFragment)currentFragment).scrollOrLoad(true);
               switch(scroll) {
               case 1:
                  Analytics.action(Action.Type.StatusReport).setExtraInfos(new ZaExtraInfo[]{(new StatusResultAttr(StatusResult.Type.BackToTop)).setStatusType(StatusInfo.StatusType.End)}).build();
               }
            }
         }
      }

   }

   protected final String hostKey(String host) {
      return "zhihu:parent_fragment:host:" + host;
   }

   protected final void initHost() {
      // Runs at most once per instance; the host's tag comes from hostKey, so it can be found
      // again after state restore.
      if(!this.hostInitialized && this.q() != null && this.E() != null) {
         FragmentTransaction transaction = this.fragmentManager.a();
         this.hostFragment = Fragment.instantiate(this.q(), this.host, this.hostExtras);
         transaction.a(R2.IdRes.parent_fragment_content_id, this.hostFragment, this.hostKey(this.host));
         transaction.e();
         this.hostInitialized = true;
      }
   }

   public void removeListener(FragmentManager.OnBackStackChangedListener listener) {
      this.listeners.remove(listener);
   }

   protected final void notifyListeners() {
      for(FragmentManager.OnBackStackChangedListener listener : this.listeners) {
         listener.onBackStackChanged();
      }

   }

   @Override
   public void e(Bundle outState) {
      super.e(outState);
      outState.putBoolean("zhihu:parent_fragment:host_initialized", this.hostInitialized);
      // The stack is saved with the flag so that a restore can rebuild the page order.
      outState.putStringArrayList("zhihu:parent_fragment:stack", this.fragmentStack);
   }

   @Override
   public void f(boolean visibility) {
      super.f(visibility);
      // Visibility is passed only to the host, not to stacked pages.
      if(this.hostFragment != null) {
         this.hostFragment.f(visibility);
      }

   }

   public interface BackHandlingFragment extends ParentFragment.BackHandler {
      @Override
      boolean handleBack();
   }

   public interface BackHandler {
      boolean handleBack();
   }
}
