/*
 * Builds a chip for a hot-search entry by inflating a data-bound layout. The entry is wrapped in a
 * SearchPresetMessage whose logo URI goes to the ad image view. The chip uses the same touch
 * feedback as a text button: half opacity while pressed, and the normal text color, opacity and
 * background otherwise.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.api.model.SearchHotWord;
import com.zhihu.android.api.model.SearchPresetMessage;
import com.zhihu.android.app.util.ViewUtils;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.resources2.AppResources;
import com.zhihu.android.search.binding.RecyclerItemSearchHotWordsAdViewsBinding;

public class WordChip extends ZHLinearLayout implements View.OnTouchListener {

    private RecyclerItemSearchHotWordsAdViewsBinding binding;

    public WordChip(Context context, SearchHotWord searchHotWord) {
        super(context);
        bindWord(context, searchHotWord);
    }

    private void applyNormalStyle() {
        binding.queryText.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorRes.GBK03A));
        setAlpha(1.0f);
        ViewUtils.setBackground(this, ContextCompat.getDrawable(getContext(), AppResources.DrawableRes.bg_btn_hot_light));
    }

    private void applyPressedStyle() {
        setAlpha(0.5f);
    }

    private void bindWord(Context context, SearchHotWord searchHotWord) {
        // Inflated with no parent and added below, so the inflated root gets full width and
        // wrap-content height from the explicit layout params.
        binding = (RecyclerItemSearchHotWordsAdViewsBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                AppResources.LayoutRes.recycler_item_search_hot_words_ad_views, null, false);
        SearchPresetMessage preMsg = new SearchPresetMessage(searchHotWord);

        binding.setPresetMessage(preMsg);
        // The logo is set directly on the image view in addition to passing the message to the
        // binding.
        binding.presetAd.setImageURI(preMsg.floorpageLogo);
        addView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Applies the bound values immediately rather than on the next frame, so the chip is
        // complete before it is first measured.
        binding.executePendingBindings();

        // Set style normal
        applyNormalStyle();
        setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                applyPressedStyle();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                applyNormalStyle();
                break;
            default:
                applyNormalStyle();
                break;
        }

        // Not consuming the event lets click handling continue after the style change.
        return false;
    }

}
