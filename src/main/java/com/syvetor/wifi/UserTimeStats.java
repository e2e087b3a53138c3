package com.syvetor.wifi;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 记录用户上网时长的数据
 */
public class UserTimeStats {

    /**
     * WiFi用户上网时长
     */
    @JSONField(name = "wiFiUserTime")
    public long wifiUserTime;

    /**
     * 全网用户上网时长
     */
    @JSONField(name = "allNetUserTime")
    public long allNetUserTime;


    /**
     * 上一次记录的wifi时长
     */
    @JSONField(name = "lastWifiUserTime")
    public long lastWifiUserTime;


    /**
     * 上一次记录的全网时长
     */
    @JSONField(name = "lastAllNetUserTime")
    public long lastAllNetUserTime;

}
