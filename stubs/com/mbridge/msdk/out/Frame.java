package com.mbridge.msdk.out;

/** Stand-in for the Mintegral (MBridge) SDK's native ad frame; the stand-in loads none. */
public class Frame {
}
