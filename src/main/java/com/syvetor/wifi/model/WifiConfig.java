/*
 * Holds the SSID, BSSID, password and timeout for one WiFi connection attempt, serialized by
 * fastjson under the annotated keys; the timeout starts at 30000 ms, that is 30 seconds, unless
 * set.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

/**
 * Wifi的配置信息
 */
public class WifiConfig {

    /**
     * 超时时间
     * 单位：毫秒
     */
    @JSONField(name = "timeOutMillis")
    public long timeOutMillis = 30000;
    /**
     * WiFi SSID信息
     */
    @JSONField(name = "SSID")
    public String ssid;

    /**
     * WiFi的BSSID信息
     */
    @JSONField(name = "BSSID")
    public String bssid;

    /**
     * 连接WiFi的密码
     */
    @JSONField(name = "password")
    public String password;

    @Override
    public String toString() {
        // Puts a decoded label before each field, closes the three string fields with a quote and
        // the whole text with a brace; a null field prints as null.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + ssid + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + bssid + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + password + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + timeOutMillis +
                '}';
    }
}
