package com.kwai.network.a;

/** Stand-in for an internal type of the Kwai ad SDK, under the app build's name, the one member called. */
public interface pm {
    void a(float f, float f2, int i, int i2);
}
