/*
 * Carries the WeChat pay parameters from the backend. The @JSONField name maps the JSON key
 * "package" to packageValue, because package is a Java keyword and cannot name a field. toString
 * prints every field, sign included.
 */
package com.evnerel.deliveryman.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 微信支付参数
 */
public class PayParamEntity extends BaseEntity {
    public String appId;
    public String partnerId;
    public String prepayId;
    @JSONField(name = "package")
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public String toString() {
        return "PayParamEntity{" +
                "appId='" + appId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
