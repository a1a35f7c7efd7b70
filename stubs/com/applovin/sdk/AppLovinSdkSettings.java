package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the AppLovin MAX SDK settings: the user id and extra parameters it is handed (it logs nothing more when verbose). */
public final class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();
    private String userIdentifier;

    AppLovinSdkSettings() {
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public void setVerboseLogging(boolean verboseLogging) {
    }

    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
