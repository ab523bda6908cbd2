/*
 * Hosts the onboarding pager. Once the view is inflated, the page indicator is bound and then the
 * pager gets an adapter that calls back here when the user chooses to enter. Each page change
 * moves the indicator and builds an analytics element event for that page. Entering returns
 * RESULT_OK to the host activity and closes it.
 */
package com.zhihu.android.lite.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.base.widget.ZHViewPager;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.SlideIndicator;
import com.zhihu.android.lite.widget.adapter.OnboardingPagerAdapter;

/**
 * 引导页面
 */
@RouteTarget(target = "main")
public class OnboardingFragment extends Fragment implements OnboardingPagerAdapter.OnboardingListener {

    private SlideIndicator indicator;

    /**
     * Must run before initPager, since the page listener reads this field.
     */
    private void bindIndicator(View root) {
        indicator = (SlideIndicator) root.findViewById(R.id.slide_indicator);
    }

    private void initPager(View root) {
        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(this);
        ZHViewPager pager = (ZHViewPager) root.findViewById(R.id.viewpager);
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentIndex(position);

                // Looked up by page position: position 0 takes the first id, 1 the second and 2
                // the third.
                String[] elementIds = {"问知乎", "逛知乎", "有问题上知乎"};

                Analytics.elementBuilder()
                        .setElementId(elementIds[position])
                        .id(3507)
                        .build();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindIndicator(view);
        initPager(view);
    }

    @Override
    public void onEnter() {
        // An empty result intent is still passed, so the caller receives RESULT_OK together with
        // non-null data.
        getActivity().setResult(Activity.RESULT_OK, new Intent());
        getActivity().finish();
    }
}
