/*
 * Declares the account endpoints as a Retrofit interface: sign-in and registration, the unlock
 * check, and changes to phone, email, password and bound social accounts. Every method returns
 * Observable<Response<T>>, so an HTTP error arrives as a Response with isSuccessful false rather
 * than as onError, and callers must check it. Changing account data takes two steps. First an
 * unlock call by password or by a sent code yields a CurrentUser with the ticket. That ticket then
 * goes in the x-unlock-ticket header of the later call.
 */
package com.zhihu.android.api.service;

import com.zhihu.android.api.model.AccountInfo;
import com.zhihu.android.api.model.CurrentUser;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SignInResponse;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.model.SocialBindResult;
import com.zhihu.android.api.model.Token;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it.
 */
public interface AccountService {

    /** A guest token for the device of this cloud id. */
    @FormUrlEncoded
    @POST("guests/token")
    Observable<Response<SignInResponse>> loginAsGuest(@Header("x-udid") String cloudId, @FieldMap Map<String, String> params);

    /**
     * A null authorization makes Retrofit leave the header out. Each FieldMap entry becomes a form
     * field, and Retrofit throws on a null key or value, so the map must leave out any unset
     * field.
     */
    @FormUrlEncoded
    @POST("sign_in")
    Observable<Response<Token>> signIn(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * Follows the same form and header rules as signIn and answers a Token when it succeeds.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<Response<Token>> register(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * Follows the same rules; the map carries the fields of the social grant.
     */
    @FormUrlEncoded
    @POST("sign_in/social")
    Observable<Response<Token>> socialLogin(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /** The person of a token that is not saved yet ("Bearer " + token). */
    @GET("people/self")
    Observable<Response<People>> getProfile(@Header("Authorization") String authorization);

    /** The current user's unlock ticket, or the challenges that get one. */
    @GET("people/self/unlock")
    Observable<Response<CurrentUser>> getCurrentUser();

    /** Binds a social account to the signed-in account, behind the unlock ticket. */
    @FormUrlEncoded
    @POST("social/{platform}")
    Observable<Response<SocialBindResult>> bindSocial(@Header("x-unlock-ticket") String ticket, @Path("platform") String platform, @FieldMap Map<String, String> params);

    /** Unbinds it; refused (100001) when it is the only way the account signs in. */
    @DELETE("social/{platform}")
    Observable<Response<SimpleResult>> unbindSocial(@Header("x-unlock-ticket") String ticket, @Path("platform") String platform);

    /** Unbinds it even then, which closes the account. */
    @DELETE("social/{platform}/force")
    Observable<Response<SimpleResult>> forceUnbindSocial(@Header("x-unlock-ticket") String ticket, @Path("platform") String platform);

    /** The account's phone, email and whether it has a password. */
    @GET("people/self/account")
    Observable<Response<AccountInfo>> getAccountInfo();

    /** The unlock check by password: the current user with an unlock ticket. */
    @FormUrlEncoded
    @POST("people/self/unlock/password")
    Observable<Response<CurrentUser>> unlockWithPassword(@Field("password") String password);

    /** Sends the unlock code to the account's phone (by SMS or by a call) or email. */
    @POST("people/self/unlock/sms")
    Observable<Response<SimpleResult>> requestSmsUnlockCaptcha();

    /**
     * The call variant of the SMS request. It is a POST with no fields, which is why it has no
     * FormUrlEncoded: Retrofit rejects a form method without at least one Field.
     */
    @POST("people/self/unlock/voice")
    Observable<Response<SimpleResult>> requestVoiceUnlockCaptcha();

    /**
     * The email variant; like the other two, it takes no ticket header and answers a SimpleResult.
     */
    @POST("people/self/unlock/email")
    Observable<Response<SimpleResult>> requestEmailUnlockCaptcha();

    /** The unlock check by a code that was sent: the current user with an unlock ticket. */
    @FormUrlEncoded
    @POST("people/self/unlock/digits")
    Observable<Response<CurrentUser>> verifyUnlockCaptcha(@Field("digits") String digits);

    /** Sends a code to a new email, behind the unlock ticket. */
    @FormUrlEncoded
    @POST("people/self/email/code")
    Observable<Response<SimpleResult>> requestEmailCaptcha(@Header("x-unlock-ticket") String ticket, @Field("email") String email);

    /** Sends a code to a new phone, behind the unlock ticket. */
    @FormUrlEncoded
    @POST("people/self/phone/code")
    Observable<Response<SimpleResult>> requestPhoneCaptcha(@Header("x-unlock-ticket") String ticket, @Field("phone_no") String phone);

    /** Makes the phone of that code the account's phone, behind the unlock ticket. */
    @FormUrlEncoded
    @PUT("people/self/phone")
    Observable<Response<SimpleResult>> verifyPhone(@Header("x-unlock-ticket") String ticket, @Field("phone_no") String phone, @Field("digits") String digits);

    /**
     * Binds the email that received the code, like verifyPhone but as a POST; digits is the code
     * sent by requestEmailCaptcha.
     */
    @FormUrlEncoded
    @POST("people/self/email")
    Observable<Response<SimpleResult>> bindEmail(@Header("x-unlock-ticket") String ticket, @Field("email") String email, @Field("digits") String digits);

    /** Sets or changes the password, behind the unlock ticket. */
    @FormUrlEncoded
    @PUT("people/self/password")
    Observable<Response<SimpleResult>> updatePassword(@Header("x-unlock-ticket") String ticket, @Field("password") String password);

    /** Sends the activation mail to the account's unconfirmed email. */
    @POST("people/self/email/activation")
    Observable<Response<SimpleResult>> sendActiveEmail();
}
