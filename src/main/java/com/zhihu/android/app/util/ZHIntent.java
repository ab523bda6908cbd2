/*
 * Describes a navigation to a Fragment: the target class (also kept as a class name), fragment
 * arguments and extras, a screen-name tag, and presentation flags and animations. It travels
 * through a Parcel via ZHIntentParcelHelper. Instances come from the constructor or
 * createWithRouter, both of which demand a non-empty screen name, and are then set up with
 * chainable setters. The tag is held in mTag and also copied into the arguments under "extra_tag".
 * CrashReporter receives a dump on every parcel write and an exception report if a read fails.
 */
package com.zhihu.android.app.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zhihu.android.app.ui.fragment.marker.FragmentMarker;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ScreenNameUtils;

public class ZHIntent implements Parcelable {
    public static final Creator<ZHIntent> CREATOR = new Creator<ZHIntent>() {
        @Override
        public ZHIntent createFromParcel(Parcel parcel) {
            return new ZHIntent(parcel);
        }

        @Override
        public ZHIntent[] newArray(int size) {
            return new ZHIntent[size];
        }
    };
    /**
     * Bundle keys. EXTRA_TAG matches the "extra_tag" entry that the constructor and setTag(String,
     * AnalyticsContent...) write the tag to.
     */
    public static final String EXTRA_HIDE_BELOW_PAGE = "extra_hide_below_page";
    public static final String EXTRA_HIDE_KEYBOARD = "extra_hide_keyboard";
    public static final String EXTRA_OVERLAY = "extra_overlay";
    public static final String EXTRA_POP_SELF = "extra_pop_self";
    public static final String EXTRA_PRIORITY_TAB = "extra_priority_tab";
    public static final String EXTRA_RECORD_ZA = "extra_record_za";
    public static final String EXTRA_TAG = "extra_tag";
    Bundle mArguments;
    /**
     * Name of mTargetClass, which getTargetClass uses to reload the class when only the name is
     * set.
     */
    String mClassName;
    boolean mClearTask = false;
    ElementAnimation mElementAnimation;
    int mEnterAnimation;
    int mExitAnimation;
    Bundle mExtras;
    /**
     * Hiding the page below and hiding the keyboard start on; the other boolean flags start off.
     */
    boolean mHideBelowPage = true;
    boolean mHideKeyboard = true;
    boolean mKeepActivity = false;
    boolean mOverlay = false;
    int mPopEnterAnimation;
    int mPopExitAnimation;
    boolean mPopSelf = false;
    int mPriorityTab = -1;
    /**
     * Raised by setCustomAnimations together with the four animation fields; nothing here sets it
     * back to false.
     */
    boolean mSetEntryAnimations;
    boolean mSingleTask = false;
    Class mTargetClass;
    String mTag;

    /**
     * A shared-element transition: a name, an element object and a view. The fields are protected
     * and have getters only, so they are filled in from a subclass or from code in this package.
     */
    public static class ElementAnimation {
        protected Object sharedElement;
        protected String transitionName;
        protected View view;

        public String getTransitionName() {
            return this.transitionName;
        }

        public Object getSharedElement() {
            return this.sharedElement;
        }

        public View getView() {
            return this.view;
        }
    }

    /**
     * Same as the public constructor with no AnalyticsContent. Both throw NullPointerException for
     * a null or empty screen name. The raw Class parameter accepts a class not statically typed as
     * a Fragment subclass.
     */
    public static ZHIntent createWithRouter(Class clazz, Bundle bundle, String screenName) {
        if (!TextUtils.isEmpty(screenName)) {
            return new ZHIntent(clazz, bundle, screenName);
        }
        throw new NullPointerException("ScreenName must not empty.");
    }

    /**
     * Leaves every field at its declared default.
     */
    private ZHIntent() {
    }

    protected ZHIntent(Parcel parcel) {
        try {
            // An IllegalStateException during reading is reported with a dump of whatever was read
            // before it. The object is still created, so the caller can receive a partly filled
            // intent.
            ZHIntentParcelHelper.readFromParcel(this, parcel);
        } catch (IllegalStateException e) {
            CrashReporter.reportException(new IllegalStateException("ZHIntent Parcel Failed : " + dump()));
        }
    }

    /**
     * The extras parameter becomes the fragment arguments, not mExtras. setArguments runs before
     * putString because it replaces a null bundle with a new one; a caller's bundle is itself
     * modified. The tag is the screen name combined with additionalParams by
     * ScreenNameUtils.buildScreenName.
     */
    public ZHIntent(Class<? extends Fragment> target, Bundle extras, String screenNameWithStaticParams, AnalyticsContent... additionalParams) {
        if (!TextUtils.isEmpty(screenNameWithStaticParams)) {
            setTargetClass(target);
            this.mTag = ScreenNameUtils.buildScreenName(screenNameWithStaticParams, additionalParams);
            setArguments(extras);
            this.mArguments.putString("extra_tag", this.mTag);
            return;
        }
        throw new NullPointerException("ScreenName must not empty.");
    }

    private void logMessage() {
        // Sent as a crash-log message on every writeToParcel.
        CrashReporter.logCrashMessage(dump());
    }

    public int describeContents() {
        return 0;
    }

    public String dump() {
        // Includes most fields but not mHideBelowPage or mElementAnimation; the Bundles print
        // through their own toString.
        return "ZHIntent{mTargetClass=" + this.mTargetClass + ", mClassName='" + this.mClassName + '\'' + ", mTag='" + this.mTag + '\'' + ", mClearTask=" + this.mClearTask + ", mOverlay=" + this.mOverlay + ", mPopSelf=" + this.mPopSelf + ", mSingleTask=" + this.mSingleTask + ", mHideKeyboard=" + this.mHideKeyboard + ", mKeepActivity=" + this.mKeepActivity + ", mPriorityTab=" + this.mPriorityTab + ", mSetEntryAnimations=" + this.mSetEntryAnimations + ", mEnterAnimation=" + this.mEnterAnimation + ", mExitAnimation=" + this.mExitAnimation + ", mPopEnterAnimation=" + this.mPopEnterAnimation + ", mPopExitAnimation=" + this.mPopExitAnimation + ", mExtras=" + this.mExtras + ", mArguments=" + this.mArguments + '}';
    }

    public Bundle getArguments() {
        return this.mArguments;
    }

    public String getClassName() {
        // Never returns null: an unset class name reads as "".
        return this.mClassName == null ? "" : this.mClassName;
    }

    public ElementAnimation getElementAnimation() {
        return this.mElementAnimation;
    }

    public int getEnterAnimation() {
        return this.mEnterAnimation;
    }

    public int getExitAnimation() {
        return this.mExitAnimation;
    }

    public Bundle getExtras() {
        return this.mExtras;
    }

    public int getPopEnterAnimation() {
        return this.mPopEnterAnimation;
    }

    public int getPopExitAnimation() {
        return this.mPopExitAnimation;
    }

    public int getPriorityTab() {
        return this.mPriorityTab;
    }

    public String getTag() {
        return this.mTag;
    }

    public Class getTargetClass() {
        // When only the class name is known, this loads the class by name and caches it. A
        // ClassNotFoundException is swallowed and null is returned, so callers must handle null.
        if (this.mTargetClass == null && !TextUtils.isEmpty(getClassName())) {
            try {
                this.mTargetClass = Class.forName(getClassName());
            } catch (ClassNotFoundException e) {
            }
        }
        return this.mTargetClass;
    }

    public boolean isClearTask() {
        return this.mClearTask;
    }

    public boolean isHideBelowPage() {
        return this.mHideBelowPage;
    }

    public boolean isHideKeyboard() {
        return this.mHideKeyboard;
    }

    public boolean isKeepActivity() {
        // An overlay always keeps the activity, even after setKeepActivity(false).
        return this.mKeepActivity || isOverlay();
    }

    public boolean isOverlay() {
        return this.mOverlay;
    }

    public boolean isPopSelf() {
        return this.mPopSelf;
    }

    public boolean isSetEntryAnimations() {
        return this.mSetEntryAnimations;
    }

    public boolean isSingleTask() {
        return this.mSingleTask;
    }

    public ZHIntent setArguments(Bundle arguments) {
        // Null becomes an empty Bundle so the tag can always be put in it. The given bundle is
        // kept by reference, so later changes to it show up here.
        this.mArguments = arguments;
        if (this.mArguments == null) {
            this.mArguments = new Bundle();
        }
        return this;
    }

    public ZHIntent setClazz(Class<? extends Fragment> target) {
        return setTargetClass(target);
    }

    public ZHIntent setClearTask(boolean clearTask) {
        this.mClearTask = clearTask;
        return this;
    }

    public ZHIntent setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        // All four animations are replaced together, and mSetEntryAnimations is raised; no setter
        // clears it.
        this.mSetEntryAnimations = true;
        this.mEnterAnimation = enter;
        this.mExitAnimation = exit;
        this.mPopEnterAnimation = popEnter;
        this.mPopExitAnimation = popExit;
        return this;
    }

    public ZHIntent setElementAnimation(ElementAnimation elementAnimation) {
        this.mElementAnimation = elementAnimation;
        return this;
    }

    public ZHIntent setExtras(Bundle extras) {
        // As in setArguments, null is replaced by an empty Bundle. getExtras returns non-null
        // after this call but null before any call.
        this.mExtras = extras;
        if (this.mExtras == null) {
            this.mExtras = new Bundle();
        }
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setHideBelowPage(boolean hideBelowPage) {
        this.mHideBelowPage = hideBelowPage;
    }

    public ZHIntent setHideKeyboard(boolean hideKeyboard) {
        this.mHideKeyboard = hideKeyboard;
        return this;
    }

    public ZHIntent setKeepActivity(boolean keep) {
        this.mKeepActivity = keep;
        return this;
    }

    public ZHIntent setOverlay(boolean overlay) {
        this.mOverlay = overlay;
        return this;
    }

    public ZHIntent setPopSelf(boolean popSelf) {
        this.mPopSelf = popSelf;
        return this;
    }

    public ZHIntent setPriorityTab(int priorityTab) {
        this.mPriorityTab = priorityTab;
        return this;
    }

    public ZHIntent setSingleTask(boolean singleTask) {
        this.mSingleTask = singleTask;
        return this;
    }

    public ZHIntent setTag(String tag) {
        // Sets only mTag. Unlike the overload below, it neither rejects an empty value nor copies
        // the tag into the arguments, so mTag and the "extra_tag" entry can differ.
        this.mTag = tag;
        return this;
    }

    public ZHIntent setTag(String screenNameWithStaticParams, AnalyticsContent... additionalParams) {
        if (!TextUtils.isEmpty(screenNameWithStaticParams)) {
            this.mTag = ScreenNameUtils.buildScreenName(screenNameWithStaticParams, additionalParams);
            // Creates the arguments bundle if none exists yet, then overwrites its "extra_tag"
            // entry with the new tag.
            if (this.mArguments == null) {
                this.mArguments = new Bundle();
            }
            this.mArguments.putString("extra_tag", this.mTag);
            return this;
        }
        throw new NullPointerException("ScreenName must not empty.");
    }

    public ZHIntent setTargetClass(Class<? extends Fragment> target) {
        this.mTargetClass = target;
        // A null target throws NullPointerException here. The name is stored with the class so
        // getTargetClass can rebuild it after unparceling.
        this.mClassName = this.mTargetClass.getName();
        // A target annotated with FragmentMarker forces overlay on, which also makes
        // isKeepActivity true. The flag is only raised here; an unannotated target leaves any
        // earlier true value in place.
        if (this.mTargetClass.isAnnotationPresent(FragmentMarker.class)) {
            this.mOverlay = true;
        }
        return this;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        ZHIntentParcelHelper.writeToParcel(this, parcel, flags);
        // The dump is logged after the write, so every parcel write leaves a crash-log entry.
        logMessage();
    }
}
