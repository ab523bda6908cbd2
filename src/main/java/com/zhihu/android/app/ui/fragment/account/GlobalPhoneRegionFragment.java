/*
 * Lists the phone regions fetched from CaptchaService and returns the one the user taps.
 * refreshData requests the whole list once; pull-to-refresh is disabled and loadPage does nothing,
 * so no further pages are loaded. buildItems hands the list to buildRegionList, which groups hot
 * regions under one header and the rest under a second. Tapping a region row sends its
 * abbreviation and code to the target fragment through onActivityResult, posts a PhoneRegionEvent
 * on RxBus, and pops back. Leaving the view posts a ShowDialogEvent.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.account.R;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.GlobalPhoneInfo;
import com.zhihu.android.api.model.GlobalPhoneInfoList;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.api.service.CaptchaService;
import com.zhihu.android.app.event.PhoneRegionEvent;
import com.zhihu.android.app.event.ShowDialogEvent;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BasePagingFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.ui.widget.adapter.ExtraShareAdapter;
import com.zhihu.android.app.ui.widget.holder.TextPairHolder;
import com.zhihu.android.app.ui.widget.item.ItemFactory;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

@RouteTarget(target = "account")
public class GlobalPhoneRegionFragment extends BasePagingFragment<GlobalPhoneInfoList> implements ParentFragment.Child, BaseAdapter2.ItemClickListener {
   /**
    * Created in onCreate, before refreshData can use it.
    */
   private CaptchaService service;

   /**
    * Reports the chosen region in two ways: directly to the target fragment if there is one, and
    * always as an RxBus event.
    */
   private void finishWithResult(boolean success, String abbr, String code) {
      Fragment targetFragment = this.getTargetFragment();
      if (targetFragment != null) {
         Intent data = new Intent();
         data.putExtra("extra_abbr", abbr);
         data.putExtra("extra_code", code);
         byte resultCode;
         if (success) {
            // -1 and 0 match Android's RESULT_OK and RESULT_CANCELED. The only caller here passes
            // success as true.
            resultCode = -1;
         } else {
            resultCode = 0;
         }

         targetFragment.onActivityResult(this.getTargetRequestCode(), resultCode, data);
      }

      RxBus.getInstance().post(new PhoneRegionEvent(abbr, code));
   }

   public static ZHIntent getIntent() {
      return new ZHIntent(GlobalPhoneRegionFragment.class, new Bundle(), "GlobalPhoneRegionSelector");
   }

   protected List<BaseAdapter2.AdapterItem> buildRegionList(GlobalPhoneInfoList list) {
      List<BaseAdapter2.AdapterItem> items = new ArrayList<>();
      // A null list or null data gives an empty list, with no headers either.
      if (list != null && list.data != null) {
         items.add(ItemFactory.wrapString(this.getString(R.string.text_title_hot_global_phone_region_selector)));
         items.add(ItemFactory.wrapString(this.getString(R.string.text_title_other_global_phone_region_selector)));
         // Hot regions go below the first header, all other regions below the second one.
         int hotIndex = 1;
         // Example with data [A hot, B, C hot]: start [H1, H2]. A goes in at 1 giving [H1, A, H2],
         // with hot=2 and other=3. B goes in at 3 giving [H1, A, H2, B], with other=4. C goes in
         // at 2 giving [H1, A, C, H2, B]. Order within each group is kept.
         int otherIndex = 2;
         for (GlobalPhoneInfo info : list.data) {
            if (info.hot) {
               items.add(hotIndex, ItemFactory.wrapModel(info));
               // A hot insert pushes the second header and all rows after it down by one, so the
               // other-region index has to move as well.
               otherIndex++;
               hotIndex++;
            } else {
               items.add(otherIndex, ItemFactory.wrapModel(info));
               otherIndex++;
            }
         }
      }

      return items;
   }

   @Override
   protected RecyclerView.LayoutManager createLayoutManager(View view, Bundle savedInstanceState) {
      // Orientation 1 is vertical, not reversed.
      return new LinearLayoutManager(this.getContext(), 1, false);
   }

   @Override
   protected BaseAdapter2 createAdapter(View view, Bundle savedInstanceState) {
      return new ExtraShareAdapter(this);
   }

   @Override
   protected List<BaseAdapter2.AdapterItem> buildItems(GlobalPhoneInfoList list) {
      return this.buildRegionList(list);
   }

   @Override
   protected String getScreenName() {
      return "GlobalPhoneRegionSelector";
   }

   @Override
   protected void loadPage(Paging paging) {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setSystemBarEnabled(true);
      this.service = NetworkUtils.createService(CaptchaService.class);
   }

   @Override
   public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.createContent(inflater, container, savedInstanceState);
      view.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.color_fff2f4f7_ff212b30));
      return view;
   }

   @Override
   public void onItemChildClick(View view, BaseAdapter2.ItemViewHolder holder) {
      // Only TextPairHolder rows carry a GlobalPhoneInfo; clicks on any other holder type are
      // ignored.
      if (holder instanceof TextPairHolder) {
         GlobalPhoneInfo info = (GlobalPhoneInfo)((TextPairHolder)holder).getData();
         this.finishWithResult(true, info.abbr, info.code);
         this.popBack();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      RxBus.getInstance().post(new ShowDialogEvent());
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Pull-to-refresh is turned off, so the list loads only through the base fragment's own
      // refresh.
      this.refreshLayout.setEnabled(false);
   }

   @Override
   protected void refreshData(boolean pullToRefresh) {
      this.service.getGlobalPhoneInfoList().compose(this.bindLifecycleAndScheduler()).subscribe(new ApiCallback<GlobalPhoneInfoList>(this.getContext().getApplicationContext()) {
         @Override
         public void onRequestError(ResponseBody responseBody) {
            // Both failure paths show a toast and also switch the list to its error state.
            ToastUtils.showError(GlobalPhoneRegionFragment.this.getContext(), responseBody);
            GlobalPhoneRegionFragment.this.showErrorResponse(responseBody);
         }

         @Override
         public void onSuccess(GlobalPhoneInfoList list) {
            // The result is applied only while the fragment is still attached and added.
            if (!GlobalPhoneRegionFragment.this.isDetached() && GlobalPhoneRegionFragment.this.isAdded()) {
               GlobalPhoneRegionFragment.this.showResult(list, true);
            }

         }

         @Override
         public void onRequestFailure(Throwable throwable) {
            ToastUtils.showError(GlobalPhoneRegionFragment.this.getContext(), throwable);
            GlobalPhoneRegionFragment.this.showError(throwable);
         }
      });
   }

   @Override
   public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
      super.setupSystemBar(systemBar, savedInstanceState);
      this.setTitleRes(R.string.text_title_global_phone_region_selector);
      this.setCloseIcon();
      this.setToolbarElevation(0.0F);
   }

   @Override
   public boolean shouldDismiss() {
      return false;
   }
}
