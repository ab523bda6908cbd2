/*
 * Turns a layout resource id into the generated binding object for an inflated view, and turns a
 * root view's tag back into that id. getDataBinder switches on the id and calls the matching
 * binding class's static bind(view, component). getLayoutId parses a tag of the form
 * layout/<name>_<n> and looks the name up as a field of the app's R.layout by reflection. The two
 * meet through the R.layout ids: the id getLayoutId returns is the one getDataBinder switches on,
 * and 0 or null means this mapper has no binding for the layout. The class holds no state, so one
 * instance can serve every call in any order.
 */
package android.databinding;

import android.view.View;

/**
 * Maps a layout id to its binding class for DataBindingUtil: one case line per binding.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Returns the binding for a single root view of the given layout. Every module's binding is
     * reached through the same app R.layout ids, whichever package its class lives in. An id with
     * no case below gives null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels must be distinct compile-time constants, so each layout id appears exactly
        // once. A new layout with bindings needs its own case line here, or it falls through to
        // null.
        switch (layoutId) {
            // one line per binding: case R.layout.x: return XBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_font_size: return com.zhihu.android.lite.binding.FragmentFontSizeBinding.bind(view, bindingComponent);
            // The first group binds classes in the app's own binding package: dialogs, the
            // font-size screen and several recycler items.
            case com.zhihu.android.lite.R.layout.dialog_confirm_unbind_social: return com.zhihu.android.lite.binding.DialogConfirmUnbindSocialBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_taken_photo: return com.zhihu.android.lite.binding.DialogTakenPhotoBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_search_people_chat: return com.zhihu.android.lite.binding.RecyclerItemSearchPeopleChatBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_conversation: return com.zhihu.android.lite.binding.RecyclerItemConversationBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_inbox_guest_guide: return com.zhihu.android.lite.binding.RecyclerItemInboxGuestGuideBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_stranger_inbox_entry: return com.zhihu.android.lite.binding.RecyclerItemStrangerInboxEntryBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_chat_time: return com.zhihu.android.lite.binding.RecyclerItemChatTimeBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_message_incoming: return com.zhihu.android.lite.binding.RecyclerItemMessageIncomingBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_answer_ad_card: return com.zhihu.android.lite.binding.RecyclerItemAnswerAdCardBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_message_outward: return com.zhihu.android.lite.binding.RecyclerItemMessageOutwardBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_stranger_inbox_header: return com.zhihu.android.lite.binding.RecyclerItemStrangerInboxHeaderBinding.bind(view, bindingComponent);
            // The launch-ad layout binds a class from a separate feature package; only this case
            // line ties that class to the app's layout id.
            case com.zhihu.android.lite.R.layout.fragment_launch_ad: return com.zhihu.android.feature.launchad.databinding.FragmentLaunchAdBinding.bind(view, bindingComponent);
            // The search bindings start here. Several of their classes are not named after their
            // layout, so find a layout's case by its id, not by the class name.
            case com.zhihu.android.lite.R.layout.recycler_item_search_header: return com.zhihu.android.search.binding.RecyclerItemSearchHeaderBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_search_header_history: return com.zhihu.android.search.binding.RecyclerItemSearchHeaderHistoryBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_search_history: return com.zhihu.android.search.binding.RecyclerItemSearchHistoryBinding.bind(view, bindingComponent);
            // recycler_item_suggest_history binds SuggestHistoryBinding, not a class named after
            // the layout.
            case com.zhihu.android.lite.R.layout.recycler_item_suggest_history: return com.zhihu.android.search.binding.SuggestHistoryBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_search_history_del: return com.zhihu.android.search.binding.RecyclerItemSearchHistoryDelBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_search_hot_words_views: return com.zhihu.android.search.binding.RecyclerItemSearchHotWordsViewsBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_search_hot_words_ad_views: return com.zhihu.android.search.binding.RecyclerItemSearchHotWordsAdViewsBinding.bind(view, bindingComponent);
            // Both suggest layouts below bind short class names: SuggestTipBinding here and
            // SuggestWordsBinding next.
            case com.zhihu.android.lite.R.layout.recycler_item_search_suggest_tip_views: return com.zhihu.android.search.binding.SuggestTipBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_search_suggest_words_views: return com.zhihu.android.search.binding.SuggestWordsBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_search: return com.zhihu.android.search.binding.FragmentSearchBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_search_header: return com.zhihu.android.search.binding.FragmentSearchHeaderBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.search_widget: return com.zhihu.android.search.binding.SearchWidgetBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_search_result_hybrid: return com.zhihu.android.search.binding.FragmentSearchResultHybridBinding.bind(view, bindingComponent);
            // Account and sign-in screens bind classes in the shared com.zhihu.android.databinding
            // package.
            case com.zhihu.android.lite.R.layout.fragment_social_oauth: return com.zhihu.android.databinding.FragmentSocialOauthBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_reset_input2: return com.zhihu.android.databinding.FragmentResetInput2Binding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_set_password2: return com.zhihu.android.databinding.FragmentSetPassword2Binding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_social_bind_phone: return com.zhihu.android.databinding.FragmentSocialBindPhoneBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_login_phone_captcha: return com.zhihu.android.databinding.FragmentLoginPhoneCaptchaBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_bind_phone_failed: return com.zhihu.android.databinding.FragmentBindPhoneFailedBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_entry_intercept: return com.zhihu.android.databinding.FragmentEntryInterceptBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_input_captcha: return com.zhihu.android.databinding.FragmentInputCaptchaBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_input_name2: return com.zhihu.android.databinding.FragmentInputName2Binding.bind(view, bindingComponent);
            // The layout fragment_login_sms_2 binds FragmentLoginSmsBinding, a class name without
            // the 2.
            case com.zhihu.android.lite.R.layout.fragment_login_sms_2: return com.zhihu.android.databinding.FragmentLoginSmsBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_new_login1: return com.zhihu.android.databinding.FragmentNewLogin1Binding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_unlock_setting: return com.zhihu.android.databinding.FragmentUnlockSettingBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_global_phone_region_item: return com.zhihu.android.databinding.RecyclerItemGlobalPhoneRegionItemBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_profession_primary: return com.zhihu.android.databinding.RecyclerItemProfessionPrimaryBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_revise_account: return com.zhihu.android.databinding.FragmentReviseAccountBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.layout_captcha_code: return com.zhihu.android.databinding.LayoutCaptchaCodeBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.layout_captcha_image: return com.zhihu.android.databinding.LayoutCaptchaImageBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_unlock_setting: return com.zhihu.android.databinding.DialogUnlockSettingBinding.bind(view, bindingComponent);
            // Some dialog layouts bind classes that put Dialog last, for example
            // dialog_revise_account gives ReviseAccountDialogBinding. Others keep the layout's
            // word order, such as DialogLoginBinding.
            case com.zhihu.android.lite.R.layout.dialog_revise_account: return com.zhihu.android.databinding.ReviseAccountDialogBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_reset_verify: return com.zhihu.android.databinding.ResetVerifyDialogBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_set_password: return com.zhihu.android.databinding.SetPasswordDialogBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_cannot_login: return com.zhihu.android.databinding.DialogCannotLoginBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_auth_code_permission: return com.zhihu.android.databinding.DialogAuthCodePermissionBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_phone_digits_login: return com.zhihu.android.databinding.PhoneDigitsLoginDialogBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_register: return com.zhihu.android.databinding.RegisterDialogBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_login: return com.zhihu.android.databinding.DialogLoginBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_social: return com.zhihu.android.databinding.SocialDialogBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_userinfo_layout: return com.zhihu.android.databinding.DialogUserinfoLayoutBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_social_register: return com.zhihu.android.databinding.DialogSocialRegisterBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.dialog_social_bind: return com.zhihu.android.databinding.SocialBindDialogBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_guest_intro: return com.zhihu.android.databinding.FragmentGuestIntroBinding.bind(view, bindingComponent);
            // The comment screens bind classes in the oldcomment package. fragment_comment and
            // fragment_comment1 are separate layouts with separate classes.
            case com.zhihu.android.lite.R.layout.fragment_comment: return com.zhihu.android.lite.oldcomment.binding.FragmentCommentBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_comment1: return com.zhihu.android.lite.oldcomment.binding.FragmentComment1Binding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_comment_card: return com.zhihu.android.lite.oldcomment.binding.RecyclerItemCommentCardBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_comment_header: return com.zhihu.android.lite.oldcomment.binding.RecyclerItemCommentHeaderBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_comment_footer: return com.zhihu.android.lite.oldcomment.binding.RecyclerItemCommentFooterBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_comment_reviewing_tips: return com.zhihu.android.lite.oldcomment.binding.RecyclerItemCommentReviewingTipsBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.recycler_item_find_more: return com.zhihu.android.lite.oldcomment.binding.RecyclerItemFindMoreBinding.bind(view, bindingComponent);
        }
        // An unmatched id gives null rather than an exception, so callers must check the result
        // before use.
        return null;
    }

    /**
     * Always returns null, whatever the views array or id. A caller binding a layout from several
     * root views gets no binding from this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * The layout id for a root view tag such as "layout/recycler_item_x_0".
     */
    int getLayoutId(String tag) {
        // A null tag or one without the layout/ prefix returns 0. So does a tag whose last
        // underscore falls before index 7, the first character after the 7-character prefix; no
        // underscore at all gives -1. The value 0 is the same one returned for a name that matches
        // no layout.
        if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
            return 0;
        }
        // Takes the text between the prefix and the last underscore, dropping the trailing _<n>:
        // layout/recycler_item_chat_time_0 gives recycler_item_chat_time. The tag must carry that
        // suffix. Without it the last word is cut instead, so layout/search_widget would look up
        // search.
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        try {
            // R.layout ids are public static int fields, so getField finds one by name and
            // getInt(null) reads its static value without an instance.
            return com.zhihu.android.lite.R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            // A name with no matching field (NoSuchFieldException) or one that can't be read ends
            // here as 0.
            return 0;
        }
    }

    /**
     * Always returns null, so no BR id is turned into a name here.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
