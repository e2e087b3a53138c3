package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 套餐流量使用的情况
 */
public class PackageUsage {

    /**
     * 流量套餐剩余流量
     */
    @JSONField(name = "packageRemainingData")
    public int remainingData;

    /**
     * 流量套餐当前已经使用的流量
     */
    @JSONField(name = "packageUsageData")
    public int usageData;
}
