package android.databinding;

import android.view.View;

/**
 * Maps a layout id to its binding class for DataBindingUtil: one case line per binding.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            // one line per binding: case R.layout.x: return XBinding.bind(view, bindingComponent);
            case com.zhihu.android.lite.R.layout.fragment_launch_ad: return com.zhihu.android.feature.launchad.databinding.FragmentLaunchAdBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * The layout id for a root view tag such as "layout/recycler_item_x_0".
     */
    int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
            return 0;
        }
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        try {
            return com.zhihu.android.lite.R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
