/*
 * Screen with three radio options for the autoplay setting, stored in SystemPreferences as 0, 1 or
 * 2. When the view is created it finds the option rows, checks the radio for the stored value and
 * sends clicks on both rows and radios to onClick. onClick checks the chosen radio, unchecks the
 * other two, saves the value and posts an AutoplayChangeEvent on RxBus.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.util.SystemPreferences;

@RouteTarget(target = "main")
public class VideoAutoplaySettingFragment extends BaseToolbarFragment implements View.OnClickListener {

    private LinearLayout allContainer;
    private RadioButton allRadio;
    private LinearLayout wifiContainer;
    private RadioButton wifiRadio;
    private LinearLayout closeContainer;
    private RadioButton closeRadio;


    /**
     * The stored value's radio is checked and made unclickable. Any value outside 0 to 2 leaves
     * all three radios unchecked.
     */
    private void updateRadioState() {
        switch (SystemPreferences.getPictureModeValue()) {
            case 0:
                allRadio.setChecked(true);
                allRadio.setClickable(false);
                break;
            case 1:
                wifiRadio.setChecked(true);
                wifiRadio.setClickable(false);
                break;
            case 2:
                closeRadio.setChecked(true);
                closeRadio.setClickable(false);
                break;
            default:
                break;
        }
    }

    /**
     * Each row and its radio share one handler, so a tap anywhere on a row selects that option.
     */
    private void bindClickListeners() {
        allContainer.setOnClickListener(this);
        wifiContainer.setOnClickListener(this);
        closeContainer.setOnClickListener(this);
        allRadio.setOnClickListener(this);
        wifiRadio.setOnClickListener(this);
        closeRadio.setOnClickListener(this);
    }

    public static ZHIntent newIntent() {
        return new ZHIntent(VideoAutoplaySettingFragment.class, null, "VideoAutoplaySetting");
    }

    private void bindViews(View view) {
        allContainer = (LinearLayout) view.findViewById(R.id.container_all);
        allRadio = (RadioButton) view.findViewById(R.id.radio_btn_all);
        wifiContainer = (LinearLayout) view.findViewById(R.id.container_only_wifi);
        wifiRadio = (RadioButton) view.findViewById(R.id.radio_btn_only_wifi);
        closeContainer = (LinearLayout) view.findViewById(R.id.container_close);
        closeRadio = (RadioButton) view.findViewById(R.id.radio_btn_close);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackArrow();
        // Uses the generic settings string as the title.
        setTitleRes(R.string.settings);
        bindViews(view);
        // The initial state is applied before the listeners are bound, so no click handler runs
        // during setup.
        updateRadioState();
        bindClickListeners();
    }

    @Override
    protected String getScreenName() {
        return "VideoAutoplaySetting";
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inline_play_settings, container, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each branch unchecks the other two radios explicitly, because nothing in this code
            // links the three radios. Tapping the row of the already-selected option saves and
            // posts the same value again.
            case R.id.container_all:
            case R.id.radio_btn_all:
                wifiRadio.setChecked(false);
                closeRadio.setChecked(false);
                allRadio.setChecked(true);
                allRadio.setClickable(false);
                SystemPreferences.setPictureModeValue(0);
                RxBus.getInstance().post(new AutoplayChangeEvent(0));
                return;
            case R.id.container_only_wifi:
            case R.id.radio_btn_only_wifi:
                wifiRadio.setChecked(true);
                allRadio.setChecked(false);
                closeRadio.setChecked(false);
                wifiRadio.setClickable(false);
                SystemPreferences.setPictureModeValue(1);
                RxBus.getInstance().post(new AutoplayChangeEvent(1));
                return;
            case R.id.container_close:
            case R.id.radio_btn_close:
                wifiRadio.setChecked(false);
                allRadio.setChecked(false);
                closeRadio.setChecked(true);
                closeRadio.setClickable(false);
                SystemPreferences.setPictureModeValue(2);
                RxBus.getInstance().post(new AutoplayChangeEvent(2));
                return;
            default:
                return;
        }
    }

    /**
     * Carries the new value, 0 to 2. It is posted after the value is stored, so subscribers that
     * read SystemPreferences see the new setting.
     */
    public static class AutoplayChangeEvent {
        public int value;

        /**
         * Package-private, so only code in this package can create the event.
         */
        AutoplayChangeEvent(int value) {
            this.value = value;
        }
    }
}
