/*
 * Shows an overlay that either prompts the user to log in (state 2) or signs them in as a guest
 * automatically (states 1 and 3). onCreate reads the callback uri and state from the arguments,
 * and onViewCreated runs updateStateView and then handleState. For a guest state, startGuestLogin
 * first gets a cloud id, then requestGuestLogin sends the sign-in params and passes the resulting
 * token and user to LoginUtils.login along with the callback uri. Any failure stops the spinner
 * and reveals the content with a retry button, and tapping it runs the same sequence again. The
 * loading flag, the cached cloud id and the service instance last across retries.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.FragmentEntryInterceptBinding;
import com.zhihu.android.api.model.SignInParams;
import com.zhihu.android.api.model.SignInResponse;
import com.zhihu.android.api.net.ApiServiceFactory;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.cloudid.CloudIDHelper;
import com.zhihu.android.cloudid.util.CloudIdResultListener;
import com.zhihu.android.cloudid.util.ErrorListener;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.za.proto.User;

import retrofit2.Response;

import java.util.Map;

@RouteTarget(target = "account")
public class EntryInterceptFragment extends BaseToolbarFragment implements View.OnClickListener, BackHandler {
   private FragmentEntryInterceptBinding binding;
   private String callbackUri;
   /**
    * Once set, it is reused by every retry, so later attempts skip the cloud id lookup.
    */
   private String cloudId;
   /**
    * Changed only through setLoading, so the flag and the refresh spinner stay in step.
    */
   private boolean loading;
   /**
    * Created lazily on the first guest login request and then reused.
    */
   private AccountService service;
   /**
    * Read from the extra_state argument. State 2 shows the login prompt, 1 and 3 start a guest
    * login, and any other value leaves the content hidden with nothing started.
    */
   private int state;

   public static ZHIntent createIntent(int state) {
      // The callback uri is null, so no extra_callback_uri argument is written and callbackUri
      // reads back as null in onCreate.
      return createIntent((String)null, state);
   }

   public static ZHIntent createIntent(String callbackUri, int state) {
      ZHIntent intent = new ZHIntent(EntryInterceptFragment.class, (Bundle)null, EntryInterceptFragment.class.getName());
      intent.setOverlay(true);
      Bundle arguments = new Bundle();
      // Null and empty uris are both left out, so either one arrives as null.
      if (!TextUtils.isEmpty(callbackUri)) {
         arguments.putString("extra_callback_uri", callbackUri);
      }

      arguments.putInt("extra_state", state);
      intent.setArguments(arguments);
      return intent;
   }

   /**
    * Every path that ends a failed login attempt goes through here to stop the spinner.
    */
   private void setLoading(boolean loading) {
      this.loading = loading;
      this.updateRefreshing(loading);
   }

   /**
    * Resets the screen for the current state. The content is hidden here and shown again only by
    * handleState (state 2) or by a failed login.
    */
   private void updateStateView() {
      if (this.state == 2) {
         this.setCloseIcon();
         // Because pull-to-refresh is off, updateRefreshing never shows loadingContent in this
         // state.
         this.binding.swipeRefreshLayout.setEnabled(false);
         this.binding.icon.setImageResource(R.drawable.ic_empty_light);
         this.binding.message.setText(R.string.guest_login_to_view);
         this.binding.button.setText(R.string.guest_login_prompt_button);
      } else {
         this.binding.swipeRefreshLayout.setEnabled(true);
         this.binding.icon.setImageResource(R.drawable.ic_error_light);
         this.binding.message.setText(R.string.text_default_error_message);
         this.binding.button.setText(R.string.text_default_retry);
      }

      this.setIconTint(ContextCompat.getColor(this.getContext(), R.color.GBK06A));
      // The one button acts as retry or as login depending on the state; onClick makes that
      // choice.
      this.binding.button.setOnClickListener(this);
      this.binding.content.setVisibility(View.GONE);
   }

   // Uses the cached cloud id if there is one, otherwise requests a new one before the guest login.
   private void startGuestLogin() {
      this.setLoading(true);
      if (this.cloudId == null) {
         // The helper's cached id is tried before falling back to a network request.
         this.cloudId = CloudIDHelper.getInstance().getCachedCloudId(this.getContext());
         if (TextUtils.isEmpty(this.cloudId)) {
            CloudIDHelper.getInstance().requestCloudId(this.getContext(), new CloudIdResultListener() {
               @Override
               public void onFailure() {
                  EntryInterceptFragment.this.runOnlyOnAdded(new BaseFragment.ActivityCallback() {
                     @Override
                     public void call(BaseFragmentActivity activity) {
                        EntryInterceptFragment.this.setLoading(false);
                        EntryInterceptFragment.this.binding.content.setVisibility(View.VISIBLE);
                     }
                  });
               }

               @Override
               public void onSuccess(final String newCloudId) {
                  // The analytics id is set outside runOnlyOnAdded, so it is applied whether or
                  // not the fragment is still added.
                  Analytics.setUserId(newCloudId);
                  Analytics.reset();
                  EntryInterceptFragment.this.runOnlyOnAdded(new BaseFragment.ActivityCallback() {
                     @Override
                     public void call(BaseFragmentActivity activity) {
                        // Storing the id means a retry after a failed login goes straight to
                        // requestGuestLogin.
                        EntryInterceptFragment.this.cloudId = newCloudId;
                        EntryInterceptFragment.this.requestGuestLogin();
                     }
                  });
               }
            }, new ErrorListener() {
               @Override
               public void onError(Exception exception) {
                  CrashReporter.reportException(exception);
                  EntryInterceptFragment.this.runOnlyOnAdded(new BaseFragment.ActivityCallback() {
                     @Override
                     public void call(BaseFragmentActivity activity) {
                        // The reset is posted through the content view so it runs on that view's
                        // UI thread queue.
                        EntryInterceptFragment.this.binding.content.post(new Runnable() {
                           @Override
                           public void run() {
                              EntryInterceptFragment.this.setLoading(false);
                              EntryInterceptFragment.this.binding.content.setVisibility(View.VISIBLE);
                           }
                        });
                     }
                  });
               }
            });
         } else {
            this.requestGuestLogin();
         }
      } else {
         this.requestGuestLogin();
      }

   }

   @Override
   protected String getScreenName() {
      return "SCREEN_NAME_NULL";
   }

   @Override
   protected int getToolbarStyle() {
      return android.support.v7.appcompat.R.style.ThemeOverlay_AppCompat_Light;
   }

   private void handleState() {
      // States 1 and 3 start a login straight away; state 2 only needs its prompt revealed.
      if (this.state != 3 && this.state != 1) {
         if (this.state == 2) {
            this.binding.content.setVisibility(View.VISIBLE);
         }
      } else {
         this.startGuestLogin();
      }

   }

   // Back presses are consumed while a guest login is in progress.
   @Override
   public boolean canDismiss() {
      return this.loading;
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.button) {
         // For guest states the button is a retry: it rebuilds the view (hiding the content again)
         // and then restarts the login. For state 2 it opens the full login screen with the same
         // callback uri.
         if (this.state != 3 && this.state != 1) {
            if (this.state == 2) {
               this.getHostActivity().startIntent(NewLoginFragment.newIntent(this.callbackUri, false));
            }
         } else {
            this.updateStateView();
            this.handleState();
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setSystemBarEnabled(true);
      // getArguments is assumed non-null; createIntent always sets arguments, so this fragment
      // must be opened through it.
      this.callbackUri = this.getArguments().getString("extra_callback_uri");
      this.state = this.getArguments().getInt("extra_state");
   }

   @Override
   public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = (FragmentEntryInterceptBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_entry_intercept, container, false);
      return this.binding.getRoot();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.updateStateView();
      this.handleState();
   }

   private void requestGuestLogin() {
      Logger.log("guest", "Cloud ID: " + this.cloudId);
      if (this.service == null) {
         this.service = ApiServiceFactory.createService(AccountService.class);
      }

      // If the sign-in params turn into a null map, the attempt ends at once with the content
      // shown and no request sent.
      Map params = JsonUtils.toNonNullMap(SignInParams.create(this.getContext()));
      if (params == null) {
         this.setLoading(false);
         this.binding.content.setVisibility(View.VISIBLE);
      } else {
         // The call is bound to the fragment lifecycle and scheduler. On success the response body
         // is converted into a token and a user, and these go to LoginUtils.login with the
         // callback uri. Any other outcome reveals the content and stops the spinner.
         this.service.loginAsGuest(this.cloudId, params).compose(this.bindLifecycleAndScheduler()).subscribe((io.reactivex.functions.Consumer<Response<SignInResponse>>) response -> {
            Logger.log("guest", response.toString());
            if (response.isSuccessful()) {
               CrashReporter.logCrashMessage(User.Type.Guest.toString());
               LoginUtils.login(this.getActivity(), AccountHelper.convertToToken(response.body()), AccountHelper.convertToPeople(response.body()), this.callbackUri, User.Type.Guest, null);
            } else {
               this.binding.content.setVisibility(View.VISIBLE);
               this.setLoading(false);
            }
         }, (io.reactivex.functions.Consumer<Throwable>) throwable -> {
            Logger.log("guest", throwable.toString());
            this.binding.content.setVisibility(View.VISIBLE);
            this.setLoading(false);
         });
      }

   }

   @Override
   public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
      this.setTitle2("");
      this.setToolbarBackground(0, ContextCompat.getColor(this.getContext(), R.color.GBK99A));
   }

   /**
    * Example: with state 1, setLoading(true) finds swipe enabled and shows loadingContent. With
    * state 2, swipe is disabled, so only setRefreshing is called and loadingContent stays gone.
    */
   private void updateRefreshing(boolean refreshing) {
      this.binding.swipeRefreshLayout.setRefreshing(refreshing);
      int visibility;
      if (refreshing && this.binding.swipeRefreshLayout.isEnabled()) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      this.binding.loadingContent.setVisibility(visibility);
   }
}
