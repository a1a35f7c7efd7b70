package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's load or display error. */
public interface MaxError {
    int getCode();

    String getMessage();

    Object getWaterfall();
}
