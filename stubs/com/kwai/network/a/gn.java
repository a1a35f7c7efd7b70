package com.kwai.network.a;

/** Stand-in for an internal type of the Kwai ad SDK, under the app build's name, with the nested listener called. */
public class gn {
    public interface a {
        void a(float f, float f2, int i, int i2);
    }
}
