/*
 * Turns a user's badges into icons, description text and a drop-down popup. Only the types
 * "identity" and "best_answerer" map to icons and known behaviour. getBadgeDrawables puts
 * best-answerer icons first, and adds a blue icon for users flagged by ProfileUtils.isNegativeId
 * who have no identity badge. getTopicsText converts SimpleTopics to Topics for buildTopicsText,
 * which fits as many topic names plus a suffix as HtmlHighlightUtils says fit within a display
 * width. showBadgePopup builds one row per badge and shows it only when
 * PreferenceUtils.isShowBadge allows.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zhihu.android.api.model.Badge;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SimpleTopic;
import com.zhihu.android.api.model.Topic;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.badge.R;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;

import java.util.ArrayList;
import java.util.List;

public class BadgeUtils {

    public static boolean isIdentityBadge(String type) {
        return "identity".equals(type);
    }

    public static boolean isBestAnswererBadge(String type) {
        return "best_answerer".equals(type);
    }

    /**
     * Returns 0 for any other type, including null; getBadgeDrawables uses 0 to skip the badge.
     * The stroke flag selects the outlined drawable variant.
     */
    public static int getBadgeIconRes(String type, boolean drawableStroke) {
        if (isIdentityBadge(type)) {
            return drawableStroke ? R.drawable.ic_badge_blue_14_strock : R.drawable.ic_badge_blue_14;
        } else if (isBestAnswererBadge(type)) {
            return drawableStroke ? R.drawable.ic_badge_yellow_14_strock : R.drawable.ic_badge_yellow_14;
        }

        return 0;
    }

    public static int getBlueBadgeIconRes(boolean drawableStroke) {
        return drawableStroke ? R.drawable.ic_badge_blue_14_strock : R.drawable.ic_badge_blue_14;
    }

    /**
     * The first badge of either known type decides the result. A best-answerer badge gives its
     * topic names, fitted to width 20, followed by a fixed string. An identity badge gives its own
     * description. The result is null when neither type is present.
     */
    public static String getBadgeDescription(Context context, People people) {
        if (context == null || people == null) {
            return null;
        }

        if (people.badges != null && people.badges.size() > 0) {
            for (Badge badge : people.badges) {
                if (isBestAnswererBadge(badge.type)) {
                    String topicText = getTopicsText(context, badge.topics, 20, false);
                    return topicText + context.getString(R.string.text_identity_best_answerer);
                }
                if (isIdentityBadge(badge.type)) {
                    return badge.description;
                }
            }
        }

        return null;
    }

    /**
     * Returns "" for a null context or a null or empty list; otherwise each SimpleTopic is
     * converted before the shared width fitting.
     */
    public static String getTopicsText(Context context, List<SimpleTopic> topics, int maxDisplayWidth, boolean countOnly) {
        if (context == null || topics == null || topics.size() <= 0) {
            return "";
        }

        List<Topic> topicList = new ArrayList<>();
        for (SimpleTopic simpleTopic : topics) {
            topicList.add(Topic.fromSimpleTopic(simpleTopic));
        }

        return buildTopicsText(context, topicList, maxDisplayWidth, countOnly);
    }

    /**
     * Tries longer and longer prefixes. Pass i joins topics 0..i with "、", then adds a show-more
     * suffix (with the total count when countOnly) if topics remain, or a show-all suffix once all
     * are included. Example: if "A、B"+suffix fits but "A、B、C"+suffix does not, the result is "A、B"
     * with the show-more suffix.
     */
    public static String buildTopicsText(Context context, List<Topic> topics, int maxDisplayWidth, boolean countOnly) {
        if (context == null || topics == null || topics.size() <= 0) {
            return "";
        }

        StringBuilder text = new StringBuilder();
        String lastTopicName = "";
        String result = null;
        for (int i = 0; i < topics.size(); i++) {
            // The buffer is cleared and rebuilt each pass because the previous pass appended its
            // suffix.
            text.delete(0, text.length());
            for (int j = 0; j <= i; j++) {
                Topic topic = topics.get(j);
                if (j != 0) {
                    text.append("、");
                }

                text.append(topic.name);
                lastTopicName = topic.name;
            }

            if (i + 1 < topics.size()) {
                text.append(countOnly ?
                        context.getString(R.string.text_topic_needs_show_more_with_count, topics.size()) :
                        context.getString(R.string.text_topic_needs_show_more));
            } else {
                text.append(context.getString(R.string.text_topic_show_all));
            }

            // The comparison is strict, so a text exactly maxDisplayWidth wide does not fit.
            if (HtmlHighlightUtils.getDisplayWidth(text.toString()) < maxDisplayWidth) {
                result = text.toString();
            } else {
                // Once an earlier prefix has fit, the first longer prefix that fails ends the
                // search and keeps that earlier result.
                if (!TextUtils.isEmpty(result)) {
                    break;
                }
                // Nothing fits yet: cut the last topic name to leave room for the suffix
                String showMoreText;
                if (topics.size() > 1) {
                    showMoreText = countOnly ?
                            context.getString(R.string.text_topic_needs_show_more_with_count, topics.size()) :
                            context.getString(R.string.text_topic_needs_show_more);
                } else {
                    showMoreText = context.getString(R.string.text_topic_show_all);
                }
                // Only reached while no prefix has fit yet, so lastTopicName is the first topic's
                // name. The room left is the maximum width minus the suffix width minus 3.
                // Example: max 20 with suffix width 8 leaves 9. A result of 0 or less falls back
                // to 2.
                int width = maxDisplayWidth - HtmlHighlightUtils.getDisplayWidth(showMoreText) - 3;
                if (width <= 0) {
                    width = 2;
                }
                String tmpTopicName = "";
                // Lengthens the cut one character at a time and keeps the longest prefix within
                // the width. Because k stops before the full length, a one-character name is cut
                // to "".
                for (int k = 1; k < lastTopicName.length(); k++) {
                    int textWidth = HtmlHighlightUtils.getDisplayWidth(lastTopicName.substring(0, k));
                    if (width >= textWidth) {
                        tmpTopicName = lastTopicName.substring(0, k);
                    } else {
                        break;
                    }
                }
                result = tmpTopicName + context.getString(R.string.text_badge_topic_ellipsis) + showMoreText;
            }

        }

        return result;
    }

    public static List<Drawable> getBadgeDrawablesDefault(Context context, People people) {
        return getBadgeDrawables(context, people, false);
    }

    /**
     * Returns null for null arguments, or when there are no badges and no blue icon is needed.
     * Unknown badge types add nothing. Best-answerer icons are inserted at index 0; identity and
     * other icons are appended in order.
     */
    public static List<Drawable> getBadgeDrawables(Context context, People people, boolean drawableStroke) {
        if (context == null || people == null) {
            return null;
        }

        List<Drawable> badgeDrawables = null;
        boolean hasIdentity = false;

        boolean needBue = false;
        if (people.badges != null && people.badges.size() > 0) {
            badgeDrawables = new ArrayList<>();
            for (Badge badge : people.badges) {
                int iconResource = BadgeUtils.getBadgeIconRes(badge.type, drawableStroke);
                if (iconResource != 0) {
                    Drawable drawable = ContextCompat.getDrawable(context, iconResource);
                    if (BadgeUtils.isBestAnswererBadge(badge.type)) {
                        badgeDrawables.add(0, drawable);
                    } else if (BadgeUtils.isIdentityBadge(badge.type)) {
                        hasIdentity = true;
                        badgeDrawables.add(drawable);
                    } else {
                        badgeDrawables.add(drawable);
                    }
                }
            }
        }

        // The blue icon is appended last, creating the list if needed, only when no identity badge
        // was seen and ProfileUtils.isNegativeId reports true.
        if (!hasIdentity) {
            if (ProfileUtils.isNegativeId(people)) {
                needBue = true;
            }
        }

        if (needBue) {
            if (badgeDrawables == null) {
                badgeDrawables = new ArrayList<>();
            }
            badgeDrawables.add(ContextCompat.getDrawable(context, BadgeUtils.getBlueBadgeIconRes(drawableStroke)));
        }

        return badgeDrawables;
    }

    /**
     * Derives the organization and isNegativeId flags from the user and delegates; a null user
     * shows nothing.
     */
    public static void showBadgePopupFor(Context context, View titleView, People people) {
        if (people == null) {
            return;
        }
        showBadgePopup(context, titleView, people.badges,
                ProfileUtils.isOrganization(people), ProfileUtils.isNegativeId(people));
    }

    public static void showBadgePopup(final Context context, View titleView, List<Badge> badges, boolean isOrganization, boolean isNotFullUser) {
        if (context == null || titleView == null) {
            return;
        }
        // The popup opens when there is at least one badge or the user is an organization. An
        // organization with no badges gets a popup with no rows.
        if (badges != null && badges.size() > 0 || isOrganization) {
            if (!PreferenceUtils.isShowBadge(context)) {
                return;
            }
            final PopupWindow popupWindow = new PopupWindow(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ZHLinearLayout contentView = (ZHLinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_badges_popup_window, null);
            if (badges != null) {

                boolean hasIdentity = false;
                for (final Badge badge : badges) {

                    if (isIdentityBadge(badge.type)) {
                        // Only the first identity badge gets a row; later identity badges are
                        // skipped.
                        if (hasIdentity) {
                            continue;
                        }
                        hasIdentity = true;
                    }

                    ZHRelativeLayout footView = (ZHRelativeLayout) LayoutInflater.from(context)
                            .inflate(R.layout.layout_badges_know_more, contentView, false);
                    // Each row's click handler opens a fixed help page through UrlRouter, chosen
                    // by badge type, then dismisses the popup. Other badge types only dismiss it.
                    footView.setOnClickListener(v -> {
                        if (isIdentityBadge(badge.type)) {
                            UrlRouter.openUrl(context, "https://www.qa-site.example/question/48510028/answer/111228381");
                        } else if (isBestAnswererBadge(badge.type)) {
                            UrlRouter.openUrl(context, "https://www.qa-site.example/question/48509984/answer/111228361");
                        }
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    });

                    ZHTextView textView = (ZHTextView) footView.findViewById(R.id.identity_info);

                    // Identity rows use the blue icon; every other type gets the yellow icon. Both
                    // show the badge description.
                    if (isIdentityBadge(badge.type)) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_badge_blue_14, 0, 0, 0);
                        textView.setText(badge.description);
                    } else {
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_badge_yellow_14, 0, 0, 0);
                        textView.setText(badge.description);
                    }
                    contentView.addView(footView);
                }
            }
            popupWindow.setContentView(contentView);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background_badges_know_more));
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // The interceptor returns false, so touches are never consumed before reaching the
            // popup content.
            popupWindow.setTouchInterceptor((v, event) -> false);
            popupWindow.showAsDropDown(titleView);
        }
    }

}
