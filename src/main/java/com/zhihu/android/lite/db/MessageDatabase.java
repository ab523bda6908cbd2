/*
 * Keeps one draft per chat participant in a SQLite table and exposes static load, save and delete
 * calls built on RxJava. Every call goes through one lazily made helper, so all of them share one
 * open database. Reads use a Maybe on the IO scheduler and deliver on the main thread. Writes are
 * fire-and-forget Completables whose errors are dropped.
 */
package com.zhihu.android.lite.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zhihu.android.lite.api.model.Draft;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The chat drafts on the device, one per participant. Reads and writes run off the main thread;
 * a read hands its result (null when there is none) back on the main thread.
 */
public class MessageDatabase extends SQLiteOpenHelper {

    private static MessageDatabase instance;

    private MessageDatabase(Context context) {
        // Keeps the application context, so the static instance never holds the Activity or other
        // context passed in.
        super(context.getApplicationContext(), "messages.db", null, 1);
    }

    /**
     * synchronized, so two threads that reach the first call at once still share one instance.
     */
    private static synchronized MessageDatabase get(Context context) {
        if (instance == null) {
            instance = new MessageDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // participant_id is the primary key, so a participant has at most one row; text may not be
        // null.
        db.execSQL("CREATE TABLE drafts (participant_id TEXT PRIMARY KEY, text TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void loadDraft(Context context, String participantId, Consumer<Draft> callback) {
        MessageDatabase db = get(context);
        // fromCallable treats read's null as an empty Maybe, and the completion handler turns "no
        // row" into callback(null); a failed read never calls the callback.
        Maybe.fromCallable(() -> db.read(participantId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, e -> { }, () -> callback.accept(null));
    }

    /** The draft of the participant's conversation, for the inbox row. */
    public static void loadParticipant(Context context, String participantId, Consumer<Draft> callback) {
        loadDraft(context, participantId, callback);
    }

    public static void saveDraft(Context context, Draft draft) {
        MessageDatabase db = get(context);
        Completable.fromAction(() -> {
            ContentValues values = new ContentValues();
            values.put("participant_id", draft.participantId);
            values.put("text", draft.text);
            // CONFLICT_REPLACE overwrites the participant's earlier draft; a null text breaks the
            // NOT NULL rule, and that failure is dropped.
            db.getWritableDatabase().insertWithOnConflict("drafts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }).subscribeOn(Schedulers.io()).subscribe(() -> { }, e -> { });
    }

    public static void deleteDraft(Context context, String participantId) {
        MessageDatabase db = get(context);
        Completable.fromAction(() -> db.getWritableDatabase().delete("drafts", "participant_id = ?", new String[]{participantId}))
                .subscribeOn(Schedulers.io()).subscribe(() -> { }, e -> { });
    }

    private Draft read(String participantId) {
        try (Cursor cursor = getReadableDatabase().query("drafts", new String[]{"text"}, "participant_id = ?",
                new String[]{participantId}, null, null, null)) {
            // Only the first row is read; the primary key allows no second one.
            return cursor.moveToFirst() ? new Draft(participantId, cursor.getString(0)) : null;
        }
    }
}
