/*
 * Sets the id, amount, type, payment method and currency in one call.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.CouponInfo;
import com.zhihu.za.proto.CurrencyType;
import com.zhihu.za.proto.PayType;
import com.zhihu.za.proto.PaymentInfo;

import java.util.List;

/**
 * Builds the info of a payment.
 */
public class PaymentInfoBuilder {
    public PaymentInfo build(String id, double money, PaymentInfo.Type type, List<CouponInfo> coupons, PayType.Type payType, CurrencyType.Type currencyType) {
        PaymentInfo.Builder builder = new PaymentInfo.Builder().id(id).money(money).type(type).pay_type(payType).currency_type(currencyType);
        // A null coupon list leaves the field unset, while an empty list is passed on.
        if (coupons != null) {
            builder.coupon(coupons);
        }
        return builder.build();
    }
}
