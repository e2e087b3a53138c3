package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * WiFi连接结果
 */
public class ConnectResult {

    /**
     * 连接信息
     */
    @JSONField(name = "connectBean")
    public WifiConfig connectBean;

    /**
     * 连接错误码
     */
    @JSONField(name = "connectionErrorCode")
    public String connectionErrorCode;
}
