package com.zhihu.android.oauth.core;

public class AuthResult {
    private boolean success;
    private Platform2 platform;
    private String accessToken;
    private String openId;
    private String unionId;
    private String userName;
    private String avatarUrl;
    private String state;
    private int errorCode;
    private String nickname;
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

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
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

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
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
