/*
 * Describes one WiFi network as returned to callers: its identifiers, signal level, capabilities
 * text and the connected, saved, open and androidQ flags. Fastjson maps the public fields by the
 * annotated keys, so the JSON key, not the Java name, defines the format.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

/**
 * 一些WiFi相关返回值
 */
public class WifiItem {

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
     * WiFi的信号强度
     */
    @JSONField(name = "level")
    public int level;

    /**
     * WiFi的能力信息
     */
    @JSONField(name = "capabilities")
    public String capabilities;

    /**
     * 是否已经连接上该WiFi
     */
    @JSONField(name = "connected")
    public boolean connected;

    /**
     * 是否已经保存该WiFi的连接密码
     */
    @JSONField(name = "saved")
    public boolean saved;

    /**
     * 是否是Open WiFi
     */
    @JSONField(name = "open")
    public boolean open;

    /**
     * 是否是AndroidQ
     */
    @JSONField(name = "androidQ")
    public boolean androidQ;

    @Override
    public String toString() {
        // Builds a readable dump with a decoded label before each value; only ssid, bssid and
        // capabilities get a closing quote, level and the boolean flags are appended bare, and a
        // brace ends the text. Null strings print as null.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + ssid + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + bssid + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + capabilities + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + level +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + connected +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + open +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + saved +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + androidQ +
                '}';
    }
}
