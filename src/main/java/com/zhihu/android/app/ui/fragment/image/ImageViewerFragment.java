/*
 * Shows a list of images full screen in a swipeable pager. The user can drag an image away to
 * dismiss the viewer, share the image, save it to the gallery, or load its full-size version.
 * onCreate reads the arguments, and onViewCreated wires the pager and control panel.
 * setPrimaryItem hands the gesture listener to the visible page when that page is an
 * ImageViewerFragment2, and keeps pageFragment pointing at it; control state and the full-size
 * reload both rely on that. Share and save both run fetchImage, then downloadImage (a Fresco
 * disk-cache prefetch), then a background copy of the cached file, ending in either a FileProvider
 * share sheet or a media-store insert. The background colour and status bar colour are shared
 * state that drag and dismiss change together, and the saved bar colour is reset when the view is
 * destroyed.
 */
package com.zhihu.android.app.ui.fragment.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zhihu.android.app.info.ContentAnalytics;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment;
import com.zhihu.android.app.ui.widget.FrameInterceptLayout;
import com.zhihu.android.app.ui.widget.adapter.BasePagerAdapter;
import com.zhihu.android.app.ui.widget.adapter.ImageViewerAdapter;
import com.zhihu.android.app.ui.widget.adapter.ImageViewerAdapter.ImageItem;
import com.zhihu.android.app.util.ImageShareInfo;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.util.ImageCacheUtils;
import com.zhihu.android.app.util.MediaUtils;
import com.zhihu.android.app.util.SnackbarUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ViewUtils;
import com.zhihu.android.base.AppInfo;
import com.zhihu.android.base.util.ColorUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.FileUtils;
import com.zhihu.android.base.util.ShapeUtils;
import com.zhihu.android.base.util.StatusBarUtils;
import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.base.widget.ZHImageButton;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.base.widget.ZHViewPager;
import com.zhihu.android.common.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.Module;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * One object receives many kinds of events: page changes from the pager, clicks on its own views,
 * tap, long-press, drag and dismiss gestures from the current page, touch interception from the
 * wrapping layout, and primary-item and image-loaded events from the adapter.
 */
@RouteTarget(target = "common")
public class ImageViewerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, ImageViewerFragment2.ImageViewerListener, FrameInterceptLayout.InterceptListener, BasePagerAdapter.OnImageEventListener {
    /**
     * Bundle keys; the static builders write the same strings as literals, so renaming one here
     * means changing them there too, together with the storage-flag key, which has no constant.
     */
    private static final String EXTRA_IMAGE_INDEX = "extra_image_index";
    private static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    private static final String EXTRA_IMAGE_SHOW_ACTION_BUTTON = "extra_image_show_action_button";
    private static final String TAG = "ImageViewer";
    private ZHImageButton download;
    private ZHTextView index;
    private ZHLinearLayout originalLayout;
    private ZHTextView originalText;
    private ZHTextView cancel;
    /**
     * Platform short animation time, read in onViewCreated and used for the panel fades and the
     * dismiss fade.
     */
    private int animationDuration;
    /**
     * Current coordinator background; it starts as opaque black, onDrag lowers its alpha and
     * onDismiss animates it to transparent, and getStatusBarColor blends from it.
     */
    private int backgroundColor;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Index of the page shown; onCreate keeps it in range, onPageSelected updates it, and every
     * action uses it to pick its item.
     */
    private int currentIndex;
    /**
     * Set by onDismiss and never cleared; while true, touches are intercepted and control toggling
     * is ignored.
     */
    private boolean dismissing;
    private List<ImageItem> imageItems;
    /**
     * Prefetch of the full-size image, kept so the cancel button can close it.
     */
    private DataSource<Void> downloadDataSource;
    private ImageViewerAdapter adapter;
    /**
     * Page fragment for the current item, or null between onPageSelected and the next
     * setPrimaryItem.
     */
    private ImageViewerFragment2 pageFragment;
    private boolean showActionButton;
    private ZHRelativeLayout controlPanel;
    private ZHImageButton share;
    /**
     * Whether the control panel is faded in; toggleControls reads it to pick show or hide.
     */
    private boolean controlsVisible;
    /**
     * Status bar colour captured before the viewer recolours the bar.
     */
    private int statusBarColor;
    private boolean isZhStorage;

    /**
     * A single image is wrapped in a one-item list that opens at index 0.
     */
    public static ZHIntent newIntent(ImageItem item, boolean showActionButton) {
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        imageItems.add(item);
        return newIntent(imageItems, 0, showActionButton);
    }

    /**
     * Delegates with the storage flag set to true.
     */
    public static ZHIntent newIntent(ArrayList<ImageItem> imageItems, int currentIndex, boolean showActionButton) {
        return buildIntent(imageItems, currentIndex, showActionButton, true);
    }

    /**
     * Writes the show-action flag as true and leaves out the storage flag, which onCreate then
     * reads as false.
     */
    public static ZHIntent newIntentWithoutAction(ArrayList<ImageItem> imageItems, int currentIndex) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extra_image_items", imageItems);
        bundle.putInt("extra_image_index", currentIndex);
        bundle.putBoolean("extra_image_show_action_button", true);
        ZHIntent intent = new ZHIntent(ImageViewerFragment.class, bundle, TAG);
        intent.setOverlay(true);
        return intent;
    }

    /**
     * Each URL becomes an ImageItem built with false as its second argument, and the list opens
     * through newIntentWithoutAction.
     */
    public static ZHIntent newIntentFromUrls(ArrayList<String> urls, int currentIndex) {
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        for (String url : urls) {
            imageItems.add(new ImageItem(url, false));
        }
        return newIntentWithoutAction(imageItems, currentIndex);
    }

    /**
     * Packs the list, start index and both flags into arguments, and marks the intent with
     * setOverlay(true).
     */
    public static ZHIntent buildIntent(ArrayList<ImageItem> imageItems, int currentIndex, boolean showActionButton, boolean isZhStorage) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extra_image_items", imageItems);
        bundle.putInt("extra_image_index", currentIndex);
        bundle.putBoolean("extra_image_show_action_button", showActionButton);
        bundle.putBoolean("extra_is_zhstorage", isZhStorage);
        ZHIntent intent = new ZHIntent(ImageViewerFragment.class, bundle, TAG);
        intent.setOverlay(true);
        return intent;
    }

    protected boolean isNavBarVisible() {
        return false;
    }

    @Override
    protected String getScreenName() {
        return "SCREEN_NAME_NULL";
    }

    /**
     * Mixes the captured bar colour with the current background, so the bar changes along with the
     * background during drag and dismiss.
     */
    protected int getStatusBarColor() {
        return ColorUtils.blend(this.statusBarColor, this.backgroundColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_viewer, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any view exists, with the index key checked first.
        Bundle args = getArguments();
        checkArgument(EXTRA_IMAGE_INDEX);
        this.imageItems = args.getParcelableArrayList(EXTRA_IMAGE_ITEMS);
        // For each item the full-size URL is derived and, if Fresco already holds it on disk,
        // swapped in synchronously so the page shows the better image straight away; an item
        // ending in abc_r.jpg becomes abc.jpg.
        for (int i = 0; i < this.imageItems.size(); i++) {
            String originalUrl = toOriginalUrl(this.imageItems.get(i).url);
            if (Fresco.getImagePipeline().isInDiskCacheSync(ImageRequest.fromUri(originalUrl))) {
                this.imageItems.get(i).url = originalUrl;
            }
        }
        // An empty list is rejected, because later steps read imageItems at currentIndex.
        if (this.imageItems == null || this.imageItems.size() == 0) {
            throw new IllegalArgumentException("no url");
        }
        int index2 = args.getInt(EXTRA_IMAGE_INDEX);
        // An out-of-range start index falls back to the first page; with 5 items, an index of 7 or
        // -1 opens at index 0.
        if (index2 < 0 || index2 >= this.imageItems.size()) {
            this.currentIndex = 0;
        } else {
            this.currentIndex = index2;
        }
        this.showActionButton = args.getBoolean(EXTRA_IMAGE_SHOW_ACTION_BUTTON);
        this.isZhStorage = args.getBoolean("extra_is_zhstorage");
    }

    @Override
    @TargetApi(21)
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_layout);
        // -16777216 is the ARGB value 0xFF000000, opaque black.
        this.coordinatorLayout.setBackgroundColor(-16777216);
        ((FrameInterceptLayout) view.findViewById(R.id.intercept)).setInterceptListener(this);
        // The adapter gets this fragment as owner and as image-event listener, which is how
        // setPrimaryItem and onImageLoaded arrive here.
        this.adapter = new ImageViewerAdapter(this, this.imageItems);
        this.adapter.setOnImageEventListener(this);
        ZHViewPager viewPager = (ZHViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(this.adapter);
        // One page is kept alive on each side of the current one, with an 8 dp gap between pages.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageMargin(DisplayUtils2.dpToPixel(getContext(), 8.0f));
        // The start page is set before the page listener is added, so this first jump never
        // reaches onPageSelected.
        viewPager.setCurrentItem(this.currentIndex);
        viewPager.addOnPageChangeListener(this);
        this.controlPanel = (ZHRelativeLayout) view.findViewById(R.id.control_panel);
        ViewUtils.setBackground(this.controlPanel, ShapeUtils.createGradientDrawable(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.BK02), 1, 80));
        this.index = (ZHTextView) view.findViewById(R.id.index);
        // The counter is one-based: the third of five items reads 3 / 5.
        this.index.setText((this.currentIndex + 1) + " / " + this.imageItems.size());
        this.share = (ZHImageButton) view.findViewById(R.id.share);
        // With actions hidden, share and download are removed from layout and get no click
        // listener, and setControlsEnabled then leaves every control alone.
        if (this.showActionButton) {
            this.share.setOnClickListener(this);
        } else {
            this.share.setVisibility(View.GONE);
        }
        this.download = (ZHImageButton) view.findViewById(R.id.download);
        if (this.showActionButton) {
            this.download.setOnClickListener(this);
        } else {
            this.download.setVisibility(View.GONE);
        }
        // The background starts fully opaque, so the first drag fades from alpha 255.
        this.backgroundColor = -16777216;
        if (BuildConfigFlags.IS_LOLLIPOP_OR_ABOVE) {
            // The current status bar colour is saved here. getStatusBarColor blends it with the
            // background so the bar follows the fade, and StatusBarUtils.resetStatusBarColor resets it when
            // the view is destroyed.
            this.statusBarColor = getActivity().getWindow().getStatusBarColor();
        } else {
            this.statusBarColor = -16777216;
        }
        this.animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.controlsVisible = true;
        // While open, the viewer sets the bar to black with the light status-bar style off.
        StatusBarUtils.setStatusBarColor(getActivity(), -16777216);
        StatusBarUtils.setLightStatusBar(getActivity(), false);
        this.originalLayout = (ZHLinearLayout) view.findViewById(R.id.original_layout);
        this.originalText = (ZHTextView) view.findViewById(R.id.original);
        // The full-size and cancel texts go through onClick, like share and download.
        this.originalText.setOnClickListener(this);
        this.cancel = (ZHTextView) view.findViewById(R.id.cancel);
        this.cancel.setOnClickListener(this);
    }

    @Override
    @TargetApi(21)
    public void onDestroyView() {
        // Tearing down the view deletes the share copies under the cache images folder and resets
        // the status bar colour.
        super.onDestroyView();
        clearImageCache();
        StatusBarUtils.resetStatusBarColor(getActivity());
    }

    // Fades the background out the further the image is dragged.
    @Override
    public void onDrag(float maxY, float offsetY) {
        // The offset is clamped to maxY, so alpha = 255 - offset*51/maxY runs from 255 down to 204
        // and the background never drops below 80% opacity; with maxY 1000 and offsetY -500, alpha
        // is 255 - 25.5, cast to 229.
        float offset = Math.abs(offsetY);
        if (offset > maxY) {
            offset = maxY;
        }
        this.backgroundColor = ColorUtils.withAlpha(-16777216, (int) (255.0f - offset * 51.0f / maxY));
        this.coordinatorLayout.setBackgroundColor(this.backgroundColor);
        // The bar is recomputed from the new background so it fades in step.
        StatusBarUtils.setStatusBarColor(getActivity(), getStatusBarColor());
    }

    @Override
    public void onDismiss() {
        // The flag is set first so taps and touches are ignored while the exit runs.
        this.dismissing = true;
        this.controlPanel.animate().alpha(0.0f).setDuration(this.animationDuration).setInterpolator(new AccelerateInterpolator()).setListener(null).start();
        // Animates the background from its current, possibly drag-faded colour to transparent;
        // each frame updates the field, the layout and the bar, and popBack runs only when the
        // animation ends, so the fragment leaves after the fade.
        final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), this.backgroundColor, Integer.valueOf(android.support.v4.content.ContextCompat.getColor(getContext(), android.R.color.transparent)));
        animator.setDuration(this.animationDuration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ImageViewerFragment.this.backgroundColor = ((Integer) animator.getAnimatedValue()).intValue();
                ImageViewerFragment.this.coordinatorLayout.setBackgroundColor(ImageViewerFragment.this.backgroundColor);
                StatusBarUtils.setStatusBarColor(ImageViewerFragment.this.getActivity(), ImageViewerFragment.this.getStatusBarColor());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ImageViewerFragment.this.popBack();
            }
        });
        animator.start();
    }

    @Override
    public void onTap() {
        toggleControls();
    }

    @Override
    public void onLongPress() {
        toggleControls();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true only while dismissing, so the intercepting layout takes all touches away
        // from the pages during the exit.
        return this.dismissing;
    }

    @TargetApi(21)
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by identity against the four views registered in onViewCreated; download
        // first goes through the storage permission request.
        if (v == this.share) {
            onShareClick();
        } else if (v == this.download) {
            requestPermissionAndSave();
        } else if (v == this.originalText) {
            startOriginalLoad();
        } else if (v == this.cancel) {
            cancelOriginalDownload();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Fragment oldFragment, Fragment newFragment) {
        // The listener moves with the primary page: the old page is detached so its gestures stop
        // reaching this fragment.
        if (oldFragment instanceof ImageViewerFragment2) {
            ((ImageViewerFragment2) oldFragment).setListener((ImageViewerFragment2.ImageViewerListener) null);
        }
        if (newFragment instanceof ImageViewerFragment2) {
            ((ImageViewerFragment2) newFragment).setListener(this);
            // Controls follow whether the new page's image is ready, and the full-size button is
            // refreshed for the current item.
            setControlsEnabled(((ImageViewerFragment2) newFragment).isImageReady());
            this.pageFragment = (ImageViewerFragment2) newFragment;
            updateOriginalButton();
        }
    }

    @Override
    public void onImageLoaded() {
        setControlsEnabled(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Controls are disabled while any scroll offset remains or no page fragment is known, and
        // re-enabled from the page's readiness once the pager settles exactly on a page.
        if (positionOffset > 0.0f || positionOffsetPixels > 0 || this.pageFragment == null) {
            setControlsEnabled(false);
        } else {
            setControlsEnabled(this.pageFragment.isImageReady());
        }
    }

    @Override
    public void onPageSelected(int position) {
        // pageFragment is cleared here and restored by setPrimaryItem, so onPageScrolled keeps
        // controls off until the new page is attached.
        this.pageFragment = null;
        this.currentIndex = position;
        this.index.setText((this.currentIndex + 1) + " / " + this.imageItems.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming on a GIF item sends a click event for an image element in a GifItem module, on
        // every resume, not just the first.
        if (MediaUtils.isGif(this.imageItems.get(this.currentIndex).url)) {
            ContentAnalytics.sendElementEvent((ActionBuilder) Analytics.actionBuilder().setActionType(Action.Type.Click).setElementType(Element.Type.Image).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.GifItem)}));
        }
    }

    private void setControlsEnabled(boolean enabled) {
        // Acts only when action buttons are shown; disabled controls drop to 54% opacity.
        if (this.showActionButton) {
            this.share.setEnabled(enabled);
            this.share.setAlpha(enabled ? 1.0f : 0.54f);
            this.download.setEnabled(enabled);
            this.download.setAlpha(enabled ? 1.0f : 0.54f);
            this.originalText.setEnabled(enabled);
            this.originalText.setAlpha(enabled ? 1.0f : 0.54f);
        }
    }

    private void toggleControls() {
        // Ignored once dismissing, so the panel fade-out in onDismiss is not reversed.
        if (!this.dismissing) {
            if (this.controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    private void showControls() {
        this.controlPanel.animate().alpha(1.0f).setDuration(this.animationDuration).setInterpolator(new LinearInterpolator()).setListener(null).start();
        // Showing and hiding change only share and download; originalText keeps whatever state
        // setControlsEnabled gave it.
        this.share.setEnabled(true);
        this.download.setEnabled(true);
        this.controlsVisible = true;
    }

    private void hideControls() {
        this.controlPanel.animate().alpha(0.0f).setDuration(this.animationDuration).setInterpolator(new LinearInterpolator()).setListener(null).start();
        this.share.setEnabled(false);
        this.download.setEnabled(false);
        this.controlsVisible = false;
    }

    private void onShareClick() {
        // Sharing takes the same fetch path as saving, with forShare true.
        fetchImage(true);
    }

    public void requestPermissionAndSave() {
        // Asks for storage write permission; a denial shows a snackbar whose action calls this
        // method again, so the user can retry as often as they like.
        new RxPermissions(getActivity()).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(granted -> {
            if (granted) {
                fetchImage(false);
            } else {
                SnackbarUtils.makeSnackbar(this.controlPanel, R.string.snack_save_image_permission_denied, 0).setAction(R.string.snack_action_require_permission, v -> requestPermissionAndSave()).show();
            }
        });
    }

    private void fetchImage(boolean forShare) {
        String url;
        // GIF URLs are used unchanged, while others get the ImageSize.R size appended through
        // MediaUtils, so the saved or shared file is that variant.
        if (MediaUtils.isGif(this.imageItems.get(this.currentIndex).url)) {
            url = this.imageItems.get(this.currentIndex).url;
        } else {
            url = MediaUtils.appendImageSize(this.imageItems.get(this.currentIndex).url, MediaUtils.ImageSize.R);
        }
        String imageUrl = url;
        // Checks the disk cache asynchronously on the UI thread; the answer only decides whether
        // the downloading toast appears, and a failed check counts as not cached.
        Fresco.getImagePipeline().isInDiskCache(ImageRequest.fromUri(url)).subscribe(new BaseDataSubscriber<Boolean>() {
            @Override
            protected void onNewResultImpl(DataSource<Boolean> cVar) {
                Boolean result = cVar.getResult();
                if (result != null && result.booleanValue()) {
                    ImageViewerFragment.this.downloadImage(imageUrl, true, forShare);
                } else {
                    ImageViewerFragment.this.downloadImage(imageUrl, false, forShare);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Boolean> cVar) {
                ImageViewerFragment.this.downloadImage(imageUrl, false, forShare);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void saveImage(final String url, File cacheFile) {
        // An empty URL or a missing cache file ends with the failure toast, before any background
        // work starts.
        if (TextUtils.isEmpty(url) || cacheFile == null) {
            ToastUtils.showToast(getContext(), R.string.toast_save_image_failed);
        } else {
            // The copy runs on the io scheduler and is cut off at DESTROY_VIEW; the result comes
            // back on the main thread, where the copy is registered in the media store.
            Observable.create((io.reactivex.ObservableOnSubscribe<Object>) emitter -> saveToGallery(emitter, url, cacheFile))
                    .subscribeOn(Schedulers.io()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }

                // Not an Observer method: onNext forwards to it, and a null or missing file is
                // skipped with no message.
                public void onResult(File result) {
                    if (result != null && result.exists()) {
                        ImageViewerFragment.this.insertIntoGallery(MediaUtils.getMimeType(url), result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtils.showToast(ImageViewerFragment.this.getContext(), R.string.toast_save_image_failed);
                }

                @Override
                public void onNext(Object value) {
                    onResult((File) value);
                }
            });
        }
    }

    private void downloadImage(final String imageUrl, boolean isCached, final boolean forShare) {
        // The toast appears only when the image still has to come from the network.
        if (!isCached) {
            ToastUtils.showToast(getContext(), R.string.toast_image_downloading);
        }
        // Fresco's disk prefetch finishes once the file is in its disk cache, whether it was
        // already there or was just downloaded; both outcomes are delivered on the UI thread.
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(imageUrl)), this, Priority.HIGH).subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> cVar) {
                ImageViewerFragment.this.runOnlyOnAdded(new BaseFragment.ActivityCallback() {
                    @Override
                    public void call(BaseFragmentActivity activity) {
                        // Double guard: the callback runs only while attached, and the fragment
                        // must also not be leaving before the cached file is looked up.
                        if (ImageViewerFragment.this.isAdded() && !ImageViewerFragment.this.isRemoving()) {
                            File cacheFile = ImageCacheUtils.getCachedImageFile(imageUrl, ImageViewerFragment.this);
                            if (forShare) {
                                ImageViewerFragment.this.prepareShare(imageUrl, cacheFile);
                            } else {
                                ImageViewerFragment.this.saveImage(imageUrl, cacheFile);
                            }
                        }
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<Void> cVar) {
                ImageViewerFragment.this.runOnlyOnAdded(new BaseFragment.ActivityCallback() {
                    @Override
                    public void call(BaseFragmentActivity activity) {
                        // The failure toast names the action that was asked for.
                        if (forShare) {
                            ToastUtils.showToast(activity, R.string.toast_share_image_failed);
                        } else {
                            ToastUtils.showToast(activity, R.string.toast_save_image_failed);
                        }
                    }
                });
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void prepareShare(final String imageUrl, File cacheFile) {
        // Same shape as saveImage, with the lifecycle binding applied before the scheduler; on
        // success the copied file goes to shareFile.
        Observable.create((io.reactivex.ObservableOnSubscribe<Object>) emitter -> cacheImageForShare(emitter, imageUrl, cacheFile))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            public void onResult(File file) {
                ImageViewerFragment.this.shareFile(file);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToast(ImageViewerFragment.this.getContext(), R.string.toast_share_image_failed);
            }

            @Override
            public void onNext(Object value) {
                onResult((File) value);
            }
        });
    }

    private void shareFile(final File file) {
        runOnlyOnAdded(new BaseFragment.ActivityCallback() {
            @Override
            public void call(BaseFragmentActivity activity) {
                // Builds a content URI with the package name as the FileProvider authority, which
                // must match the provider declared for the app, and passes it to the share bottom
                // sheet inside ImageShareInfo and ImageShareWrapper.
                Uri uri = FileProvider.getUriForFile(ImageViewerFragment.this.getContext(), AppInfo.getPackageName(), file);
                ImageViewerFragment.this.startFragment(ShareBottomSheetFragment.newIntent(new ImageShareWrapper(new ImageShareInfo(uri))));
            }
        });
    }

    /**
     * Runs on the io thread. It requires mounted external storage, ensures a Pictures subfolder
     * named after the app, creates the destination file, and copies the cached file into it;
     * IllegalStateException and IOException become onError unless the emitter is already disposed.
     */
    private void saveToGallery(ObservableEmitter<Object> emitter, final String url, File cacheFile) {
        try {
            if (!Environment.getExternalStorageState().equals("mounted") && !emitter.isDisposed()) {
                emitter.onError(new IOException("Failed without sdcard."));
                return;
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
            if (!dir.exists() && !dir.mkdirs() && !emitter.isDisposed()) {
                emitter.onError(new IOException("exDir.mkdirs() failed."));
                return;
            }
            // The name runs from the last slash onwards: for .../abc.jpg it is /abc.jpg, which
            // File resolves as abc.jpg under dir, so saving the same URL twice finds the existing
            // file instead of creating one.
            String tempUrl = url.substring(url.lastIndexOf("/"));
            File desFile = new File(dir, tempUrl);
            if (!desFile.exists() && !desFile.createNewFile() && !emitter.isDisposed()) {
                emitter.onError(new IOException("desFile.createNewFile() failed."));
                return;
            }
            // The copy goes ahead only when both the cache file and the destination exist.
            if (!emitter.isDisposed() && (cacheFile == null || !cacheFile.exists() || !desFile.exists())) {
                emitter.onError(new IOException("cacheFile or desFile must not null."));
                return;
            }
            FileUtils.copy(cacheFile, desFile, false);
            if (!emitter.isDisposed()) {
                emitter.onNext(desFile);
                emitter.onComplete();
            }
        } catch (IllegalStateException e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } catch (IOException e2) {
            if (!emitter.isDisposed()) {
                emitter.onError(e2);
            }
        }
    }

    /**
     * Same flow as saveToGallery, but into the images folder of the app cache directory, the
     * folder shareFile builds URIs for and clearImageCache deletes; no storage-state check is made
     * here.
     */
    private void cacheImageForShare(ObservableEmitter<Object> emitter, String url, File cacheFile) {
        try {
            File dir = new File(getContext().getCacheDir(), "images");
            if (!dir.exists() && !dir.mkdirs() && !emitter.isDisposed()) {
                emitter.onError(new IOException("cacheDir.mkdirs() failed."));
                return;
            }
            File desFile = new File(dir, url.substring(url.lastIndexOf("/")));
            if (!desFile.exists() && !desFile.createNewFile() && !emitter.isDisposed()) {
                emitter.onError(new IOException("desFile.createNewFile() failed."));
                return;
            }
            if (!emitter.isDisposed() && cacheFile == null) {
                emitter.onError(new NullPointerException("cacheFile must not null."));
                return;
            }
            FileUtils.copy(cacheFile, desFile, false);
            if (!emitter.isDisposed()) {
                emitter.onNext(desFile);
                emitter.onComplete();
            }
        } catch (IOException e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    private void clearImageCache() {
        // Deletes the whole share folder on the io scheduler, with no lifecycle binding; errors
        // are only printed.
        Observable.create((io.reactivex.ObservableOnSubscribe<Object>) emitter -> {
            FileUtils.delete(new File(getContext().getCacheDir(), "images"));
            emitter.onNext(Boolean.valueOf(true));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            public void onResult(Boolean aBoolean) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object value) {
                onResult((Boolean) value);
            }
        });
    }

    private void insertIntoGallery(String mimeType, File file) {
        Uri result;
        ContentValues values = new ContentValues();
        values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "image/*";
        }
        values.put("mime_type", mimeType);
        // From Android 10 the media store refuses a _data path: the row is given the file's name
        // and folder instead, and the picture is written through the row's own file.
        boolean scoped = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (scoped) {
            values.put("_display_name", file.getName());
            values.put("relative_path", Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name));
        } else {
            values.put("_data", file.getAbsolutePath());
        }
        try {
            result = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // On scoped storage the inserted row holds no picture until the file's bytes are
            // streamed into the URI it returned.
            if (scoped && result != null) {
                try (OutputStream out = getContext().getContentResolver().openOutputStream(result)) {
                    Files.copy(file.toPath(), out);
                }
            }
        } catch (Exception e) {
            // Any failure in the insert or the copy ends with the failure toast and no snackbar.
            e.printStackTrace();
            ToastUtils.showToast(getContext(), R.string.toast_save_image_failed);
            return;
        }
        // A null insert result is resolved by looking up a row with the same _data path and
        // building its content URI from the _id; if no row is found, uri stays null.
        if (result == null) {
            Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{file.getAbsolutePath()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                cursor.close();
            }
        }
        final Uri uri = result;
        SnackbarUtils.makeStyledSnackbar(this.controlPanel, getString(R.string.toast_save_image_success), -1).setAction(R.string.snack_action_open_saved_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(uri, "image/*");
                ImageViewerFragment.this.startActivity(intent);
            }
        }).setActionTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.color_ff1e8ae8)).show();
    }

    private void updateOriginalButton() {
        // GIFs have no separate full-size version, so the button is hidden.
        if (MediaUtils.isGif(this.imageItems.get(this.currentIndex).url)) {
            this.originalLayout.setVisibility(View.INVISIBLE);
            return;
        }
        String originalUrl = toOriginalUrl(this.imageItems.get(this.currentIndex).url);
        // The button shows only when the full-size version is not yet cached; its alpha is reset
        // because a finished load fades the layout to 0.
        Fresco.getImagePipeline().isInDiskCache(ImageRequest.fromUri(originalUrl)).subscribe(new BaseDataSubscriber<Boolean>() {
            @Override
            protected void onNewResultImpl(DataSource<Boolean> cVar) {
                if (cVar.getResult().booleanValue()) {
                    ImageViewerFragment.this.originalLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                ImageViewerFragment.this.originalLayout.setAlpha(1.0f);
                ImageViewerFragment.this.originalText.setText(R.string.check_original);
                ImageViewerFragment.this.originalLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onFailureImpl(DataSource<Boolean> cVar) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void startOriginalLoad() {
        loadOriginalImage(toOriginalUrl(this.imageItems.get(this.currentIndex).url));
    }

    private void cancelOriginalDownload() {
        // Closing the data source cancels the prefetch; this lands in onCancellation, which puts
        // the button text back.
        this.downloadDataSource.close();
    }

    // Drops the size suffix after the last '_' and any "/50" segment to get the full-size image URL.
    private String toOriginalUrl(String url) {
        // With abc_r.jpg, the last '_' comes before '.jpg', so the suffix between them is cut and
        // the result is abc.jpg; a URL with no '_' after position 0 keeps its name and only loses
        // /50.
        int index = url.lastIndexOf("_");
        int dotIndex = url.lastIndexOf(".");
        if (index > 0) {
            url = url.substring(0, index) + url.substring(dotIndex, url.length());
        }
        return url.replace("/50", "");
    }

    private void loadOriginalImage(final String url) {
        // The index is captured so a result arriving after a swipe still updates the item the load
        // was started for.
        final int itemIndex = this.currentIndex;
        // Stored in downloadDataSource for the cancel button; starting another load replaces the
        // reference.
        this.downloadDataSource = Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(url)), this, Priority.HIGH);
        this.downloadDataSource.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            public void onCancellation(DataSource<Void> dataSource) {
                super.onCancellation(dataSource);
                ImageViewerFragment.this.cancel.setVisibility(View.GONE);
                ImageViewerFragment.this.originalText.setText(R.string.check_original);
            }

            @Override
            public void onProgressUpdate(DataSource<Void> dataSource) {
                super.onProgressUpdate(dataSource);
                // Progress is shown as a whole percentage, so 0.42 reads 42 %, and the cancel
                // button appears.
                ImageViewerFragment.this.originalText.setText(((int) (dataSource.getProgress() * 100.0f)) + " %");
                ImageViewerFragment.this.cancel.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onNewResultImpl(DataSource<Void> cVar) {
                ImageViewerFragment.this.runOnlyOnAdded(new BaseFragment.ActivityCallback() {
                    @Override
                    public void call(BaseFragmentActivity activity) {
                        ImageViewerFragment.this.cancel.setVisibility(View.GONE);
                        ImageViewerFragment.this.originalText.setText(R.string.finished);
                        // The item's URL switches to the full-size one so later binds of that page
                        // use it; the visible page reloads only if it still shows that item.
                        ImageViewerFragment.this.imageItems.get(itemIndex).url = url;
                        if (ImageViewerFragment.this.pageFragment != null && ImageViewerFragment.this.currentIndex == itemIndex) {
                            ImageViewerFragment.this.pageFragment.reloadImage();
                        }
                        // After success the layout fades out over 500 ms.
                        ImageViewerFragment.this.originalLayout.animate().setDuration(500).alpha(0.0f).start();
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<Void> cVar) {
                ImageViewerFragment.this.runOnlyOnAdded(new BaseFragment.ActivityCallback() {
                    @Override
                    public void call(BaseFragmentActivity activity) {
                        // Failure returns the button to its starting text and shows no error
                        // message.
                        ImageViewerFragment.this.cancel.setVisibility(View.GONE);
                        ImageViewerFragment.this.originalText.setText(R.string.check_original);
                    }
                });
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
