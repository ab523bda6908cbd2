/*
 * Builds profile display texts from API models and keeps the signed-in account's profile in step
 * with fresh data. The publication text joins up to maxCount book titles and turns each title into
 * a link through buildClickableText. The best answerer and identity texts join badge data with
 * Chinese list separators. syncAccountProfile copies a fresh People onto the stored account, and
 * the id checks classify a People from the form of its id.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zhihu.android.api.model.AnswerList;
import com.zhihu.android.api.model.Badge;
import com.zhihu.android.api.model.EBook;
import com.zhihu.android.api.model.EBookList;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SimpleTopic;
import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.util.stub.Stubs;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.resource.R;

import java.util.HashMap;

public class ProfileUtils {

    public static CharSequence getPublicationText(Context context, EBookList eBookList, int maxCount) {
        if (eBookList == null || eBookList.data == null || eBookList.data.size() == 0) {
            return "";
        }

        StringBuilder content = new StringBuilder();
        long total = 0;
        if (eBookList.paging != null && eBookList.paging.totals != null) {
            total = eBookList.paging.totals;
        }

        // 拼接书名，并记录每个书名对应的链接
        HashMap<String, String> spanMap = new HashMap<>();
        int index = 0;
        for (EBook p : eBookList.data) {
            if (p == null) {
                continue;
            }

            String name = context.getString(R.string.text_ebook_bracket, p.title);
            content.append(name);
            // Titles are map keys, so two books with the same formatted title keep only the later
            // url, and buildClickableText marks only the first place where that title appears.
            spanMap.put(name, p.url);

            // The check comes after the append, so with maxCount 0 or less one title is still
            // added; null books are skipped without being counted.
            if (++index >= maxCount) {
                break;
            }
        }

        // The same color is passed for the normal and clicked states, so a visited link looks
        // unchanged.
        int sp = ContextCompat.getColor(context, R.color.color_cc000000_8affffff);
        // Example: with maxCount 3 and 5 total books, the three titles go into the with-limit
        // template along with 5. The spans are then located in this final templated string, not in
        // content.
        return buildClickableText(context, spanMap,
                total > maxCount ? context.getString(R.string.text_profile_publication_with_limit, content, total) : context.getString(R.string.text_profile_publication, content), sp, sp);
    }

    public static CharSequence getBestAnswererText(Context context, People people, int maxCount) {
        if (people == null || people.badges == null || people.badges.size() == 0) {
            return "";
        }

        StringBuilder topicStr = new StringBuilder();
        // total counts every topic of every best_answerer badge, null topics included, while index
        // counts only the names actually appended.
        int total = 0;
        boolean first = true;
        int index = 0;
        for (Badge badge : people.badges) {
            if (badge == null) {
                continue;
            }
            if (TextUtils.equals("best_answerer", badge.type) && badge.topics != null && badge.topics.size() != 0) {
                total += badge.topics.size();
                for (SimpleTopic topic : badge.topics) {
                    if (topic == null) {
                        continue;
                    }
                    if (!first) {
                        topicStr.append("、");
                    }

                    first = false;
                    topicStr.append(topic.name);
                    if (++index >= maxCount) {
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(topicStr)) {
            return "";
        }

        // Example: one badge with 5 topics and maxCount 3 gives the first three names joined by 、
        // in the with-limit template showing 5; with 3 topics in total the plain template is used
        // instead.
        return total <= maxCount
                ? context.getString(R.string.text_profile_best_answerer_template, topicStr)
                : context.getString(R.string.text_profile_best_answerer_template_with_limit, topicStr, total);
    }

    public static CharSequence getEditorCollectionText(Context context, People people, AnswerList answerList) {
        // Both the marked answers text and the answer list paging are required; paging.totals is
        // passed as the second format argument.
        if (people == null || TextUtils.isEmpty(people.markedAnswersText) || answerList == null || answerList.paging == null) {
            return "";
        }

        return context.getString(R.string.text_profile_editor_collection, people.markedAnswersText, answerList.paging.totals);
    }

    /**
     * Attaches one ClickableSpan per map entry to the first occurrence of its key in
     * originContent. Entries are skipped when the key or url is empty or when the key is absent
     * from originContent. sp is the link color before a click and spClicked the color after it.
     */
    private static CharSequence buildClickableText(final Context context, final HashMap<String, String> spanMap, String originContent, final int sp, final int spClicked) {
        // 生成新的内容
        SpannableString content = new SpannableString(originContent);
        for (String text : spanMap.keySet()) {
            if (TextUtils.isEmpty(text)) {
                continue;
            }

            final String url = spanMap.get(text);
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            int spanStart = originContent.indexOf(text);
            // 检测如果原始内容中不包含子串，则跳过
            if (spanStart < 0) {
                continue;
            }

            content.setSpan(new ClickableSpan() {

                private boolean isClicked = false;

                @Override
                public void onClick(View widget) {
                    isClicked = true;
                    ZhihuRouter.openUrlWith(context, url, true);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // linkColor has to be set before super, because super paints the text with it
                    // and turns underlining on; that is also why the underline is switched off
                    // only after super.
                    ds.linkColor = isClicked ? spClicked : sp;
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, spanStart, spanStart + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return content;
    }

    // 同步账号信息
    public static void syncAccountProfile(Context context, People people) {
        if (context == null || people == null) {
            return;
        }

        // Without a signed-in account nothing is copied, and the bind phone state is not refreshed
        // either.
        if (!AccountManager.getInstance().isSignedIn()) {
            return;
        }

        try {
            Account account = AccountManager.getInstance().getAccount();
            People accountPeople = account.getPeople();
            // 把新的People信息赋值给账号
            accountPeople.avatarUrl = people.avatarUrl;
            accountPeople.userType = people.userType;
            accountPeople.name = people.name;
            accountPeople.phoneNo = people.phoneNo;
            accountPeople.email = people.email;
            accountPeople.isActive = people.isActive;
            accountPeople.isBindedPhone = people.isBindedPhone;
            accountPeople.headline = people.headline;
            accountPeople.description = people.description;
            accountPeople.hostedLiveCount = people.hostedLiveCount;
            accountPeople.participatedLiveCount = people.participatedLiveCount;
            accountPeople.totalCreationCount = people.totalCreationCount;
            accountPeople.totalFollowingCount = people.totalFollowingCount;
            accountPeople.totalFavoriteCount = people.totalFavoriteCount;
            accountPeople.pinCount = people.pinCount;
            accountPeople.reactionCount = people.reactionCount;
            accountPeople.isUnicomFree = people.isUnicomFree;
            accountPeople.entrance = people.entrance;

            // Saves the account that was changed in place above, then flushes Stubs and sets them
            // up again in that order; a locked user is also sent to the unblock page.
            AccountManager.getInstance().saveAccount(account);
            Stubs.flush();
            Stubs.init();
            if (people.isLocked) {
                PageRouter.openPage(context, "https://www.app-site.example/antispam/unblock", false);
            }
        } catch (Exception e) {
            // Any exception from reading, saving or routing is only printed, and the bind phone
            // refresh below still runs.
            e.printStackTrace();
        }
        BindPhoneHelper.refreshBindPhoneState(context, false);
    }

    /** Someone without a positive id (anonymous, or an organization) can't be reported. */
    public static boolean isReportDisabled(People people) {
        return !hasPositiveId(people);
    }

    public static boolean hasPositiveId(People people) {
        return people != null && isPositiveId(people.id);
    }

    /**
     * A numeric id counts when it is greater than zero, and any non-numeric, non-empty id counts
     * as positive. Examples: 42 gives true, 0 and -7 give false, and abc gives true. null gives
     * false, because parseLong throws NumberFormatException for it and the fallback then sees an
     * empty value.
     */
    public static boolean isPositiveId(String id) {
        try {
            return Long.parseLong(id) > 0;
        } catch (NumberFormatException e) {
            Logger.log("NumberFormatException:" + e.getMessage());
            return !TextUtils.isEmpty(id);
        }
    }

    public static boolean isOrganization(People people) {
        return people != null && (TextUtils.equals("organization", people.userType) || isNegativeId(people));
    }

    /**
     * Parses the id as an int, so non-numeric ids and ids outside the int range both give false;
     * -3 gives true.
     */
    public static boolean isNegativeId(People people) {
        try {
            return Integer.parseInt(people.id) < 0;
        } catch (NumberFormatException ignored) {
        }
        return false;
    }

    /**
     * Joins the descriptions of identity badges in badge order with a full-width comma and returns
     * the builder itself, which is empty when no badge matches.
     */
    public static CharSequence getIdentityText(People people) {
        if (people == null || people.badges == null || people.badges.size() == 0) {
            return "";
        }

        StringBuilder identityText = new StringBuilder();
        boolean flag = true;
        for (Badge badge : people.badges) {
            if (badge == null) {
                continue;
            }

            if (TextUtils.equals("identity", badge.type)) {
                if (!flag) {
                    identityText.append("，");
                }
                flag = false;
                identityText.append(badge.description);
            }
        }
        return identityText;
    }
}
