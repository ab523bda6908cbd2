/*
 * Bottom-sheet panel that shows share targets in a five-column grid and passes the chosen target's
 * intent to a listener. Flags from the incoming intent (long-image support, excluded components)
 * configure a target helper inside the inner adapter, which is rebuilt on every attach. The grid
 * starts collapsed with the favorite filter on, showing helper targets followed by trailing action
 * cells. Tapping the last "more" cell turns the filter off and expands the sheet. Every other tap
 * sends its grid position to the helper for the target intent.
 */
package com.zhihu.android.app.ui.widget.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.zhihu.android.app.ui.widget.ShareTargetManager;
import com.zhihu.android.app.util.PreferenceUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.share.R;

@SuppressLint({"ViewConstructor"})
public class ShareSheetView extends FrameLayout {
    // Null until the view is first attached; click handling goes through it.
    private ShareAdapter adapter;
    private FrameLayout adLayout;
    private final GridView gridView;
    // Kept so a new adapter can be built from it on each attach.
    private final Intent shareIntent;
    // Read once from the intent; an extra long-image cell exists only when this is set and the
    // favorite filter is on.
    private boolean supportLongImg;
    private int limit = 100;

    public interface OnIntentSelectedListener {
        void onIntentSelected(Intent intent);
    }

    public void showAdLayout() {
        this.adLayout.setVisibility(View.VISIBLE);
    }

    public void setHeaderText(String videoTitle, String videoLink) {
    }

    // Grid adapter over the helper's targets plus one to three trailing cells that have no
    // ResolveInfo and are drawn from app resources.
    private class ShareAdapter extends BaseAdapter {
        final LayoutInflater inflater;
        private PackageManager packageManager;
        final ShareTargetManager shareHelper;

        public ShareAdapter(Context context, Intent intent) {
            this.inflater = LayoutInflater.from(context);
            this.packageManager = context.getPackageManager();
            this.shareHelper = ShareTargetManager.getInstance(ShareSheetView.this.getContext(), "share_history.xml");
            // The filter always starts on here, so every newly built adapter shows the collapsed
            // grid.
            this.shareHelper.setFavoriteFilterEnabled(true);
            this.shareHelper.setLongImageEnabled(ShareSheetView.this.supportLongImg);
            // If the extra is absent, getStringArrayListExtra returns null, and that null is
            // passed on unchanged.
            this.shareHelper.setExcludedActivities(intent.getStringArrayListExtra("extra_share_itercept_component"));
            this.shareHelper.setIntent(intent);
        }

        /**
         * Returns null for trailing cells and the helper's target otherwise. With the filter on,
         * long image on and 5 targets, the count is 8: positions 7, 6 and 5 give null, and 0–4 map
         * to targets 0–4.
         */
        public ResolveInfo getResolveInfo(int position) {
            if (position == getCount() - 1 || (this.shareHelper.isFavoriteFilterEnabled() && position == getCount() - 2)) {
                return null;
            }
            if (this.shareHelper.isFavoriteFilterEnabled() && ShareSheetView.this.supportLongImg && position == getCount() - 3) {
                return null;
            }
            return this.shareHelper.getActivity(position);
        }

        /**
         * One cell past the targets is always added: copy link when unfiltered, "more" while
         * filtered. The filter adds a copy-link cell, and long-image support adds one more only
         * while filtered. With 5 targets the count is 8, 7 or 6.
         */
        @Override
        public int getCount() {
            if (this.shareHelper.isFavoriteFilterEnabled() && ShareSheetView.this.supportLongImg) {
                return this.shareHelper.getActivityCount() + 3;
            }
            if (this.shareHelper.isFavoriteFilterEnabled() && !ShareSheetView.this.supportLongImg) {
                return this.shareHelper.getActivityCount() + 2;
            }
            return this.shareHelper.getActivityCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return getResolveInfo(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard holder reuse: the holder is cached on the row's tag, so recycled rows skip
            // the view lookups.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.flipboard_sheet_grid_new_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ResolveInfo ri = getResolveInfo(position);
            // A recycled row may still show the long-image tip, so it is hidden before every bind.
            holder.tipView.setVisibility(View.GONE);
            // While filtered, cells are matched from the end: last is "more", then long image if
            // supported, then copy link, then the known targets.
            if (this.shareHelper.isFavoriteFilterEnabled()) {
                if (position == getCount() - 1) {
                    holder.iconView.setImageDrawable(ShareSheetView.this.getResources().getDrawable(R.drawable.ic_more));
                    holder.labelView.setText(R.string.text_share_more);
                } else if (position == getCount() - 2 && ShareSheetView.this.supportLongImg) {
                    holder.labelView.setText(R.string.text_share_long_img);
                    holder.iconView.setImageDrawable(ShareSheetView.this.getResources().getDrawable(R.drawable.ic_imageshare));
                    // The tip badge shows until the long-image cell has been tapped once;
                    // onGridItemClick records that tap.
                    if (!PreferenceUtils.isLongImgIconClicked(ShareSheetView.this.getContext())) {
                        holder.tipView.setVisibility(View.VISIBLE);
                    }
                } else if (position == getCount() - 2 && !ShareSheetView.this.supportLongImg) {
                    holder.iconView.setImageDrawable(ShareSheetView.this.getResources().getDrawable(R.drawable.ic_link));
                    holder.labelView.setText(R.string.text_share_copy_link);
                } else if (ShareSheetView.this.supportLongImg && position == getCount() - 3) {
                    holder.iconView.setImageDrawable(ShareSheetView.this.getResources().getDrawable(R.drawable.ic_link));
                    holder.labelView.setText(R.string.text_share_copy_link);
                } else {
                    // Filtered targets are labelled from app resources, not the package manager.
                    // The activity class name is mapped to a code, and the code picks the label
                    // and icon; two names share one label.
                    int shareShape = -1;
                    String activityName = getResolveInfo(position).activityInfo.name;
                    switch (activityName) {
                        case "com.tencent.mm.ui.tools.ShareImgUI":
                            shareShape = 0;
                            break;
                        case "com.tencent.mm.ui.tools.ShareToTimeLineUI":
                            shareShape = 1;
                            break;
                        case "com.qzonex.module.operation.ui.QZonePublishMoodActivity":
                            shareShape = 2;
                            break;
                        case "com.tencent.mobileqq.activity.JumpActivity":
                            shareShape = 3;
                            break;
                        case "com.sina.weibo.weiyou.share.WeiyouShareDispatcher":
                            shareShape = 4;
                            break;
                        case "com.sina.weibo.composerinde.ComposerDispatchActivity":
                            shareShape = 5;
                            break;
                        case "com.zhihu.android.app.ui.activity.share.ShareMessageActivity":
                            shareShape = 6;
                            break;
                        default:
                            shareShape = -1;
                            break;
                    }
                    switch (shareShape) {
                        case 0:
                            holder.labelView.setText(R.string.text_share_wechat);
                            holder.iconView.setImageDrawable(ShareSheetView.this.getResources().getDrawable(R.drawable.ic_wechat));
                            break;
                        case 1:
                            holder.labelView.setText(R.string.text_share_friends);
                            holder.iconView.setImageDrawable(ShareSheetView.this.getResources().getDrawable(R.drawable.ic_moment));
                            break;
                        case 2:
                            holder.labelView.setText(R.string.text_share_qzone);
                            holder.iconView.setImageDrawable(ShareSheetView.this.getResources().getDrawable(R.drawable.ic_qzone));
                            break;
                        case 3:
                            holder.labelView.setText(R.string.text_share_qq);
                            holder.iconView.setImageDrawable(ShareSheetView.this.getResources().getDrawable(R.drawable.ic_qq));
                            break;
                        case 4:
                        case 5:
                            holder.labelView.setText(R.string.text_share_weibo);
                            holder.iconView.setImageDrawable(ShareSheetView.this.getResources().getDrawable(R.drawable.ic_weibo));
                            break;
                        case 6:
                            holder.labelView.setText(R.string.text_share_zhihu_message);
                            holder.iconView.setImageDrawable(ShareSheetView.this.getResources().getDrawable(R.drawable.ic_zhihu_message));
                            break;
                    }
                }
            } else if (!this.shareHelper.isFavoriteFilterEnabled() && position == getCount() - 1) {
                holder.iconView.setImageDrawable(ShareSheetView.this.getResources().getDrawable(R.drawable.ic_link));
                holder.labelView.setText(R.string.text_share_copy_link);
            } else if (ri != null) {
                holder.iconView.setImageDrawable(ri.loadIcon(this.packageManager));
                holder.labelView.setText(ri.loadLabel(this.packageManager));
            }
            return convertView;
        }

        class ViewHolder {
            final ImageView iconView;
            final TextView labelView;
            final ImageView tipView;

            ViewHolder(View view) {
                this.iconView = (ImageView) view.findViewById(R.id.icon);
                this.labelView = (TextView) view.findViewById(R.id.label);
                this.tipView = (ImageView) view.findViewById(R.id.img_tip);
            }
        }
    }

    public ShareSheetView(Context context, Intent intent, String title, OnIntentSelectedListener listener) {
        super(context);
        this.shareIntent = intent;
        // Must be set before onAttachedToWindow builds the adapter, which copies it into the
        // helper.
        this.supportLongImg = intent.getBooleanExtra("extra_share_support_long_img", false);
        inflate(context, R.layout.flipboard_grid_sheet_view, this);
        this.adLayout = (FrameLayout) findViewById(R.id.share_ad_layout);
        this.gridView = (GridView) findViewById(R.id.grid);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(R.color.GBK04A));
        this.gridView.setOnItemClickListener((parentView, view, position, id) -> onGridItemClick(listener, view, position));
        // 16 dp converted to pixels for the device density.
        ViewCompat.setElevation(this, DisplayUtils2.dpToPixel(getContext(), 16.0f));
    }

    // The "more" check runs first, so while filtered the last cell never reaches the listener.
    // After expansion the count shrinks and copy link becomes the last cell, so it does reach the
    // listener.
    private void onGridItemClick(final OnIntentSelectedListener listener, View view, int position) {
        // while collapsed, the last item is "more" and expands the list
        if (position == this.adapter.getCount() - 1 && this.adapter.shareHelper.isFavoriteFilterEnabled()) {
            this.adapter.shareHelper.setFavoriteFilterEnabled(false);
            // Makes the grid re-read the count and rebind every cell with the filter off.
            this.adapter.notifyDataSetChanged();
            // Outside a BottomSheetLayout the grid still expands in place, with no sheet calls.
            if (getParent() instanceof BottomSheetLayout) {
                final BottomSheetLayout parent = (BottomSheetLayout) getParent();
                // The sheet is peeked and then expanded after 100 ms, but only if it still has a
                // view by then.
                parent.peekSheet();
                Handler mHandler = new Handler();
                mHandler.postDelayed(() -> {
                    if (parent.getSheetView() != null) {
                        parent.expandSheet();
                    }
                }, 100L);
                return;
            }
            return;
        }
        // This matches the long-image cell from getView only while filtered with long-image
        // support. Marking it hides the tip badge on later binds.
        if (this.supportLongImg && this.adapter.shareHelper.isFavoriteFilterEnabled() && position == this.adapter.getCount() - 2) {
            PreferenceUtils.markLongImgIconClicked(getContext());
        }
        // The raw grid position is passed on, including positions of trailing cells such as copy
        // link.
        listener.onIntentSelected(this.adapter.shareHelper.getTargetIntent(position));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new adapter on every attach turns the favorite filter back on, so re-attaching resets
        // the grid to its collapsed state.
        this.adapter = new ShareAdapter(getContext(), this.shareIntent);
        this.gridView.setAdapter(this.adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View.MeasureSpec.getSize(widthMeasureSpec);
        float scale = getResources().getDisplayMetrics().density;
        getResources().getDimensionPixelSize(R.dimen.bottomsheet_default_sheet_width);
        // The column count is set to five on every measure pass, before the frame measures its
        // children.
        this.gridView.setNumColumns(5);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // View outlines exist only from API 21; a bounds outline lets the elevation set in the
        // constructor cast a shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }
}
