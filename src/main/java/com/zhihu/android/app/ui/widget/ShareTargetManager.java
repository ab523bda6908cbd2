/*
 * Keeps a per-file, ordered list of activities that can receive a share intent, and ranks them by
 * a stored history of past choices. getInstance caches one manager per history file name, reads
 * that file and seeds it with two in-app targets if it is empty. setIntent and the other getters
 * call refreshActivities, which queries the package manager and rebuilds the list when needed.
 * getTargetIntent turns an index into a launch intent and records the choice. Each new record
 * trims the history, saves a snapshot in the background, re-sorts by weight and notifies
 * DataSetObservable observers.
 */
package com.zhihu.android.app.ui.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.zhihu.android.app.info.AppInfo;
import com.zhihu.android.app.ui.activity.share.ShareMessageActivity;
import com.zhihu.android.app.ui.activity.share.ShareTargetActivity;
import com.zhihu.android.app.util.WeChatShareUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class ShareTargetManager extends DataSetObservable {
    private static final String TAG = ShareTargetManager.class.getSimpleName();
    private static final Object instanceLock = new Object();
    private static final Map<String, ShareTargetManager> instances = new HashMap<>();
    private final Object activityLock = new Object();
    /**
     * Always ends in ".xml" when non-empty. A null or empty name turns off reading and writing
     * history.
     */
    private final String historyFileName;
    private final Context appContext;
    private final List<ResolvedActivity> activities = new ArrayList<>();
    private final List<HistoricalRecord> historicalRecords = new ArrayList<>();
    private ShareInterceptor interceptor;
    private Intent intent;
    private boolean longImageEnabled;
    private ArrayList<String> excludedActivities;
    /**
     * Ranks activities on each added record; it may be null, in which case sortActivities does
     * nothing.
     */
    private SortPolicy sortPolicy = new WeightedSortPolicy();
    /**
     * Upper bound on stored records; trimHistory drops the oldest ones beyond it.
     */
    private int maxHistorySize = 50;
    /**
     * needsRead/historyRead gate the one-time file read, needsWrite marks unsaved history, and
     * needsRebuild marks the activity list as stale for the current intent.
     */
    private boolean needsRead = true;
    private boolean historyRead = false;
    private boolean needsWrite = true;
    private boolean needsRebuild = false;
    private boolean favoriteFilterEnabled = true;
    private final HashSet<String> excludedPackages;

    private ShareTargetManager(Context context, String historyFileName) {
        appContext = context.getApplicationContext();
        // For example "share_history" becomes "share_history.xml", while "a.xml", null and "" stay
        // as they are.
        if (!TextUtils.isEmpty(historyFileName) && !historyFileName.endsWith(".xml")) {
            this.historyFileName = historyFileName + ".xml";
        } else {
            this.historyFileName = historyFileName;
        }
        excludedPackages = new HashSet<>();
        excludedPackages.add("com.tencent.mm");
        excludedPackages.add("com.tencent.mobileqq");
        excludedPackages.add("com.evernote");
        excludedPackages.add("com.sina.weibo");
        excludedPackages.add("com.pocket.cn");
    }

    /**
     * Returns the same manager for equal file names; the lock makes creation and the map update
     * atomic across threads.
     */
    public static ShareTargetManager getInstance(Context context, String historyFileName) {
        synchronized (instanceLock) {
            ShareTargetManager sts = instances.get(historyFileName);
            if (sts == null) {
                sts = new ShareTargetManager(context, historyFileName);
                instances.put(historyFileName, sts);
                // The read must come before addHistoricalRecord, because writeHistoryIfNeeded
                // throws while historyRead is false and a file name is set.
                sts.readHistoryIfNeeded();
                // 没有历史记录时，默认加入站内的两个分享目标
                if (sts.getHistoricalRecordCount() == 0) {
                    ComponentName share = new ComponentName(AppInfo.getPackageName(), ShareMessageActivity.class.getName());
                    ComponentName share_target = new ComponentName(AppInfo.getPackageName(), ShareTargetActivity.class.getName());
                    sts.addHistoricalRecord(new ShareTargetManager.HistoricalRecord(share, System.currentTimeMillis(), 1.0f));
                    sts.addHistoricalRecord(new ShareTargetManager.HistoricalRecord(share_target, System.currentTimeMillis(), 1.0f));
                }
            }
            return sts;
        }
    }

    /**
     * ArrayList.add always returns true, so every call trims, saves, re-sorts and notifies
     * observers, in that order.
     */
    private boolean addHistoricalRecord(HistoricalRecord historicalRecord) {
        final boolean added = this.historicalRecords.add(historicalRecord);
        if (added) {
            this.needsWrite = true;
            // Trimming comes before the write so the saved snapshot never holds more than
            // maxHistorySize records.
            trimHistory();
            writeHistoryIfNeeded();
            sortActivities();
            notifyChanged();
        }
        return added;
    }

    private void writeHistoryIfNeeded() {
        // The history must have been loaded before it is saved, or the file would be overwritten
        // with only the in-memory records.
        if (!this.historyRead && !TextUtils.isEmpty(this.historyFileName)) {
            throw new IllegalStateException("No preceding call to #readHistoricalData");
        }
        if (!this.needsWrite) {
            return;
        }
        // The flag is cleared even when there is no file name, so in-memory-only managers never
        // retry a write.
        this.needsWrite = false;
        if (TextUtils.isEmpty(this.historyFileName)) {
            return;
        }
        writeHistory();
    }

    private void writeHistory() {
        // The list is copied so the background task can consume it while this thread keeps
        // changing historicalRecords. SERIAL_EXECUTOR runs saves one at a time in submit order, so
        // the last snapshot is the one left in the file.
        new SaveHistoryTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new ArrayList<>(this.historicalRecords),
                this.historyFileName);
    }

    /**
     * Brings the activity list and history up to date without sorting. Observers are told only
     * when a rebuild or a read actually happened.
     */
    private void refreshActivities() {
        final boolean rebuildActivities = rebuildActivities();
        final boolean readHistory = readHistoryIfNeeded();

        // Both steps have already run as separate statements; the bitwise OR only merges their
        // results.
        boolean changed = rebuildActivities | readHistory;

        trimHistory();
        if (changed) {
            notifyChanged();
        }
    }

    private boolean sortActivities() {
        // Returns false and leaves the order unchanged when there is no policy, no intent, or
        // nothing to sort.
        if (this.sortPolicy == null || this.intent == null || this.activities.isEmpty()) {
            return false;
        }
        // The policy gets a read-only view of the history, but it may reorder and reweight the
        // activities list in place.
        this.sortPolicy.sort(intent, activities, Collections.unmodifiableList(this.historicalRecords));
        return true;
    }

    private boolean rebuildActivities() {
        // 我们自定义的顺序匹配分享的Activity
        List<String> customComparator = new ArrayList<String>() {
        };
        customComparator.add("com.tencent.mm.ui.tools.ShareImgUI");
        customComparator.add("com.tencent.mm.ui.tools.ShareToTimeLineUI");
        customComparator.add("com.qzonex.module.operation.ui.QZonePublishMoodActivity");
        customComparator.add("com.tencent.mobileqq.activity.JumpActivity");
        customComparator.add("com.sina.weibo.weiyou.share.WeiyouShareDispatcher");
        customComparator.add("com.sina.weibo.composerinde.ComposerDispatchActivity");
        customComparator.add("com.zhihu.android.app.ui.activity.share.ShareMessageActivity");
        // One slot per name in customComparator, same order. Each slot holds the index in acts of
        // the first matching activity, or -1 when none was found.
        Integer[] customComparatorResult = new Integer[]{-1, -1, -1, -1, -1, -1, -1};

        // Does nothing unless setIntent or setFavoriteFilterEnabled(false) marked the list stale.
        // Returning true tells refreshActivities to notify observers.
        if (!this.needsRebuild || this.intent == null) {
            return false;
        }
        this.needsRebuild = false;
        this.activities.clear();

        // Flag 0 lists every activity that matches the intent, not only default ones.
        List<ResolveInfo> acts = appContext.getPackageManager().queryIntentActivities(intent, 0);
        // When registered, also adds every activity in the package from WeChatShareUtils that
        // takes ACTION_SEND of any type, so those targets appear even if the main intent's type
        // does not match them.
        if (WeChatShareUtils.isRegistered(appContext)) {
            Intent filterIntent = new Intent(Intent.ACTION_SEND);
            filterIntent.setPackage(WeChatShareUtils.getWeChatPackage());
            filterIntent.setType("*/*");
            List<ResolveInfo> wechatInfoList = appContext.getPackageManager().queryIntentActivities(filterIntent, 0);
            for (ResolveInfo wechatInfo: wechatInfoList) {
                // While the filter is on, one named activity from that package is left out.
                if (this.favoriteFilterEnabled && wechatInfo.activityInfo.name.equals("com.tencent.mm.ui.tools.AddFavoriteUI")) {
                    continue;
                }
                acts.add(wechatInfo);
            }
        }
        // N counts the appended entries too, so both branches below see the full merged list.
        final int N = acts.size();

        // 列出我们想要的Icon
        if (this.favoriteFilterEnabled) {
            int cnt = 0;
            for(int i=0; i<N; i++){
                ResolveInfo newInfo = acts.get(i);
                // Only the first occurrence of each name is recorded, so a name that appears twice
                // in acts is counted once.
                if (customComparator.contains(newInfo.activityInfo.name) && customComparatorResult[customComparator.indexOf(newInfo.activityInfo.name)] == -1) {
                    customComparatorResult[customComparator.indexOf(newInfo.activityInfo.name)] = i;
                    cnt++;
                }
                // Once all seven slots are filled the scan stops, because later entries cannot
                // change any slot.
                if (cnt >= customComparatorResult.length) {
                    break;
                }
            }
            // 新浪微博如果已经装了歪柚信，只显示歪柚信分享，否则显示微博分享
            if (customComparatorResult[customComparator.indexOf("com.sina.weibo.weiyou.share.WeiyouShareDispatcher")] != -1 && customComparatorResult[customComparator.indexOf("com.sina.weibo.composerinde.ComposerDispatchActivity")] != -1) {
                customComparatorResult[customComparator.indexOf("com.sina.weibo.composerinde.ComposerDispatchActivity")] = -1;
            }

            // Output follows the order of customComparator, not the query order. For example, if
            // the first name is at acts index 3 and the fourth at index 1, the slots are
            // [3,-1,-1,1,-1,-1,-1] and activities receives index 3 and then index 1.
            for (int j = 0; j< customComparator.size(); j++) {
                if (customComparatorResult[j] != -1) {
                    ResolveInfo newInfo = acts.get(customComparatorResult[j]);
                    // ShareTargetActivity is never offered, and neither is any name in
                    // excludedActivities. An activity with a null name passes the exclusion check.
                    if (!TextUtils.equals(newInfo.activityInfo.name, ShareTargetActivity.class.getCanonicalName())
                            && (newInfo.activityInfo.name == null || this.excludedActivities == null || !this.excludedActivities.contains(newInfo.activityInfo.name))) {
                        this.activities.add(new ResolvedActivity(newInfo));
                    }
                }
            }
        } else {
            // 列出所有的分享Icon
            for(int i=0; i<N;i++){
                ResolveInfo newInfo = acts.get(i);
                if (!TextUtils.equals(newInfo.activityInfo.name, ShareTargetActivity.class.getCanonicalName())
                        && (newInfo.activityInfo.name == null || this.excludedActivities == null || !this.excludedActivities.contains(newInfo.activityInfo.name))) {
                    boolean add = true;
                    // Removes duplicates by activity name, because the merged query can return the
                    // same activity twice; the first entry wins.
                    for (ResolvedActivity existing : this.activities) {
                        if (TextUtils.equals(existing.resolveInfo.activityInfo.name, newInfo.activityInfo.name)) {
                            add = false;
                            break;
                        }
                    }

                    if (add) {
                        this.activities.add(new ResolvedActivity(newInfo));
                    }
                }
            }
        }
        return true;
    }

    private boolean readHistoryIfNeeded() {
        // Reads only once per needsRead cycle, only while needsWrite is set, and only when a file
        // name exists. SaveHistoryTask sets needsRead again after each save.
        if (!this.needsRead || !this.needsWrite || TextUtils.isEmpty(this.historyFileName)) {
            return false;
        }
        this.needsRead = false;
        // historyRead is set before the read, so a missing or broken file still counts as read and
        // later writes are allowed.
        this.historyRead = true;
        readHistory();
        return true;
    }

    /**
     * Drops entries from the front, which holds the oldest records. For example, 53 records with a
     * limit of 50 removes three at index 0.
     */
    private void trimHistory() {
        final int recordCount = this.historicalRecords.size();
        final int overflow = recordCount - this.maxHistorySize;
        if (overflow <= 0) {
            return;
        }
        // Marks the shortened list as unsaved. The write happens later through
        // writeHistoryIfNeeded.
        this.needsWrite = true;
        for (int i = 0; i < overflow; i++) {
            HistoricalRecord historicalRecord = this.historicalRecords.remove(0);
        }
    }

    private void readHistory() {
        FileInputStream fis = null;
        try {
            fis = this.appContext.openFileInput(this.historyFileName);
        } catch (FileNotFoundException fnfe) {
            // A missing file is normal on first use; the existing in-memory records stay as they
            // are.
            return;
        }

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, null);

            int type = XmlPullParser.START_DOCUMENT;
            // Skips the prolog and whitespace up to the first start tag, or the end of an empty
            // document.
            while (type != XmlPullParser.END_DOCUMENT && type != XmlPullParser.START_TAG) {
                type = parser.next();
            }

            String tagName = parser.getName();
            // The root must be historical-records, or the read stops here and the logged exception
            // leaves the records untouched.
            if (!"historical-records".equals(tagName)) {
                throw new XmlPullParserException("Share records file does not forResult with historical-records tag.");
            }

            List<HistoricalRecord> historicalRecords = this.historicalRecords;
            // Cleared only after the root tag checks out. From here on a parse error keeps the
            // records read so far and loses the rest.
            historicalRecords.clear();

            // Read the records.
            while (true) {
                type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                // End tags and whitespace between records are skipped, so every start tag seen
                // here must be a historical-record.
                if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                    continue;
                }
                tagName = parser.getName();
                if (!"historical-record".equals(tagName)) {
                    throw new XmlPullParserException("Share records file not well-formed.");
                }
                // The activity attribute is parsed back with ComponentName.unflattenFromString,
                // the inverse of the flattenToString used when saving. Records are appended in
                // file order, oldest first.
                String activity = parser.getAttributeValue(null, "activity");
                long time = Long.parseLong(parser.getAttributeValue(null, "time"));
                float weight = Float.parseFloat(parser.getAttributeValue(null, "weight"));
                HistoricalRecord addRecord = new HistoricalRecord(activity, time, weight);
                historicalRecords.add(addRecord);
            }

        } catch (XmlPullParserException xppe) {
            Log.e(TAG, "Error reading historical recrod file: " + this.historyFileName, xppe);
        } catch (IOException ioe) {
            Log.e(TAG, "Error reading historical recrod file: " + this.historyFileName, ioe);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe) {
                    /* ignore */
                }
            }
        }
    }

    /**
     * Each getter refreshes under activityLock first, so callers see a list rebuilt for the
     * current intent and history.
     */
    public int getActivityCount() {
        synchronized (this.activityLock) {
            refreshActivities();
            return this.activities.size();
        }
    }

    public ResolveInfo getActivity(int index) {
        synchronized (this.activityLock) {
            refreshActivities();
            // An index outside the list throws the usual ArrayList IndexOutOfBoundsException.
            return this.activities.get(index).resolveInfo;
        }
    }

    public void setIntent(Intent intent) {
        synchronized (this.activityLock) {
            // The check compares references, so passing the same Intent object again does not
            // rebuild even if its contents changed.
            if (this.intent == intent) {
                return;
            }
            this.intent = intent;
            this.needsRebuild = true;
            refreshActivities();
        }
    }

    /**
     * Takes effect only at the next rebuild, such as the next setIntent with a different intent.
     */
    public void setExcludedActivities(ArrayList<String> excludedActivities) {
        this.excludedActivities = excludedActivities;
    }

    public void setFavoriteFilterEnabled(boolean enabled) {
        // Turning the filter off rebuilds the list at once with every target.
        if (!enabled) {
            this.needsRebuild = true;
            this.favoriteFilterEnabled = false;
            refreshActivities();
        } else {
            // Turning it back on only sets the flag; the full list stays until something else
            // triggers a rebuild.
            this.favoriteFilterEnabled = true;
        }
    }

    public boolean isFavoriteFilterEnabled() {
        return favoriteFilterEnabled;
    }

    public int getHistoricalRecordCount() {
        synchronized (this.activityLock) {
            refreshActivities();
            return this.historicalRecords.size();
        }
    }

    /**
     * Returns a copy of the current intent, aimed at the chosen activity, or null when no intent
     * is set or the interceptor handles the share.
     */
    public Intent getTargetIntent(int index) {
        synchronized (this.activityLock) {
            if (this.intent == null) {
                return null;
            } else {
                final Intent targetIntent = new Intent(this.intent);
                // Indexes past the list stand for extra actions and carry only a "label" extra.
                // With 5 activities, index 5 is "copy link", index 6 is "share_long_img" when long
                // images are enabled (otherwise "more"), and any higher index is "more". None of
                // these add a history record.
                if (index >= this.activities.size()) {
                    if (index == this.activities.size()) {
                        targetIntent.putExtra("label", "copy link");
                    } else if (longImageEnabled && index == this.activities.size() + 1) {
                        targetIntent.putExtra("label", "share_long_img");
                    } else {
                        targetIntent.putExtra("label", "more");
                    }
                } else {
                    refreshActivities();
                    final ResolvedActivity chosenActivity = this.activities.get(index);
                    ComponentName chosenName = new ComponentName(chosenActivity.resolveInfo.activityInfo.packageName,
                            chosenActivity.resolveInfo.activityInfo.name);
                    targetIntent.setComponent(chosenName);
                    // The interceptor gets its own copy, so changes it makes never reach the
                    // returned intent. Returning true ends the share with null and nothing
                    // recorded.
                    if (interceptor != null) {
                        Intent realCopyIntent = new Intent(targetIntent);
                        if (interceptor.intercept(this, realCopyIntent)) {
                            return null;
                        }
                    }
                    // Recording the choice re-sorts the list, so the same index may name a
                    // different activity on the next call.
                    addHistoricalRecord(new HistoricalRecord(chosenName, System.currentTimeMillis(), 1.0f));
                }
                return targetIntent;
            }
        }
    }

    public void setLongImageEnabled(boolean enabled) {
        longImageEnabled = enabled;
    }

    public interface ShareInterceptor {
        boolean intercept(ShareTargetManager manager, Intent intent);
    }

    /**
     * One past share: which activity, when, and how much it counts. The class is immutable and is
     * saved as one XML element.
     */
    public static final class HistoricalRecord {
        public final ComponentName activity;
        public final long time;
        public final float weight;

        public HistoricalRecord(ComponentName activityName, long time, float weight) {
            this.activity = activityName;
            this.time = time;
            this.weight = weight;
        }

        /**
         * Takes the flattenToString form written by SaveHistoryTask.
         */
        public HistoricalRecord(String activityName, long time, float weight) {
            this(ComponentName.unflattenFromString(activityName), time, weight);
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null) {
                return false;
            }
            if (getClass() != object.getClass()) {
                return false;
            }
            HistoricalRecord other = (HistoricalRecord) object;
            if (this.activity == null) {
                if (other.activity != null) {
                    return false;
                }
            } else if (!this.activity.equals(other.activity)) {
                return false;
            }
            if (this.time != other.time) {
                return false;
            }
            // Compares the bit patterns of the weights so that equals agrees with hashCode, which
            // hashes the same bits.
            if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(other.weight)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((this.activity == null) ? 0 : this.activity.hashCode());
            result = prime * result + (int) (this.time ^ (this.time >>> 32));
            result = prime * result + Float.floatToIntBits(this.weight);
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            builder.append("; activity:").append(this.activity);
            builder.append("; time:").append(this.time);
            // BigDecimal prints the exact binary value of the float rather than its shortest
            // decimal form.
            builder.append("; weight:").append(new BigDecimal(this.weight));
            builder.append("]");
            return builder.toString();
        }
    }

    /**
     * Pairs a package-manager match with a mutable weight, which WeightedSortPolicy resets and
     * fills on each sort.
     */
    public final class ResolvedActivity implements Comparable {
        public final ResolveInfo resolveInfo;
        public float weight;

        public ResolvedActivity(ResolveInfo resolveInfo) {
            this.resolveInfo = resolveInfo;
        }

        /**
         * Sorts in descending order: the result is positive when another weighs more. For
         * non-negative floats the int bit patterns keep the float order, so 2.0 sorts before 1.0.
         */
        public int compareByWeight(ResolvedActivity another) {
            return Float.floatToIntBits(another.weight) - Float.floatToIntBits(this.weight);
        }

        @Override
        public int compareTo(Object another) {
            return compareByWeight((ResolvedActivity) another);
        }

        /**
         * Equality and hashCode depend only on weight, so two different activities with equal
         * weights compare as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            ResolvedActivity other = (ResolvedActivity) obj;

            if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(other.weight)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + Float.floatToIntBits(this.weight);
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            builder.append("resolveInfo:").append(this.resolveInfo.toString());
            builder.append("; weight:").append(new BigDecimal(this.weight));
            builder.append("]");
            return builder.toString();
        }
    }

    public interface SortPolicy {
        public void sort(Intent intent, List<ResolvedActivity> activities,
                         List<HistoricalRecord> historicalRecords);
    }

    /**
     * Scores each activity from the history, newest first, then sorts the highest score to the
     * front.
     */
    private final class WeightedSortPolicy implements SortPolicy {
        /**
         * Reused across calls and cleared at the start of each sort.
         */
        private final Map<ComponentName, ResolvedActivity> mPackageNameToActivityMap =
                new HashMap<ComponentName, ResolvedActivity>();

        @Override
        public void sort(Intent intent, List<ResolvedActivity> activities,
                         List<HistoricalRecord> historicalRecords) {
            Map<ComponentName, ResolvedActivity> packageNameToActivityMap =
                    this.mPackageNameToActivityMap;
            packageNameToActivityMap.clear();
            final int activityCount = activities.size();
            for (int i = 0; i < activityCount; i++) {
                ResolvedActivity activity = activities.get(i);
                // Weights start from zero, so scores from an earlier sort never carry over.
                activity.weight = 0.0f;
                ComponentName componentName = new ComponentName(activity.resolveInfo.activityInfo.packageName,
                        activity.resolveInfo.activityInfo.name);
                packageNameToActivityMap.put(componentName, activity);
            }
            // Each match adds its weight times a factor that starts at 1 and shrinks by 0.95 after
            // each match. Records for activities not in the list leave the factor unchanged. For
            // the history [X, Y, X], oldest first, X scores 1 + 0.9025 = 1.9025 and Y scores 0.95,
            // so X comes first.
            final int lastShareIndex = historicalRecords.size() - 1;
            float nextRecordWeight = 1;
            for (int i = lastShareIndex; i >= 0; i--) {
                HistoricalRecord historicalRecord = historicalRecords.get(i);
                ResolvedActivity activity = packageNameToActivityMap.get(historicalRecord.activity);
                if (activity != null) {
                    activity.weight += historicalRecord.weight * nextRecordWeight;
                    nextRecordWeight = nextRecordWeight * 0.95f;
                }
            }
            Collections.sort(activities);
        }
    }

    /**
     * Runs on the serial executor and writes the snapshot as XML, replacing the history file.
     */
    private final class SaveHistoryTask extends AsyncTask {
        @Override
        public Void doInBackground(Object... args) {
            // args[0] is the snapshot copy from writeHistory and args[1] is the file name.
            List<HistoricalRecord> historicalRecords = (List<HistoricalRecord>) args[0];
            String historyFileName = (String) args[1];

            FileOutputStream fos = null;
            try {
                // MODE_PRIVATE replaces the previous contents, so the file always holds a full
                // snapshot.
                fos = appContext.openFileOutput(historyFileName, Context.MODE_PRIVATE);
            } catch (FileNotFoundException fnfe) {
                Log.e(TAG, "Error writing historical recrod file: " + historyFileName, fnfe);
                return null;
            }

            XmlSerializer serializer = Xml.newSerializer();

            try {
                serializer.setOutput(fos, null);
                serializer.startDocument("UTF-8", true);
                serializer.startTag(null, "historical-records");

                final int recordCount = historicalRecords.size();
                for (int i = 0; i < recordCount; i++) {
                    // Takes from the front of the snapshot, so records are written oldest first,
                    // which is the order readHistory restores.
                    HistoricalRecord record = historicalRecords.remove(0);
                    serializer.startTag(null, "historical-record");
                    serializer.attribute(null, "activity", record.activity.flattenToString());
                    serializer.attribute(null, "time", String.valueOf(record.time));
                    serializer.attribute(null, "weight", String.valueOf(record.weight));
                    serializer.endTag(null, "historical-record");
                }

                serializer.endTag(null, "historical-records");
                serializer.endDocument();
            } catch (IllegalArgumentException iae) {
                Log.e(TAG, "Error writing historical recrod file: " + historyFileName, iae);
            } catch (IllegalStateException ise) {
                Log.e(TAG, "Error writing historical recrod file: " + historyFileName, ise);
            } catch (IOException ioe) {
                Log.e(TAG, "Error writing historical recrod file: " + historyFileName, ioe);
            } finally {
                // Runs whether or not the write succeeded, allowing a later refresh to read the
                // file again. The flag is set from the background thread.
                needsRead = true;

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        /* ignore */
                    }
                }
            }

            return null;
        }
    }
}
