package com.kwai.network.a;

/** Stand-in for an internal type of the Kwai ad SDK, under the app build's name (a parameter type only). */
public class do_ {
}
