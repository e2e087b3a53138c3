/*
 * Carries a user's traffic package settings as public fields that fastjson maps to and from JSON
 * by the annotated names, so the JSON keys, not the Java names, fix the data format; for example
 * lastMonthTrafficNotCleared is read and written under the key lastMonthSTrafficWasNotCleared.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 套餐信息
 */
public class PackageInfo {

    /**
     * Int codes kept next to packageType; nothing in this class limits packageType to them.
     */
    public static final int PACKAGE_TYPE_ONE = 1;

    public static final int PACKAGE_TYPE_TWO = 2;

    /**
     * 用户套餐开始日期
     */
    @JSONField(name = "packageStartDate")
    public int packageStartDate;
    /**
     * 用户的套餐流量
     */
    @JSONField(name = "packageFlow")
    public int packageFlow;

    /**
     * 上月套餐流量是否没有清零
     */
    @JSONField(name = "lastMonthSTrafficWasNotCleared")
    public boolean lastMonthTrafficNotCleared;

    /**
     * 用户的夜间流量设置1
     */
    @JSONField(name = "trafficAtNight1")
    public int nightTraffic1;

    /**
     * 用户的夜间流量设置2
     */
    @JSONField(name = "trafficAtNight2")
    public int nightTraffic2;

    /**
     * 用户的夜间流量设置3
     */
    @JSONField(name = "trafficAtNight3")
    public int nightTraffic3;

    /**
     * 流量套餐的类型
     */
    @JSONField(name = "packageType")
    public int packageType;

}
