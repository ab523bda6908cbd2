/*
 * Builds a fragment page that can optionally wrap its own content in a RelativeLayout under a
 * SystemBar, whose toolbar then stands in for the activity's action bar. Subclasses call
 * setSystemBarEnabled(true) before the view is created and supply their page view through
 * createContent; onCreateView then builds the bar, runs setupSystemBar and stacks the content
 * under it, or under it as an overlay when the bar floats. After that, the setters style the
 * shared toolbar field, and each guarded setter throws IllegalStateException while the bar is
 * disabled. Menu inflation and item clicks go through the fragment's own options-menu callbacks.
 */
package com.zhihu.android.app.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zhihu.android.app.ui.activity.BaseZhihuActivity;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.ZHToolBar;
import com.zhihu.android.res.R2;

@TargetApi(23)
public abstract class BaseToolbarFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
   /**
    * Set to the RelativeLayout root only when the system bar is enabled; it stays null otherwise.
    */
   protected ViewGroup contentContainer;
   /**
    * Read by onCreateView, so it must be set before the view is created; while false, every method
    * that calls checkSystemBar throws.
    */
   private boolean systemBarEnabled = false;
   protected SystemBar systemBar;
   protected ZHToolBar toolbar;
   private boolean barFloating = false;
   private int toolbarAlpha = 255;
   /**
    * -1 as an ARGB int is opaque white; setNavigationIcon tints new icons with it and setIconTint
    * replaces it.
    */
   private int tintColor = -1;
   int toolbarStyle = 0;
   /**
    * Default handler for setBackArrow and setCloseIcon: it hides the soft keyboard, then asks a
    * BaseZhihuActivity host to navigate back; other activities get no navigation.
    */
   private View.OnClickListener navigationListener = (v) -> {
      KeyboardUtils.hideKeyboard(v);
      if(this.getActivity() instanceof BaseZhihuActivity) {
         ((BaseZhihuActivity)this.getActivity()).navigateBack(true);
      }

   };

   private void checkSystemBar() {
      if(!this.systemBarEnabled) {
         throw new IllegalStateException("Please call setHasSystemBar(true)!");
      }
   }

   /**
    * Subclasses return the page view here; in system-bar mode it is inflated against the
    * RelativeLayout so it can be placed under the bar.
    */
   public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return null;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root;
      if(!this.systemBarEnabled) {
         root = this.createContent(inflater, container, savedInstanceState);
      } else {
         RelativeLayout relativeLayout;
         RelativeLayout.LayoutParams layoutParams;
         RelativeLayout.LayoutParams layoutParams2;
         root = relativeLayout = new RelativeLayout(this.getContext());
         this.contentContainer = relativeLayout;
         // getToolbarStyle is passed in so subclasses can pick the bar's look, and the id lets the
         // content's layout rule refer to the bar.
         this.systemBar = new SystemBar(this.getContext(), this.getToolbarStyle());
         this.systemBar.setId(R2.IdRes.system_bar);
         // Width MATCH_PARENT and height WRAP_CONTENT, so the bar spans the top at its natural
         // height.
         layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
         // toolbar must be assigned before setupSystemBar runs, because that method dereferences
         // it.
         this.toolbar = this.systemBar.getToolbar();
         this.setupSystemBar(this.systemBar, savedInstanceState);
         layoutParams = new RelativeLayout.LayoutParams(-1, -1);
         if(!this.barFloating) {
            // place the content below the bar unless the bar floats over it
            layoutParams.addRule(3, this.systemBar.getId());
         }

         // The content is added before the bar so the bar is drawn above it; with a floating bar
         // this keeps the toolbar visible over the content.
         relativeLayout.addView(this.createContent(inflater, relativeLayout, savedInstanceState), layoutParams);
         relativeLayout.addView(this.systemBar, layoutParams2);
      }

      return root;
   }

   public void setToolbarBackground(int resId, int color) {
      this.checkSystemBar();
      this.toolbar.setBackgroundColor(color);
   }

   public void setNavigationIconRes(int resId, View.OnClickListener listener) {
      this.checkSystemBar();
      this.setNavigationIcon(ContextCompat.getDrawable(this.getActivity(), resId), listener);
   }

   public void setNavigationIcon(Drawable drawable, View.OnClickListener listener) {
      this.checkSystemBar();
      if(this.toolbar != null) {
         // mutate() keeps the colour filter off other users of the same drawable resource; SRC_IN
         // repaints the icon's opaque pixels in tintColor.
         drawable.mutate().setColorFilter(this.tintColor, PorterDuff.Mode.SRC_IN);
         this.toolbar.setNavigationIcon(drawable);
         this.toolbar.setNavigationOnClickListener(listener);
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   protected void setNavigationListener(View.OnClickListener listener) {
      this.navigationListener = listener;
   }

   @SuppressLint("RestrictedApi")
   public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
      this.checkSystemBar();
      this.toolbar.setNavigationIcon(new DrawerArrowDrawable(this.toolbar.getContext()));
      this.toolbar.setTitle(R2.StringRes.app_name);
      this.onCreateOptionsMenu(this.toolbar.getMenu(), new SupportMenuInflater(this.toolbar.getContext()));
      this.onPrepareOptionsMenu(this.toolbar.getMenu());
      this.toolbar.setMenuIconTintColor(this.getContext().getTheme());
      // A tap on the bar itself calls scrollToTop, which does nothing unless a subclass overrides
      // it.
      this.toolbar.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            BaseToolbarFragment.this.scrollToTop();
         }
      });
      // Routes item clicks to onMenuItemClick below, and from there to onOptionsItemSelected.
      this.toolbar.setOnMenuItemClickListener(this);
   }

   public void setTitle2(CharSequence title) {
      this.checkSystemBar();
      if(this.toolbar != null) {
         this.toolbar.setTitle(title);
      }

   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      return this.onOptionsItemSelected(item);
   }

   public void setToolbarElevation(float elevation) {
      this.checkSystemBar();
      if(this.systemBar != null) {
         // The argument is in dp and is converted to pixels with DisplayUtils2 before it is
         // applied.
         ViewCompat.setElevation(this.systemBar, (float)DisplayUtils2.dpToPixel(this.getActivity(), elevation));
      } else {
         ViewCompat.setElevation(this.toolbar, (float)DisplayUtils2.dpToPixel(this.getActivity(), elevation));
      }

   }

   public void scrollToTop() {
   }

   public void setSubtitle(CharSequence subtitle) {
      this.checkSystemBar();
      if(this.toolbar != null) {
         this.toolbar.setSubtitle(subtitle);
      }

   }

   public boolean isSystemBarEnabled() {
      return this.systemBarEnabled;
   }

   protected int getToolbarStyle() {
      return this.toolbarStyle;
   }

   public SystemBar getSystemBar() {
      this.checkSystemBar();
      return this.systemBar;
   }

   /**
    * Re-runs onPrepareOptionsMenu on the toolbar's menu so items can be shown, hidden or retitled;
    * nothing happens once the fragment is detached.
    */
   protected void refreshMenu() {
      if(this.getActivity() != null) {
         this.onPrepareOptionsMenu(this.toolbar.getMenu());
      }

   }

   public void setBackArrow() {
      // Both icon helpers route through setNavigationIconRes, so they tint with the current
      // tintColor and attach whatever navigationListener holds at call time.
      this.setNavigationIconRes(R2.DrawableRes.ic_arrow_back, this.navigationListener);
   }

   public void setCloseIcon() {
      this.setNavigationIconRes(R2.DrawableRes.ic_clear, this.navigationListener);
   }

   @TargetApi(23)
   public void setToolbarAlpha(int alpha) {
      this.checkSystemBar();
      // Clamped into 0..255: for example 300 becomes 255 and -5 becomes 0.
      this.toolbarAlpha = Math.max(0, Math.min(alpha, 255));
      if(this.toolbar.getBackground() != null) {
         this.toolbar.getBackground().mutate().setAlpha(this.toolbarAlpha);
      }

   }

   public void setTitleRes(int resId) {
      this.checkSystemBar();
      if(this.toolbar != null) {
         this.toolbar.setTitle(resId);
      }

   }

   public void setIconTint(int color) {
      this.checkSystemBar();
      // The colour is stored first so icons set later through setNavigationIcon match; the steps
      // below retint the navigation, logo, current menu item and overflow icons.
      this.tintColor = color;
      if(this.toolbar.getNavigationIcon() != null) {
         this.toolbar.getNavigationIcon().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }

      if(this.toolbar.getLogo() != null) {
         this.toolbar.getLogo().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }

      if(this.toolbar.getMenu() != null) {
         Menu menu = this.toolbar.getMenu();

         for(int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if(item.getIcon() != null) {
               item.getIcon().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
         }
      }

      if(this.toolbar.getOverflowIcon() != null) {
         this.toolbar.getOverflowIcon().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }

   }

   public void setTitleColor(int color) {
      this.checkSystemBar();
      this.toolbar.setTitleTextColor(color);
   }

   public void setSystemBarEnabled(boolean enabled) {
      // Must be called before onCreateView, for example from onCreate, for the bar to be built.
      this.systemBarEnabled = enabled;
   }

   protected void setBarFloating(boolean barFloating) {
      // Only read in onCreateView, so changing it afterwards does not move the content.
      this.barFloating = barFloating;
   }
}
