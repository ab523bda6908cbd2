/*
 * Intercepts layout inflation so that a fixed set of framework and support widget tag names are
 * built as their ZH counterparts. installFactory wraps the activity's AppCompat delegate in
 * InflaterFactoryWrapper. For each tag, the wrapper decides whether to inherit the parent's
 * context, calls createView, and falls back to the delegate when createView returns null.
 * createView applies android:theme or theme through createThemedContext and builds the mapped
 * view. It then re-binds android:onClick through a reflective listener that looks the method up on
 * the first click.
 */
package com.zhihu.android.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import com.zhihu.android.base.view.ZHView;
import com.zhihu.android.base.widget.ZHAutoCompleteTextView;
import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHCheckBox;
import com.zhihu.android.base.widget.ZHCheckedTextView;
import com.zhihu.android.base.widget.ZHConstraintLayout;
import com.zhihu.android.base.widget.ZHDrawerLayout;
import com.zhihu.android.base.widget.ZHDraweeView;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.base.widget.ZHImageButton;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHRadioButton;
import com.zhihu.android.base.widget.ZHRecyclerView;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHScrollView;
import com.zhihu.android.base.widget.ZHSpace;
import com.zhihu.android.base.widget.ZHSwitch;
import com.zhihu.android.base.widget.ZHTabLayout;
import com.zhihu.android.base.widget.ZHTextInputLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.base.widget.ZHToggleButton;
import com.zhihu.android.base.widget.ZHToolBar;
import com.zhihu.android.base.widget.ZHViewPager;
import com.zhihu.android.base.widget.ZHWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

@SuppressLint("PrivateResource")
public class ViewInflater {
    /**
     * Holds a single attribute, so applyOnClick reads it at index 0.
     */
    private static final int[] ON_CLICK_ATTRS = new int[]{
            android.R.attr.onClick
    };

    /**
     * 根据android:theme / theme属性包装出带主题的Context
     */
    private static Context createThemedContext(Context context, AttributeSet attrs, boolean useAndroidTheme) {
        // android:theme is read only when useAndroidTheme is true; otherwise, or when it is
        // absent, the theme attribute is used, and a final 0 means the tag declared no theme.
        final TypedArray ta = context.obtainStyledAttributes(attrs, android.support.v7.appcompat.R.styleable.View, 0, 0);
        int themeId = 0;
        if (useAndroidTheme) {
            themeId = ta.getResourceId(android.support.v7.appcompat.R.styleable.View_android_theme, 0);
        }

        if (themeId == 0) {
            themeId = ta.getResourceId(android.support.v7.appcompat.R.styleable.View_theme, 0);
        }

        ta.recycle();

        // A wrapper is added only for a non-zero id that differs from the context's own wrapper
        // theme; e.g. theme X over a ContextThemeWrapper already holding X returns the context
        // unchanged, so same-theme wrappers do not stack.
        if (themeId != 0 && (!(context instanceof android.support.v7.view.ContextThemeWrapper)
                || ((android.support.v7.view.ContextThemeWrapper) context).getThemeResId() != themeId)) {
            return new android.support.v7.view.ContextThemeWrapper(context, themeId);
        }
        return context;
    }

    /**
     * Hook来自AppCompatActivity的LayoutFactory，把它包在我们它自己的LayoutFactory里
     */
    public static void installFactory(android.support.v7.app.AppCompatActivity activity) {
        final android.support.v7.app.AppCompatDelegate delegate = activity.getDelegate();
        // Only a delegate that is itself a Factory2 can be wrapped; otherwise nothing is installed
        // and inflation is left as it was.
        if (delegate instanceof LayoutInflater.Factory2) {
            final LayoutInflater.Factory2 baseFactory = (LayoutInflater.Factory2) delegate;
            final InflaterFactoryWrapper newFactory = new InflaterFactoryWrapper(baseFactory, activity.getWindow());
            LayoutInflater inflater = LayoutInflater.from(activity);
            // An existing factory is kept and the wrapper is dropped, so this must run before
            // anything else sets a factory on this inflater.
            if (inflater.getFactory() == null) {
                android.support.v4.view.LayoutInflaterCompat.setFactory2(inflater, newFactory);
            }
        }
    }

    /**
     * 为声明了android:onClick属性的View设置点击监听
     */
    private void applyOnClick(View view, AttributeSet attributeSet) {
        final Context context = view.getContext();
        // Only views whose context is a ContextWrapper and for which the support-library check ViewCompat.hasOnClickListeners
        // passes get a listener here; otherwise android:onClick is left to whatever the view's own
        // constructor did.
        if (context instanceof ContextWrapper && ViewCompat.hasOnClickListeners(view)) {
            final TypedArray a = context.obtainStyledAttributes(attributeSet, ON_CLICK_ATTRS);
            final String onClick = a.getString(0);
            // A null value means the tag has no android:onClick; otherwise the new listener
            // replaces any listener the view's constructor set.
            if (onClick != null) {
                view.setOnClickListener(new ViewDeclaredOnClickListener(view, onClick));
            }
            a.recycle();
        }
    }

    /**
     * Returns null for any tag not in the switch, because matching is on the exact tag string.
     * That includes unlisted names such as LinearLayout and fully qualified framework names such
     * as android.widget.TextView.
     */
    public final View createView(View parent, final String name, Context context,
                                 AttributeSet attrs, boolean inheritContext,
                                 boolean readAndroidTheme) {

        // The parent's context is taken before the theme wrapper is applied, so a theme on the tag
        // still wraps the inherited context.
        if (inheritContext && parent != null) {
            // 继承父View的Context
            context = parent.getContext();
        }
        context = createThemedContext(context, attrs, readAndroidTheme);


        // A true result is only reported, not thrown, and inflation carries on.
        if (ThemeManager.applyNightMode(context)) {
            ThemeManager.reportError(new IllegalStateException("uiMode incorrect"));
        }

        View view = null;
        // Inject our own Views in place of the standard framework versions
        switch (name) {
            case "TextView":
                view = new ZHTextView(context, attrs);
                break;
            case "ImageView":
                view = new ZHImageView(context, attrs);
                break;
            case "Button":
                view = new ZHButton(context, attrs);
                break;
            case "EditText":
                view = new ZHEditText(context, attrs);
                break;
            case "ImageButton":
                view = new ZHImageButton(context, attrs);
                break;
            case "View":
                view = new ZHView(context, attrs);
                break;
            case "android.support.v4.widget.Space":
                view = new ZHSpace(context, attrs);
                break;
            case "ToggleButton":
                view = new ZHToggleButton(context, attrs);
                break;
            case "CheckBox":
                view = new ZHCheckBox(context, attrs);
                break;
            case "RadioButton":
                view = new ZHRadioButton(context, attrs);
                break;
            case "CheckedTextView":
                view = new ZHCheckedTextView(context, attrs);
                break;
            case "AutoCompleteTextView":
                view = new ZHAutoCompleteTextView(context, attrs);
                break;
            case "WebView":
                view = new ZHWebView(context, attrs);
                break;
            case "ScrollView":
                view = new ZHScrollView(context, attrs);
                break;
            case "FrameLayout":
                view = new ZHFrameLayout(context, attrs);
                break;
            case "RelativeLayout":
                view = new ZHRelativeLayout(context, attrs);
                break;
            case "android.support.constraint.ConstraintLayout":
                view = new ZHConstraintLayout(context, attrs);
                break;
            case "android.support.v7.widget.LinearLayoutCompat":
                view = new ZHLinearLayout(context, attrs);
                break;
            case "android.support.v7.widget.SwitchCompat":
                view = new ZHSwitch(context, attrs);
                break;
            case "android.support.v7.widget.Toolbar":
                view = new ZHToolBar(context, attrs);
                break;
            case "android.support.v4.view.ViewPager":
                view = new ZHViewPager(context, attrs);
                break;
            case "android.support.design.widget.TabLayout":
                view = new ZHTabLayout(context, attrs);
                break;
            case "android.support.design.widget.TextInputLayout":
                view = new ZHTextInputLayout(context, attrs);
                break;
            case "android.support.v7.widget.RecyclerView":
                view = new ZHRecyclerView(context, attrs);
                break;
            case "com.facebook.drawee.view.SimpleDraweeView":
                view = new ZHDraweeView(context, attrs);
                break;
            case "android.support.v4.widget.DrawerLayout":
                view = new ZHDrawerLayout(context, attrs);
                break;
        }
        // Only views built here get onClick re-bound; views from the fallback factory are left as
        // that factory made them.
        if (view != null) {
            applyOnClick(view, attrs);
        }
        return view;
    }

    /**
     * Binds an android:onClick name to a public method found by reflection; the lookup waits for
     * the first click and is then cached in method and hostContext.
     */
    private static class ViewDeclaredOnClickListener implements View.OnClickListener {
        private final View hostView;
        private final String methodName;

        private Method method;
        private Context hostContext;

        public ViewDeclaredOnClickListener(View hostView, String methodName) {
            this.hostView = hostView;
            this.methodName = methodName;
        }

        private void resolveMethod(Context context) {
            // Walks from the view's context through getBaseContext, skipping restricted contexts,
            // and stops at the first context whose class has a public method named methodName that
            // takes one View, inherited methods included.
            while (context != null) {
                try {
                    if (!context.isRestricted()) {
                        final Method method = context.getClass().getMethod(methodName, View.class);
                        if (method != null) {
                            this.method = method;
                            hostContext = context;
                            return;
                        }
                    }
                }
                catch (NoSuchMethodException e) {
                    // Failed to find method, keep searching up the hierarchy.
                }

                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                else {
                    // Can't search up the hierarchy, null out and fail.
                    context = null;
                }
            }

            // Reached only when the chain ended without a match; when the view has an id, its
            // resource entry name is added to the message.
            final int id = hostView.getId();
            String ids;
            if (id == View.NO_ID) {
                ids = "";
            }
            else {
                ids = " id '" + hostView.getContext().getResources()
                        .getResourceEntryName(id) + "'";
            }
            throw new IllegalStateException("找不到android:onClick指定的方法名" + methodName
                    + "此View为" + hostView.getClass() + ids);
        }

        @Override
        public void onClick(View v) {
            // The first click resolves and caches the method; resolveMethod either sets method or
            // throws, so invoke always has a target.
            if (method == null) {
                resolveMethod(hostView.getContext());
            }

            try {
                // The clicked view is the argument. Access failures and exceptions thrown by the
                // target are both rethrown as IllegalStateException, and the target's own
                // exception is kept as the cause.
                method.invoke(hostContext, v);
            }
            catch (IllegalAccessException e) {
                throw new IllegalStateException("android:onClick方法需为public", e);
            }
            catch (InvocationTargetException e) {
                throw new IllegalStateException("无法执行android:onClick方法", e);
            }
        }
    }

    /**
     * Factory2 installed on the activity's inflater; it keeps the delegate as baseFactory for
     * names ViewInflater does not map, and keeps the window for the decor-view check.
     */
    static class InflaterFactoryWrapper implements LayoutInflater.Factory2 {
        private LayoutInflater.Factory2 baseFactory;
        private ViewInflater viewInflater;
        private Window window;

        public InflaterFactoryWrapper(LayoutInflater.Factory2 baseFactory, Window window) {
            this.viewInflater = new ViewInflater();
            this.baseFactory = baseFactory;
            this.window = window;
        }

        private View createView(View parent, final String name, Context context,
                                AttributeSet attrs) {
            // Before API 21, context inheritance is decided here and createThemedContext reads
            // android:theme; from 21 on, neither happens here.
            final boolean isPre21 = Build.VERSION.SDK_INT < 21;

            boolean inheritContext = false;

            if (isPre21) {
                // The root tag is at depth 1, so only nested tags inherit their parent's context;
                // e.g. a TextView inside a root FrameLayout is at depth 2.
                if (attrs instanceof XmlPullParser) {
                    // If we have a XmlPullParser, we can detect where we are in the layout
                    inheritContext = ((XmlPullParser) attrs).getDepth() > 1;
                }
                else {
                    // Otherwise we'll use the view hierarchy
                    inheritContext = isOrphanedFromDecor((ViewParent) parent);
                }
            }
            else {
                inheritContext = false;
            }

            return viewInflater.createView(parent, name, context, attrs, inheritContext, isPre21);
        }

        /**
         * Gives us a rough indication as to whether we think the View has been created
         * programmatically. Useful if we need to handle things differently depending upon where the
         * View is.
         */
        private boolean isOrphanedFromDecor(ViewParent view) {
            if (view == null) {
                // Obviously programmatically created if we have no parent
                return false;
            }

            final View decorView = window.getDecorView();

            // Returns true only when the parent chain ends in null without reaching the decor
            // view, a non-View parent or an attached view, as happens with a detached subtree.
            while (view != null) {
                // 到达DecorView、遇到非View的父节点或已attach的View时返回false
                if (view == decorView || !(view instanceof View) || ViewCompat.isAttachedToWindow((View) view)) {
                    return false;
                }
                view = view.getParent();
            }
            return true;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            final View view = createView(parent, name, context, attrs);
            // Tags ViewInflater does not map go to AppCompat's delegate, so ordinary inflation
            // still happens for them.
            if (view == null) {
                return baseFactory.onCreateView(parent, name, context, attrs);
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            // Forwarding a null parent means these calls never inherit a parent's context.
            return onCreateView(null, name, context, attrs);
        }
    }

}
