/*
 * Obtains and keeps a device cloud ID for the process. requestCloudId asks CloudIdLoader for an ID
 * from local storage or from another whitelisted app's provider. A local ID is adopted and the
 * device is re-registered with a PUT; a missing or provider-supplied ID leads fetchUdid to POST
 * device parameters to the registry and read a udid from the JSON reply. Every request is signed
 * by addSignedHeaders with appId and appSecret from init, which must run first, plus the current
 * udid or fallbackUdid. Network work runs on CallbackTask background threads, and results and
 * retries come back on the main thread.
 */
package com.zhihu.android.cloudid;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nativelib.encrypt.EncryptLibrary;
import com.nativelib.loader.NativeLibraryLoader;
import com.zhihu.android.api.net.OkHttpFamily;
import com.zhihu.android.cloudid.model.DeviceParams;
import com.zhihu.android.cloudid.util.CloudIdResultListener;
import com.zhihu.android.cloudid.util.ErrorListener;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CloudIDHelper {

    /**
     * Created lazily by getInstance, so all state below is shared by every caller in the process.
     */
    private static CloudIDHelper instance = null;

    private DeviceProfile deviceProfile;
    private String appId;
    private String appSecret;
    private boolean useSecureKey;
    private Context appContext;
    /**
     * udid is the ID confirmed by storage or the registry; fallbackUdid is one borrowed from
     * another app's provider and is used only until a udid is saved.
     */
    private String udid;
    private String fallbackUdid;
    /**
     * True while a fetchUdid request is in flight; it is set under the method's lock and cleared
     * on the main thread when the result arrives.
     */
    private boolean fetching = false;
    /**
     * Posts fetchUdid retries to the main thread while another fetch is running.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copied into DeviceProfile before every request; while both keep their default 0, no location
     * is sent.
     */
    private double latitude;
    private double longitude;

    private CloudIDHelper() {}
    public static CloudIDHelper getInstance() {
        if (instance == null) {
            synchronized(CloudIDHelper.class) {
                if (instance == null) {
                    instance = new CloudIDHelper();
                }
            }
        }
        return instance;
    }

    private static String stripNonPrintable(String s) {
        // Keeps only characters 0x20 to 0x7e, so "Mozilla/5.0 (Linux; é)" becomes "Mozilla/5.0
        // (Linux; )" and the header holds printable ASCII only.
        return s.replaceAll("[^\\x20-\\x7e]", "");
    }

    private void registerDevice(final Context context, final ErrorListener errorListener) {
        new CallbackTask(new TaskCallback() {
            @Override
            public String run() {
                try {
                    initDeviceProfile(context);

                    DeviceParams deviceParams = buildRequestParams(context);
                    // Up to three attempts: an unsuccessful status tries again and the first
                    // success ends the loop. An IOException leaves the loop for the catch below,
                    // so it ends all attempts instead of counting as one.
                    for (int failedTimes = 0; failedTimes < 3; failedTimes++) {
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        deviceParams.writeTo(formBuilder);
                        FormBody body = formBuilder.build();

                        // The later put(body) sets the method, so this is a PUT carrying the same
                        // signed form fields that fetchUdid posts.
                        Request.Builder requestBuilder = (new Request.Builder()).get().put(body).
                                url(deviceRegistryUrl());
                        addSignedHeaders(requestBuilder, deviceParams.getSignParams(body));
                        Response response = getHttpClient().newCall(requestBuilder.build()).execute();
                        // The body is never read; the status code stays readable after close, so
                        // closing first does not change the check below.
                        response.close();
                        if (response.isSuccessful()) {
                            return null;
                        }
                    }
                    // The outcome is never passed back: every path returns null and onResult is
                    // empty, so callers learn only of IOExceptions, through errorListener.
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(e);
                    }
                }
                return null;
            }

            @Override
            public void onResult(String result) {
            }
        }).execute();
    }

    private void saveUdid(Context context, String udid) {
        // Once a real udid is known the borrowed fallback is dropped, and signed headers switch to
        // the udid.
        this.fallbackUdid = null;
        this.udid = udid;
        if (context != null) {
            // Persists to preferences and, when storage is mounted, to the external file; with a
            // null context the ID lives only in memory for this process.
            CloudIdStore.saveCloudId(context, udid);
        }
    }

    private OkHttpClient getHttpClient() {
        return OkHttpFamily.CLIENT;
    }

    private void initDeviceProfile(Context context) {
        // Built on the first request and reused afterwards, so its fixed values reflect the moment
        // of construction.
        if (deviceProfile == null) {
            deviceProfile = new DeviceProfile(context, useSecureKey);
        }
    }

    private DeviceParams buildRequestParams(Context context) {
        deviceProfile.setLocation(latitude, longitude);
        return deviceProfile.buildDeviceParams(context);
    }

    private synchronized void fetchUdid(final Context context, final CloudIdResultListener listener, final ErrorListener errorListener) {
        // Checked on every call, delayed retries included, so a caller waiting behind another
        // fetch picks up that fetch's saved ID.
        final String cloudId = getCachedCloudId(context);
        if (!TextUtils.isEmpty(cloudId)) {
            if (listener != null) {
                listener.onSuccess(cloudId);
            }
            return;
        } else if (fetching) {
            // Another fetch is running, so this call tries again after one second on the main
            // thread instead of sending a second request. If that fetch fails, the retry finds
            // fetching false and starts its own.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchUdid(context, listener, errorListener);
                }
            }, 1000L);
            return;
        }
        fetching = true;
        new CallbackTask(new TaskCallback() {
            @Override
            public String run() {
                try {
                    initDeviceProfile(context);

                    DeviceParams deviceParams = buildRequestParams(context);
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    deviceParams.writeTo(formBuilder);
                    FormBody body = formBuilder.build();

                    Request.Builder requestBuilder = (new Request.Builder()).get().post(body).
                            url(deviceRegistryUrl());
                    addSignedHeaders(requestBuilder, deviceParams.getSignParams(body));
                    Response response = getHttpClient().newCall(requestBuilder.build()).execute();

                    String responseBody = response.body().string();
                    response.close();

                    // The contains check only screens the text: a body such as {"error":"no udid"}
                    // passes it, getString then throws JSONException, and the catch reports it
                    // before null is returned.
                    if (response.isSuccessful()
                            && responseBody != null
                            && !TextUtils.isEmpty(responseBody)
                            && responseBody.contains("udid")) {
                        JSONObject obj = new JSONObject(responseBody);
                        String udid = obj.getString("udid");
                        if (!TextUtils.isEmpty(udid)) {
                            return udid;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(e);
                    }
                }
                return null;
            }

            @Override
            public void onResult(String result) {
                // Runs on the main thread: a non-empty ID is saved before listeners hear of it,
                // and null or empty gives onFailure. In both cases fetching is cleared last.
                if (!TextUtils.isEmpty(result)) {
                    saveUdid(context, result);
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                } else if (listener != null) {
                    listener.onFailure();
                }
                fetching = false;
            }
        }).execute();
    }

    private void addSignedHeaders(Request.Builder builder, String params) {
        // Seconds since the epoch, e.g. 1700000000123 ms becomes 1700000000. The same string goes
        // into the header and into the signature.
        long ts = System.currentTimeMillis() / 1000L;
        // The signature covers version 2, both IDs, the form's sign parameters, appId, the
        // timestamp and appSecret. The x-sign-version header must match the first encrypt
        // argument.
        builder.header("x-app-id", appId)
                .header("x-req-ts", ts + "")
                .header("x-sign-version", "2")
                .header("x-req-signature", encrypt(String.valueOf(2), udid, fallbackUdid, params, appId, String.valueOf(ts), appSecret));
        // x-udid prefers the confirmed udid and then the fallback; when both are empty the header
        // is left out.
        if (!TextUtils.isEmpty(udid)) {
            builder.header("x-udid", udid);
        } else if (!TextUtils.isEmpty(fallbackUdid)) {
            builder.header("x-udid", fallbackUdid);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.header("http.keepAlive", "false");
        }

        // Looked up with appContext from init; an empty or failed lookup leaves the HTTP client's
        // own User-Agent in place.
        String userAgent = UserAgentProvider.getUserAgent(appContext);
        if (!TextUtils.isEmpty(userAgent)) {
            userAgent = stripNonPrintable(userAgent);
            builder.removeHeader("User-Agent").header("User-Agent", userAgent);
        }
    }

    public String getCachedCloudId(Context context) {
        // Memory first, then CloudIdStore, which tries preferences and then the external file.
        if (!TextUtils.isEmpty(udid)) {
            return udid;
        }
        return CloudIdStore.getCloudId(context);
    }

    // 获取Android Cloud ID
    public void getCloudId(Context context, CloudIdResultListener listener, ErrorListener errorListener) {
        // A null context returns without calling either listener.
        if (context != null) {
            String cloudId = getCachedCloudId(context);
            if (!TextUtils.isEmpty(cloudId)) {
                if (listener != null) {
                    listener.onSuccess(cloudId);
                }
            } else {
                // No stored ID: this takes the full loader path, which may reach the network.
                requestCloudId(context, listener, errorListener);
            }
        }
    }

    // 初始化
    public void init(Context context, final String appId, final String appSecret, boolean useSecureKey) {
        // Both checks throw NullPointerException, also for empty strings, before any field is set.
        if (context == null) {
            throw new NullPointerException("Context should not null");
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            throw new NullPointerException("AppId or AppSecret should not null");
        }

        // Loaded before the credentials are stored, so if loading throws, the helper stays
        // unconfigured.
        NativeLibraryLoader.load(context, "encrypt");

        this.appId = appId;
        this.appSecret = appSecret;
        this.useSecureKey = useSecureKey;
        // The application context is kept for the user agent lookup, so no Activity is held.
        this.appContext = context.getApplicationContext();
    }

    // 获取CloudId
    public void requestCloudId(Context context, final CloudIdResultListener listener, final ErrorListener errorListener) {
        if (context == null) {
            return;
        }
        // The loader answers on the main thread through exactly one of the callbacks below, or
        // none if its result code is unknown.
        new CloudIdLoader(context, new CloudIdLoadListener() {
            @Override
            public void onNoCloudId() {
                fetchUdid(context, listener, errorListener);
            }

            @Override
            public void onLocalCloudId(String cloudId) {
                // Saving before registerDevice means the registration is signed with this udid and
                // sends it as x-udid.
                saveUdid(context, cloudId);

                if (listener != null) {
                    listener.onSuccess(cloudId);
                }

                // Success has already been reported; the result of the registration never reaches
                // the listener.
                registerDevice(context, errorListener);
            }

            @Override
            public void onProviderCloudId(String cloudId) {
                // A provider ID only becomes fallbackUdid and is sent as x-udid. fetchUdid still
                // asks the registry for this device's own udid, which replaces the fallback once
                // saved.
                fallbackUdid = cloudId;
                fetchUdid(context, listener, errorListener);
            }
        }).execute();
    }

    // The registry's address is a setting, the system property cloudid.registry_url: runs and
    // tests point it at this machine.
    private static String deviceRegistryUrl() {
        return System.getProperty("cloudid.registry_url", "https://device-registry.example/v1/device");
    }

    // Signed by the native encrypt library (its stand-in: stubs/com/nativelib/encrypt).
    public String encrypt(String ver, String udid, String backup_udid, String params, String appId, String timestamp, String apiKey) {
        return EncryptLibrary.encrypt(ver, udid, backup_udid, params, appId, timestamp, apiKey);
    }

    public native String encryptWithoutSecurekey(String params);
}
