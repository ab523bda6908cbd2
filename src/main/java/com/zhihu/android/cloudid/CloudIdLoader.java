/*
 * Looks for an existing cloud ID off the main thread and reports it on the main thread through
 * CloudIdLoadListener. The result travels in a Message used only as a tagged holder: what 1 means
 * found in this app's own store, what 2 means taken from another app, and null means none.
 */
package com.zhihu.android.cloudid;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

class CloudIdLoader extends AsyncTask<Void, Void, Message> {
    private final Context context;
    private final CloudIdLoadListener listener;

    public CloudIdLoader(Context context, CloudIdLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected Message lookupCloudId(Void... params) {
        // The app's own store wins, and no provider is queried in that case.
        String localStored = CloudIdStore.getCloudId(this.context);
        if (!TextUtils.isEmpty(localStored)) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = localStored;
            return msg;
        }

        String currentPackage = context.getPackageName();
        // This package never borrows an ID from other apps.
        if ("com.zhihu.android.alpha".equals(currentPackage)) {
            return null;
        }

        // Whitelist order decides whose ID is taken, and the app's own package is skipped.
        for (String pkg : PackageWhitelist.getPackages()) {
            if (!currentPackage.equals(pkg)) {
                try {
                    String uri = "content://" + pkg + ".cloud.id";
                    Uri uriComponent = Uri.parse(uri);
                    // Calls the other app's CloudIdProvider with method_cloud_id. The value
                    // arrives codec-encoded, and decode returns null when its check characters do
                    // not match, so such values are passed over. A missing provider surfaces as an
                    // exception, which the catches below ignore, moving on to the next package.
                    String providerStored = CloudProviderClient.queryString(context, uriComponent, "method_cloud_id", "key_cloud_id");
                    String decodedStored = CloudIdCodec.decode(providerStored);
                    if (!TextUtils.isEmpty(decodedStored)) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = decodedStored;
                        return msg;
                    }
                } catch (IllegalArgumentException e) {
                    // Ignore
                } catch (Exception e) {
                    // Ignore
                }
            }
        }

        return null;
    }

    protected void deliverResult(Message result) {
        if (listener == null) {
            return;
        }

        // null covers both the excluded package and no ID found anywhere.
        if (result == null) {
            listener.onNoCloudId();
            return;
        }

        switch(result.what) {
            case 1:
                listener.onLocalCloudId((String)result.obj);
                break;
            case 2:
                listener.onProviderCloudId((String)result.obj);
                break;
            // Unknown codes fire no callback at all.
            default:
                break;
        }
    }

    @Override
    protected Message doInBackground(Void... params) {
        return lookupCloudId(params);
    }

    @Override
    protected void onPostExecute(Message result) {
        deliverResult(result);
    }
}
