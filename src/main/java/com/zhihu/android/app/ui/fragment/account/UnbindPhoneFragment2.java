/*
 * Runs the captcha step of unbinding a phone number as an overlay. The user types the captcha and
 * taps confirm, and verifyCaptcha from CaptchaFragment checks it. On success the screen records
 * that it was verified and pops back; on error it clears the input, reopens the keyboard and shows
 * a toast. onViewCreated increments the ViewTracker count and onDestroyView decrements it, then
 * posts a ResendEvent carrying the verified flag and a ShowDialogEvent. The confirm button is
 * enabled only while the input has text, and a clear icon shows while the field is focused and not
 * empty.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.FragmentInputCaptchaBinding;
import com.zhihu.android.app.event.ResendEvent;
import com.zhihu.android.app.event.ShowDialogEvent;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ViewTracker;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.base.widget.ZHEditText;

@RouteTarget(target = "account")
public class UnbindPhoneFragment2 extends CaptchaFragment implements TextWatcher, ParentFragment.Child, DrawableClickEditText.OnDrawableClickListener {
   private FragmentInputCaptchaBinding binding;
   /**
    * Built once, on the first time text appears, and then reused.
    */
   private TintedDrawable clearDrawable;
   /**
    * Set only in the success callback. It is sent in the ResendEvent when the view is destroyed.
    */
   private boolean verified = false;

   private void bindViews() {
      this.binding.btnConfirm.setText(R.string.dialog_text_verify_suffix);
      // -1 is the ARGB int for opaque white.
      this.binding.btnConfirm.setTextColor(-1);
      this.binding.inputCaptcha.addTextChangedListener(this);
      this.binding.inputCaptcha.setOnDrawableClickListener(this);
      ClickUtils.setDebouncedClickRunnable(this.binding.btnClose, () -> this.popBack());
      ClickUtils.setDebouncedClickRunnable(this.binding.btnConfirm, () -> this.submitCaptcha());
      // The change button asks the base class for a new captcha.
      ClickUtils.setDebouncedClickRunnable(this.binding.btnChangeCaptcha, () -> this.fetchCaptcha(true));
      // Sets the button from the current text, so an empty field starts with it disabled.
      this.updateButtonState();
      KeyboardUtils.showKeyboard(this.binding.inputCaptcha);
   }

   public static ZHIntent getIntent() {
      ZHIntent intent = new ZHIntent(UnbindPhoneFragment2.class, (Bundle)null, "UnbindPhone");
      intent.setOverlay(true);
      return intent;
   }

   private void setButtonEnabled(boolean enabled) {
      // API 16 and later use setBackground; older versions fall back to setBackgroundDrawable.
      // Both branches choose the same drawable.
      if (Build.VERSION.SDK_INT >= 16) {
         Context context = this.getContext();
         int backgroundRes;
         if (enabled) {
            backgroundRes = R.drawable.bg_btn_guide_enter_active;
         } else {
            backgroundRes = R.drawable.bg_btn_guide_enter_normal;
         }

         this.binding.btnConfirm.setBackground(ContextCompat.getDrawable(context, backgroundRes));
      } else {
         Context context = this.getContext();
         int backgroundRes;
         if (enabled) {
            backgroundRes = R.drawable.bg_btn_guide_enter_active;
         } else {
            backgroundRes = R.drawable.bg_btn_guide_enter_normal;
         }

         this.binding.btnConfirm.setBackgroundDrawable(ContextCompat.getDrawable(context, backgroundRes));
      }

      this.binding.btnConfirm.setEnabled(enabled);
   }

   private void submitCaptcha() {
      // Both callbacks stop the loading state. On error the input is cleared, which triggers
      // afterTextChanged and disables the button again until new text is typed.
      this.binding.btnConfirm.startLoading();
      this.verifyCaptcha(this.binding.inputCaptcha.getText().toString(), new ValidateCallback() {
         @Override
         public void onError(String message) {
            UnbindPhoneFragment2.this.binding.btnConfirm.stopLoading();
            UnbindPhoneFragment2.this.binding.inputCaptcha.getText().clear();
            KeyboardUtils.showKeyboard(UnbindPhoneFragment2.this.binding.inputCaptcha);
            ToastUtils.showLongToast(UnbindPhoneFragment2.this.getContext(), message);
         }

         @Override
         public void onSuccess() {
            UnbindPhoneFragment2.this.binding.btnConfirm.stopLoading();
            UnbindPhoneFragment2.this.verified = true;
            UnbindPhoneFragment2.this.popBack();
         }
      });
   }

   private void updateButtonState() {
      if (this.binding.inputCaptcha.getText().length() > 0) {
         this.setButtonEnabled(true);
      } else {
         this.setButtonEnabled(false);
      }

      // The clear icon is refreshed only while the field has focus, so an unfocused field keeps
      // its last icon.
      if (this.binding.inputCaptcha.isFocused()) {
         this.updateClearIcon(this.binding.inputCaptcha);
      }

   }

   private void updateClearIcon(ZHEditText editText) {
      if (editText.getText().length() > 0) {
         if (this.clearDrawable == null) {
            this.clearDrawable = new TintedDrawable(ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_zhapp_deleteinput, this.getContext().getTheme()));
            this.clearDrawable.setTintColorRes(this.getResources(), R.color.color_ffbdbdbd);
         }

         // The clear icon sits in the end (right) drawable slot, which onDrawableClick reacts to.
         editText.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, this.clearDrawable, (Drawable)null);
      } else {
         // Empty text removes every compound drawable, the clear icon included.
         editText.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
      }

   }

   @Override
   public void afterTextChanged(Editable editable) {
      // Every edit, including the programmatic clears, goes through here to re-evaluate the button
      // and the icon.
      this.updateButtonState();
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   protected String getScreenName() {
      return "InputCaptcha";
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setSystemBarEnabled(false);
   }

   @Override
   public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = (FragmentInputCaptchaBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_input_captcha, container, false);
      return this.binding.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Balances the increment made in onViewCreated.
      ViewTracker.getInstance().decrement();
      RxBus.getInstance().post(new ResendEvent(this.verified));
      RxBus.getInstance().post(new ShowDialogEvent());
   }

   @Override
   public void onDrawableClick(View view, DrawableClickEditText.OnDrawableClickListener.DrawablePosition position) {
      // Any drawable click clears the text whatever its position. The clear triggers
      // afterTextChanged, and the explicit updateClearIcon removes the icon even if the field is
      // not focused.
      if (view instanceof ZHEditText) {
         ((ZHEditText)view).getText().clear();
         this.updateClearIcon((ZHEditText)view);
      }

   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ViewTracker.getInstance().increment();
      this.bindViews();
   }

   @Override
   protected void setEndDrawable(Drawable drawable) {
      // The captcha image supplied by the base class is shown in captchaImage.
      this.binding.captchaImage.setImageDrawable(drawable);
   }

   @Override
   protected void showCaptchaView() {
   }

   @Override
   public boolean shouldDismiss() {
      return false;
   }
}
