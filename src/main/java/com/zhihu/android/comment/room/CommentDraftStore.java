/*
 * Stores drafts as JSON strings in one private SharedPreferences file, one entry per resource type
 * and id. loadDraft reads on an IO thread and delivers on the main thread, so the callback runs
 * later, never during the call. saveDraft edits the entry and applies the edit, removing it
 * instead when the text is empty, so a later load yields null.
 */
package com.zhihu.android.comment.room;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zhihu.android.comment.room.entity.CommentDraft;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps one comment draft per resource on the device. A draft with empty text clears the stored
 * one.
 */
public class CommentDraftStore {
    private static final String FILE = "comment_drafts";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public interface Callback {
        void onDraft(CommentDraft draft);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Type and id joined by an underscore: type "answer" with id 42 gives the key "answer_42".
     */
    private static String key(String resourceType, long resourceId) {
        return resourceType + "_" + resourceId;
    }

    /** Reads the draft off the main thread and hands it (or null) to the callback on the main thread. */
    public static void loadDraft(Context context, String resourceType, long resourceId, Callback callback) {
        // The preferences object is fetched on the caller's thread; only the getString read runs
        // on the IO thread.
        SharedPreferences prefs = prefs(context);
        // A missing entry reads as the empty string and is handed on as null; stored JSON that
        // fails to parse goes to the error handler, which prints it, and the callback is not
        // called.
        Observable.fromCallable(() -> prefs.getString(key(resourceType, resourceId), ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> callback.onDraft(json.isEmpty() ? null : MAPPER.readValue(json, CommentDraft.class)),
                        Throwable::printStackTrace);
    }

    public static void saveDraft(Context context, CommentDraft draft) {
        SharedPreferences.Editor editor = prefs(context).edit();
        String key = key(draft.resourceType, draft.resourceId);
        try {
            // TextUtils.isEmpty is true for null as well as "", so either removes the entry
            // instead of storing a blank draft.
            if (TextUtils.isEmpty(draft.content)) {
                editor.remove(key);
            } else {
                editor.putString(key, MAPPER.writeValueAsString(draft));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // apply returns at once and writes in the background; the in-memory preferences already
        // hold the change, so a loadDraft right after sees it.
        editor.apply();
    }
}
