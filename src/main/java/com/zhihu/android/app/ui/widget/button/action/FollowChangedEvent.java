package com.zhihu.android.app.ui.widget.button.action;

/**
 * 用于全局通知关注状态更新的事件类
 */
public class FollowChangedEvent {

    private boolean following;
    private String type;
    private String id;

    /**
     * @param following 是否已关注
     * @param type      类型，如 member
     * @param id        人的id
     */
    public FollowChangedEvent(boolean following, String type, String id) {
        this.following = following;
        this.type = type;
        this.id = id;
    }


}
