/*
 * Exposes this app's cloud ID to other apps through ContentProvider.call; query, insert, update
 * and delete do nothing. CloudIdLoader in another whitelisted app calls method_cloud_id and reads
 * the value back under the key it passed.
 */
package com.zhihu.android.cloudid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class CloudIdProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[]
            selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String key, Bundle args) {
        switch (method) {
            case "method_cloud_id":
                Bundle bundle = new Bundle();
                // Codec-encoded so the reader can verify it. With no stored ID, encode returns
                // null and the bundle holds null under the key.
                bundle.putString(key, CloudIdCodec.encode(CloudIdStore.getCloudId(getContext())));
                return bundle;
        }
        return null;
    }
}
