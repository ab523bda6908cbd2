/*
 * Publishes a constant array of fourteen fragment names as a shared list. FragmentPreloader reads
 * this array.
 */
package com.zhihu.android.app.contract;

public interface FragmentNames {
    public static final String[] FRAGMENT_NAMES = {"IMFragment", "RemixPlayerFragment", "MixtapePlayerFragment", "LiveVideoLivePlayFragment", "VideoPlayerFragment", "InlinePlayFragment", "ShareFragment", "LiveVideoLivePopupPeopleListFragment", "AuditionIMFragment", "IBPlayerFragment", "LiveAuditionSettingFragment", "LaunchAdFragment", "EBookReadingFragment", "PopupTopicIndexFragment"};
}
