/*
 * Drives a video feed card. Binding loads the banner's thumbnail and play list into the inline
 * player view and restores the select state. Click handlers open the video full screen, open the
 * share sheet, or toggle the selection and report it. A VideoShare watches the player's status,
 * and the getters here expose the card's views, while openIntent shares the content through a
 * given intent. The host supplies the shared InlinePlayer and an ActionListener, whose onBind runs
 * after every bind.
 */
package com.zhihu.android.lite.widget.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.ThumbnailInfo;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.video.FeedVideo;
import com.zhihu.android.lite.share.VideoShare;
import com.zhihu.android.lite.util.ShareWrapper;
import com.zhihu.android.lite.widget.emit.EmitView;
import com.zhihu.android.player.inline.InlinePlayer;
import com.zhihu.android.player.inline.InlinePlayerView;
import com.zhihu.android.player.player.InlineVideoPlayerFragment;
import com.zhihu.android.player.player.util.TimeFormatter;
import com.zhihu.android.sugaradapter.Layout;

/**
 * A card of the video feed: the video that plays inline (a tap opens it full screen), the title,
 * the button that picks the card's answer or article, the share button that opens the share
 * sheet, and two share shortcuts that VideoShare shows once the video has played a while.
 */
@Layout(R.layout.recycler_item_video)
public class VideoHolder extends BaseHolder<FeedVideo> {

    public interface ActionListener {
        void onBind(VideoHolder holder);

        /**
         * action is the card's kind, "selected_answer" or "selected_article"; id its content.
         */
        void onSelected(String action, boolean selected, long id);
    }

    private final TextView titleView;
    private final InlinePlayerView playerView;
    private final TextView selectView;
    /**
     * This is the player shared across cards and set by the host; binding uses it only to pause
     * playback that still belongs to this card's view.
     */
    private InlinePlayer inlinePlayer;
    private ActionListener actionListener;

    public VideoHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        playerView = view.findViewById(R.id.inline_play);
        selectView = view.findViewById(R.id.select);
        // One VideoShare is created per holder and given the holder itself, so it lasts across
        // binds of different videos.
        playerView.setOnPlayStatusListener(new VideoShare(this));
        playerView.setOnClickListener(v -> {
            FeedVideo video = getData();
            // Without a banner there is no video to open, so the tap is ignored.
            if (video != null && video.banner != null) {
                InlineVideoPlayerFragment.playInline(video.banner.video, v, playerView);
            }
        });
        view.findViewById(R.id.share).setOnClickListener(v -> {
            FeedVideo video = getData();
            if (video != null && video.target != null) {
                BaseFragmentActivity.getFragmentActivity(getContext())
                        .startIntent(ShareBottomSheetFragment.newIntentForVideo(new ShareWrapper(video.target), true));
            }
        });
        selectView.setOnClickListener(v -> {
            FeedVideo video = getData();
            // The toggle is stored on the model, not only the view, so a rebind after scrolling
            // restores it through onBindData. The toggle happens only when a listener is there to
            // hear it.
            if (video != null && actionListener != null && video.target != null) {
                video.selected = !video.selected;
                selectView.setSelected(video.selected);
                actionListener.onSelected(video.target.type, video.selected, contentId(video));
            }
        });
    }

    /**
     * Picks the id by the target's class: an Answer's or Article's id, or 0 for any other target,
     * while the caller still passes the target's type string.
     */
    private static long contentId(FeedVideo video) {
        if (video.target instanceof Answer) {
            return ((Answer) video.target).id;
        }
        return video.target instanceof Article ? ((Article) video.target).id : 0;
    }

    /**
     * These getters look their views up by id from itemView on each call instead of caching them,
     * except the title and select views held in fields.
     */
    public ZHLinearLayout getParentView() {
        return itemView.findViewById(R.id.video_bar);
    }

    public EmitView getEmitView() {
        return itemView.findViewById(R.id.emit);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ZHLinearLayout getSlideContainer() {
        return itemView.findViewById(R.id.slide_container);
    }

    public ImageView getIconView() {
        return itemView.findViewById(R.id.icon);
    }

    public TextView getLabelView() {
        return selectView;
    }

    public ImageView getArrowView() {
        return itemView.findViewById(R.id.arrow);
    }

    public ZHLinearLayout getShareLayout() {
        return itemView.findViewById(R.id.share_layout);
    }

    /**
     * Shares the card's answer or article to the app the shortcut's intent names.
     */
    public void openIntent(Intent intent) {
        FeedVideo video = getData();
        if (video != null && video.target != null) {
            new ShareWrapper(video.target).share(getContext(), intent, null);
        }
    }

    public void setInlinePlayer(InlinePlayer inlinePlayer) {
        this.inlinePlayer = inlinePlayer;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onBindData(FeedVideo video) {
        // The thumbnail is null when there is no banner, which skips all player setup below.
        ThumbnailInfo thumbnail = video.banner == null ? null : video.banner.video;
        titleView.setText(video.banner == null ? null : video.banner.title);
        selectView.setSelected(video.selected);
        // A recycled card that was playing stops before it shows another video.
        if (inlinePlayer != null && inlinePlayer.getPlayerView() == playerView) {
            inlinePlayer.pause();
        }
        // The remaining player fields are set only when setPlayList accepts the list; otherwise
        // they keep their earlier values. The duration is multiplied by 1000 for both the total
        // and the text, so 95 becomes 95000.
        if (thumbnail != null && playerView.setPlayList(thumbnail.inlinePlayList)) {
            playerView.setVideoId(thumbnail.videoId);
            playerView.setAttachInfo(video.attachedInfo);
            playerView.setTotalDuration(thumbnail.duration * 1000);
            playerView.setDurationText(TimeFormatter.format(thumbnail.duration * 1000));
            playerView.setImageUrl(thumbnail.url);
        }
        // onBind runs last, so the listener sees a fully bound card.
        if (actionListener != null) {
            actionListener.onBind(this);
        }
    }
}
