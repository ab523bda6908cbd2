/*
 * Builds the ExtraInfo attached to a log entry, gathering optional records: module list, device,
 * search, account, status, link, button, payment, notification, share, monitor, read, play, QR
 * code, reward and image data, plus the attached info and the app list and location strings. Each
 * argument is copied to the builder as given, except the module list, which is set only when it is
 * not empty. Returns null if the builder cannot be created.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.AccountInfo;
import com.zhihu.za.proto.AppListInfo;
import com.zhihu.za.proto.AttachedInfo;
import com.zhihu.za.proto.ButtonInfo;
import com.zhihu.za.proto.DeviceInfo;
import com.zhihu.za.proto.ExtraInfo;
import com.zhihu.za.proto.ImageInfo;
import com.zhihu.za.proto.ModuleInfo;
import com.zhihu.za.proto.MonitorInfo;
import com.zhihu.za.proto.NotificationInfo;
import com.zhihu.za.proto.PaymentInfo;
import com.zhihu.za.proto.PlayInfo;
import com.zhihu.za.proto.QRCodeInfo;
import com.zhihu.za.proto.ReadInfo;
import com.zhihu.za.proto.RewardInfo;
import com.zhihu.za.proto.SearchInfo;
import com.zhihu.za.proto.ShareInfo;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.UrlInfo;

import java.util.List;

public class ExtraInfoFactory extends BuilderFactory<ExtraInfo.Builder> {

    public ExtraInfo buildExtraInfo(List<ModuleInfo> module_list, DeviceInfo deviceInfo,
                                    SearchInfo searchInfo, AccountInfo accountInfo,
                                    StatusInfo statusInfo, UrlInfo linkInfo,
                                    ButtonInfo buttonHijackInfoEntity, PaymentInfo paymentInfo,
                                    NotificationInfo notificationInfo, ShareInfo shareInfo,
                                    MonitorInfo monitorInfo, ReadInfo readInfo, PlayInfo playInfo,
                                    String attachedInfoBytes, QRCodeInfo qrcodeInfo,
                                    AppListInfo appListInfo, RewardInfo rewardInfo,
                                    ImageInfo imageInfo, AttachedInfo attachedInfo,
                                    String appListString, String locationString){
        ExtraInfo extra = null;
        try{
            ExtraInfo.Builder builder = createBuilder();

            // A null or empty list leaves module unset, so both cases look the same in the built
            // record.
            if (module_list != null && module_list.size() > 0){
                builder.module(module_list);
            }

            // The ButtonInfo argument is stored under button and the UrlInfo argument under link.
            builder.device(deviceInfo)
                    .search(searchInfo)
                    .account(accountInfo)
                    .status(statusInfo)
                    .link(linkInfo)
                    .button(buttonHijackInfoEntity)
                    .payment(paymentInfo)
                    .notification(notificationInfo)
                    .share(shareInfo)
                    .monitor(monitorInfo)
                    .read(readInfo)
                    .play(playInfo)
                    .attached_info_bytes(attachedInfoBytes)
                    .qrcode(qrcodeInfo)
                    .reward(rewardInfo)
                    .image(imageInfo)
                    .attached_info(attachedInfo)
                    .applist_string(appListString)
                    .location_string(locationString);

            extra = builder.build();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return extra;
    }

    @Override
    public Class<ExtraInfo.Builder> getBuilderClass() {
        return ExtraInfo.Builder.class;
    }
}
