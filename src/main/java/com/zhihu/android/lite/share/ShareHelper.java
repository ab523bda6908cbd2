/*
 * Keeps a fixed table of three share targets, each with an id, an icon and the activity of its
 * app, plus a share count per id in the preferences. loadShareItems filters the table by installed
 * package and orders it by those counts. createIntent aims a plain-text ACTION_SEND at an id's
 * activity. recordShare raises the count that later ordering reads, so tapping a shortcut moves it
 * forward on the next load.
 */
package com.zhihu.android.lite.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.lite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share shortcuts of a video card: the messenger, QQ and Weibo, the ones shared to most often
 * first, two at most. Each share to one of them is counted in the preferences.
 */
public final class ShareHelper {

    public static final class Item {
        private final int id;
        private final int iconRes;
        private final ComponentName target;

        Item(int id, int iconRes, ComponentName target) {
            this.id = id;
            this.iconRes = iconRes;
            this.target = target;
        }

        public int id() {
            return id;
        }

        public int iconRes() {
            return iconRes;
        }
    }

    /**
     * Cap on the list that loadShareItems returns; with three targets and all installed, the
     * least-shared one is left out.
     */
    private static final int MAX_ITEMS = 2;

    /**
     * Ids must stay positive and distinct: recordShare ignores ids of zero or below, createIntent
     * looks items up by id, and resolveId looks them up by package.
     */
    private static final List<Item> ITEMS = Arrays.asList(
            new Item(1, R.drawable.ic_wechat, new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")),
            new Item(2, R.drawable.ic_qq, new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")),
            new Item(3, R.drawable.ic_weibo, new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity")));

    private ShareHelper() {
    }

    /**
     * The shortcuts to show, only those whose app is installed when installedOnly is set.
     */
    public static ArrayList<Item> loadShareItems(Context context, boolean installedOnly) {
        ArrayList<Item> items = new ArrayList<>();
        for (Item item : ITEMS) {
            if (!installedOnly || isInstalled(context, item.target.getPackageName())) {
                items.add(item);
            }
        }
        // Sorts by stored count, highest first; ArrayList.sort is stable, so ties keep table
        // order. For counts 1→3, 2→5, 3→0 the order is 2, 1, 3.
        items.sort((a, b) -> Integer.compare(count(b.id), count(a.id)));
        // The sublist is copied so the result doesn't keep a view onto the longer list.
        return items.size() > MAX_ITEMS ? new ArrayList<>(items.subList(0, MAX_ITEMS)) : items;
    }

    public static boolean isEmpty(List<Item> items) {
        return items == null || items.isEmpty();
    }

    /**
     * A text share aimed at the shortcut's app; the card fills in what is shared.
     */
    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // An id not in the table leaves the intent without a component, so it becomes a plain text
        // share.
        for (Item item : ITEMS) {
            if (item.id == id) {
                intent.setComponent(item.target);
            }
        }
        return intent;
    }

    public static void recordShare(int id) {
        if (id > 0) {
            PreferenceHelper.INSTANCE.putInt(key(id), count(id) + 1);
        }
    }

    /**
     * The shortcut of a share target's app, or -1.
     */
    public static int resolveId(ComponentName target) {
        for (Item item : ITEMS) {
            if (target != null && item.target.getPackageName().equals(target.getPackageName())) {
                return item.id;
            }
        }
        return -1;
    }

    private static int count(int id) {
        return PreferenceHelper.INSTANCE.getInt(key(id), 0);
    }

    private static String key(int id) {
        return "video_share_count_" + id;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
