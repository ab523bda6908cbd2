/*
 * Screen with a seek bar that picks one of four font-size levels, previews the level on a sample
 * text and stores it through PreferenceUtils. createContent inflates the binding, applies the
 * stored level to both the preview and the seek bar, and then attaches the listener. Each seek bar
 * move saves the level and re-reads it to update the preview.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.PreferenceUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.binding.FragmentFontSizeBinding;

/**
 * 字体大小
 */
@RouteTarget(target = "main")
public class FontSizeFragment extends BaseToolbarFragment implements ParentFragment.BackHandler {

    /**
     * Created in createContent; applyFontSize depends on it and must not run before then.
     */
    private FragmentFontSizeBinding binding;

    /**
     * Maps a level to a text size in sp: 0→16, 1→18, 2→20, 3→22. Any other value falls back to 16.
     */
    private void applyFontSize(int selectedItem) {
        switch (selectedItem) {
            case 0:
                binding.text.setTextSize(16.0F);
                break;
            case 1:
                binding.text.setTextSize(18.0F);
                break;
            case 2:
                binding.text.setTextSize(20.0F);
                break;
            case 3:
                binding.text.setTextSize(22.0F);
                break;
            default:
                binding.text.setTextSize(16.0F);
                break;
        }
    }

    public static ZHIntent newIntent() {
        return new ZHIntent(FontSizeFragment.class, null, "FontSize");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(true);
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        setTitleRes(R.string.preference_title_system_font_size);
        setBackArrow();
    }

    @Override
    protected String getScreenName() {
        return "FontSize";
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentFontSizeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_font_size, container, false);

        applyFontSize(PreferenceUtils.getFontSize(getActivity()));
        // Progress is set before the listener is attached, so this initial value is not written
        // back to storage.
        binding.fontSizeSeekbar.setProgress(PreferenceUtils.getFontSize(getActivity()));
        binding.fontSizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Out-of-range progress is stored as 0. For example, progress 5 saves 0 and the
                // preview shows 16.
                if (progress >= 0 && progress <= 3) {
                    PreferenceUtils.setFontSize(getActivity(), progress);
                } else {
                    PreferenceUtils.setFontSize(getActivity(), 0);
                }
                // Reads the stored value back, so the preview always matches what was saved rather
                // than the raw progress.
                applyFontSize(PreferenceUtils.getFontSize(getActivity()));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        return binding.getRoot();
    }

    @Override
    public boolean handleBack() {
        return false;
    }
}
