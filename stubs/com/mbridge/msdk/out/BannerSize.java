package com.mbridge.msdk.out;

/** Stand-in for the Mintegral (MBridge) SDK's banner size (a size type, or a width and height); the stand-in's banner view takes the size its container gives it. */
public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
