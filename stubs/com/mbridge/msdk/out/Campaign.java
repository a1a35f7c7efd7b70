package com.mbridge.msdk.out;

/**
 * Stand-in for the Mintegral (MBridge) SDK's native ad content. With no network the stand-in has
 * no creative: the title is the unit's id, and there is no image, icon, call to action or AdChoices badge.
 */
public class Campaign {
    private final String appName;

    public Campaign(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdCall() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public int getAdchoiceSizeWidth() {
        return 0;
    }

    public int getAdchoiceSizeHeight() {
        return 0;
    }
}
