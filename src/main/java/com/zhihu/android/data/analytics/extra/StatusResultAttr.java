/*
 * Describes the outcome of an operation as extra type 9, either as a ready StatusInfo or as its
 * pieces: a result type, a status type and a list of status strings. All fields are set once. The
 * shorter constructors pass null for whatever they leave out, so a reader should check each getter
 * before using it.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;

import java.util.List;

/**
 * The result of an operation: either a ready status info or its parts.
 */
public class StatusResultAttr implements ZaExtraInfo {
    private final StatusInfo statusInfo;
    private final StatusResult.Type infoType;
    private final StatusInfo.StatusType statusType;
    /**
     * The list is kept as passed and not copied, so later changes the caller makes to it show
     * through getStatuses.
     */
    private final List<String> statuses;

    public StatusResultAttr(StatusInfo statusInfo, StatusResult.Type infoType, StatusInfo.StatusType statusType, List<String> statuses) {
        this.statusInfo = statusInfo;
        this.infoType = infoType;
        this.statusType = statusType;
        this.statuses = statuses;
    }

    /**
     * The type-only form leaves the status info, the status type and the statuses all null.
     */
    public StatusResultAttr(StatusResult.Type infoType) {
        this(null, infoType, null, null);
    }

    /**
     * This form takes the pieces without a ready info, so getStatusInfo returns null.
     */
    public StatusResultAttr(StatusResult.Type infoType, StatusInfo.StatusType statusType, List<String> statuses) {
        this(null, infoType, statusType, statuses);
    }

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    public StatusResult.Type getInfoType() {
        return infoType;
    }

    public StatusInfo.StatusType getStatusType() {
        return statusType;
    }

    public List<String> getStatuses() {
        return statuses;
    }

    @Override
    public int getExtraType() {
        return 9;
    }
}
