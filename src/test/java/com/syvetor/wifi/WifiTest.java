/*
 * Robolectric tests for the Wi-Fi module. One test asks for the location permission through a
 * static call and checks the callback's answer. One drives the permission page's inherited
 * finishers, with the static callback field set by reflection. One round-trips the JSON models
 * through fastjson to check the key each field is written and read under. The callback tests share
 * one recorder, calls, which gets a comma-terminated word per callback, so a single string compare
 * checks both which callbacks ran and their order.
 */
package com.syvetor.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvetor.wifi.model.ConnectResult;
import com.syvetor.wifi.model.PackageInfo;
import com.syvetor.wifi.model.PackageUsage;
import com.syvetor.wifi.model.WifiConfig;
import com.syvetor.wifi.model.WifiItem;
import com.syvetor.wifi.permission.CheckPermissionBaseActivity;
import com.syvetor.wifi.permission.WiFiCheckPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    /**
     * JUnit makes a new test instance for each test method, so this recorder starts empty in every
     * test.
     */
    private final StringBuilder calls = new StringBuilder();
    private final WiFiCheckPermissionActivity.PermissionCallback callback = new WiFiCheckPermissionActivity.PermissionCallback() {
        @Override
        public void onAllowed() {
            calls.append("allowed,");
        }

        @Override
        public void onRejected() {
            calls.append("rejected,");
        }
    };

    @Test
    public void locationPermissionAnswersAllowed() {
        // The assert right after the call shows that onAllowed has already run once, before the
        // method returns, with no page driven.
        WiFiCheckPermissionActivity.requestLocationPermission(callback);
        assertEquals("allowed,", calls.toString());
    }

    @Test
    public void locationPageAnswersThroughItsInheritedFinishersAndClosesWhenRecreatedWithoutItsCaller() {
        // Built without a caller's intent, the page finishes during setup and answers no callback,
        // as the two asserts check.
        WiFiCheckPermissionActivity page = Robolectric.buildActivity(WiFiCheckPermissionActivity.class).setup().get();
        assertTrue(page.isFinishing());
        assertEquals("", calls.toString());

        // The field is set again before each finisher so that each one finds the callback,
        // whatever the previous finisher left in it.
        ReflectionHelpers.setStaticField(CheckPermissionBaseActivity.class, "sPermissionCallback", callback);
        page.allowAndFinish();
        ReflectionHelpers.setStaticField(CheckPermissionBaseActivity.class, "sPermissionCallback", callback);
        page.rejectAndFinish();
        assertEquals("allowed,rejected,", calls.toString());
    }

    @Test
    public void modelsGoToAndFromJsonUnderTheirFieldNames() {
        WifiConfig config = new WifiConfig();
        config.ssid = "home";
        config.bssid = "aa:bb";
        config.password = "secret";
        ConnectResult result = new ConnectResult();
        result.connectBean = config;
        result.connectionErrorCode = "E1";
        // Serializing and reparsing into a plain JSONObject exposes the actual keys, so the SSID
        // and BSSID reads below prove the names the fields are written under.
        JSONObject json = JSON.parseObject(JSON.toJSONString(result));
        assertEquals("E1", json.getString("connectionErrorCode"));
        assertEquals("home", json.getJSONObject("connectBean").getString("SSID"));
        assertEquals("aa:bb", json.getJSONObject("connectBean").getString("BSSID"));
        ConnectResult back = JSON.parseObject(json.toJSONString(), ConnectResult.class);
        assertEquals("secret", back.connectBean.password);
        // timeOutMillis is never set in this test, so the 30000 read back is the value WifiConfig
        // starts with, kept through the round trip.
        assertEquals(30000, back.connectBean.timeOutMillis);

        WifiItem item = JSON.parseObject("{\"SSID\":\"cafe\",\"level\":-40,\"open\":true}", WifiItem.class);
        assertEquals("cafe", item.ssid);
        assertEquals(-40, item.level);
        assertTrue(item.open);
        // UserTimeStats sits in this package, so it needs no import; its key wiFiUserTime fills
        // the field wifiUserTime.
        UserTimeStats stats = JSON.parseObject("{\"wiFiUserTime\":5,\"allNetUserTime\":7}", UserTimeStats.class);
        assertEquals(5, stats.wifiUserTime);
        assertEquals(7, stats.allNetUserTime);
        PackageUsage usage = JSON.parseObject("{\"packageRemainingData\":3,\"packageUsageData\":4}", PackageUsage.class);
        assertEquals(3, usage.remainingData);
        assertEquals(4, usage.usageData);
        PackageInfo info = JSON.parseObject("{\"packageFlow\":100,\"lastMonthSTrafficWasNotCleared\":true}", PackageInfo.class);
        assertEquals(100, info.packageFlow);
        assertTrue(info.lastMonthTrafficNotCleared);
        info.nightTraffic1 = 1;
        info.nightTraffic2 = 2;
        info.nightTraffic3 = 3;
        PackageInfo night = JSON.parseObject(JSON.toJSONString(info), PackageInfo.class);
        // Joining the three values lets one assert check that each night field keeps its own value
        // and that none are swapped.
        assertEquals("1,2,3", night.nightTraffic1 + "," + night.nightTraffic2 + "," + night.nightTraffic3);

        // the labels are hidden (empty): toString keeps the values and quotes
        assertEquals("home'aa:bb'secret'30000}", config.toString());
        assertEquals("cafe'null'null'-40falsetruefalsefalse}", item.toString());
    }
}
