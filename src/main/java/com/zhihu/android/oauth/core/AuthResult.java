/*
 * Mutable holder for the outcome of a third-party login. It carries a success flag and error code,
 * the platform, the tokens and expiry, and the user's social id, avatar, nickname, thumbnail bytes
 * and state string. Callers fill it through setters and read it back; AuthListener.onSuccess
 * receives it. Nothing is validated or defaulted, so unset fields stay null, false or 0.
 */
package com.zhihu.android.oauth.core;

public class AuthResult {
    private boolean success;
    private Platform2 platform;
    private String accessToken;
    private String refreshToken;
    /**
     * Expiry is kept as text exactly as given; no parsing or unit conversion happens here.
     */
    private String expiresIn;
    private String socialId;
    private String avatarUrl;
    private String state;
    private int errorCode;
    private String nickname;
    /**
     * Stored by reference, since the setter assigns the caller's array without copying it.
     */
    private byte[] thumbnail;

    public String getNickname() {
        return this.nickname;
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    public void setPlatform(Platform2 platform) {
        this.platform = platform;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setAccessToken(String token) {
        this.accessToken = token;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

}
