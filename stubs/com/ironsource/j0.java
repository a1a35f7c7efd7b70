package com.ironsource;

/** Stand-in for an internal type of the ironSource (LevelPlay) ad SDK, under the app build's name (a parameter type only). */
public class j0 {
}
