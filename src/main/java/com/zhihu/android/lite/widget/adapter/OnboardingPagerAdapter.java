/*
 * Builds onboarding pager pages from a fixed three-slide array. Every page but the last inflates
 * slide_item and reveals only the title, subtitle and image views whose slide data is non-empty or
 * positive. The last page inflates slide_item_special and reveals an enter button whose tap logs
 * an analytics action and calls OnboardingListener.onEnter. Each page View is added to the
 * container on creation, returned as its own key object, and removed on destroy.
 */
package com.zhihu.android.lite.widget.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.lite.R;

public class OnboardingPagerAdapter extends PagerAdapter {

    /**
     * The last entry's empty texts and -1 image are never read, since instantiateItem gives the
     * final position the special layout instead.
     */
    private final SlideInfo[] slides = {
            new SlideInfo("问知乎", "轻松获取满意回答", R.drawable.ic_slide_image_1),
            new SlideInfo("逛知乎", "随时参与有趣讨论", R.drawable.ic_slide_image_2),
            new SlideInfo("", "", -1)
    };

    private OnboardingListener listener;

    public OnboardingPagerAdapter(OnboardingListener listener) {
        this.listener = listener;
        // The analytics element is built once per adapter, at construction, not per page shown.
        Analytics.elementBuilder()
                .setElementId("问知乎")
                .id(3507)
                .build();
    }

    private void bindImage(int position, View view) {
        // An image id of 0 or below leaves the view as the layout defines it; visibility is only
        // ever switched on.
        if (slides[position] != null && slides[position].imageResId > 0) {
            ZHImageView guideImage = (ZHImageView) view.findViewById(R.id.guide_image);
            guideImage.setVisibility(View.VISIBLE);
            guideImage.setImageResource(slides[position].imageResId);
        }
    }

    private void bindSubtitle(int position, View view) {
        if (!TextUtils.isEmpty(slides[position].subtitle)) {
            ZHTextView guide = (ZHTextView) view.findViewById(R.id.subtitle);
            guide.setVisibility(View.VISIBLE);
            guide.setText(slides[position].subtitle);
        }
    }

    private void bindTitle(int position, View view) {
        if (!TextUtils.isEmpty(slides[position].title)) {
            ZHTextView guide = (ZHTextView) view.findViewById(R.id.title);
            guide.setVisibility(View.VISIBLE);
            guide.setText(slides[position].title);
        }
    }

    private void bindEnterButton(int position, View view) {
        // Repeats instantiateItem's last-page check, so calling this for another position adds
        // nothing.
        if (position == slides.length - 1) {
            ZHTextView enterButton = (ZHTextView) view.findViewById(R.id.enter);
            enterButton.setVisibility(View.VISIBLE);
            enterButton.setOnClickListener(v -> {
                // With no listener, a tap neither logs the action nor does anything else.
                if (listener != null) {
                    Analytics.actionBuilder()
                            .id(3508)
                            .build();
                    listener.onEnter();
                }
            });
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // With three slides getCount() - 1 is 2, so positions 0 and 1 get slide_item and position
        // 2 the special layout.
        if (position != getCount() - 1) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.slide_item, container, false);
            bindTitle(position, view);
            bindSubtitle(position, view);
            bindImage(position, view);
            container.addView(view);
        } else {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.slide_item_special, container, false);
            bindEnterButton(position, view);
            container.addView(view);
        }
        return view;
    }

    // Removes the page view from the container.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself, so identity is the match.
        return view == object;
    }

    @Override
    public int getCount() {
        return slides.length;
    }

    class SlideInfo {
        String title;
        String subtitle;
        int imageResId;

        SlideInfo(String title, String subtitle, int imageResId) {
            this.title = title;
            this.subtitle = subtitle;
            this.imageResId = imageResId;
        }
    }

    public interface OnboardingListener {
        void onEnter();
    }
}
