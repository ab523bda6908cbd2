package com.zhihu.android.app.ui.widget.button.action;

/**
 * Decides how a click moves between states, for example running execute at once or asking first.
 */
public interface StateUpdater {
    /**
     * 指定该 button 从某个状态应 apply 到何种状态
     */
    void apply(BaseButtonAction action, int oldState, int newState);
}
