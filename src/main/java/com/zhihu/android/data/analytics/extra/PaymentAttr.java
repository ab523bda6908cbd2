/*
 * Describes a payment as an extra of type 4, either as a prebuilt PaymentInfo or as the separate
 * order fields. The one-argument constructor sets only the prebuilt form, and the full constructor
 * accepts both. Every field is final and set once.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.CouponInfo;
import com.zhihu.za.proto.CurrencyType;
import com.zhihu.za.proto.PayType;
import com.zhihu.za.proto.PaymentInfo;

import java.util.List;

/**
 * A payment: either a ready payment info or its parts.
 */
public class PaymentAttr implements ZaExtraInfo {
    private final PaymentInfo paymentInfo;
    private final String orderId;
    /**
     * The one-argument constructor stores 0 here, so an amount of 0 alone does not show whether
     * the separate fields were filled.
     */
    private final double amount;
    private final PaymentInfo.Type amountType;
    /**
     * The coupon list is kept by reference, not copied, and is null in the one-argument form.
     */
    private final List<CouponInfo> items;
    private final PayType.Type payType;
    private final CurrencyType.Type status;

    public PaymentAttr(PaymentInfo paymentInfo, String orderId, double amount, PaymentInfo.Type amountType, List<CouponInfo> items, PayType.Type payType, CurrencyType.Type status) {
        this.paymentInfo = paymentInfo;
        this.orderId = orderId;
        this.amount = amount;
        this.amountType = amountType;
        this.items = items;
        this.payType = payType;
        this.status = status;
    }

    /**
     * Ready info only: every other reference is null and the amount is 0.
     */
    public PaymentAttr(PaymentInfo paymentInfo) {
        this(paymentInfo, null, 0, null, null, null, null);
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getAmount() {
        return amount;
    }

    public PaymentInfo.Type getAmountType() {
        return amountType;
    }

    public List<CouponInfo> getItems() {
        return items;
    }

    public PayType.Type getPayType() {
        return payType;
    }

    public CurrencyType.Type getStatus() {
        return status;
    }

    @Override
    public int getExtraType() {
        return 4;
    }
}
