package com.unity3d.mediation;

/** Stand-in for the LevelPlay (Unity mediation) SDK's LevelPlayAdError (a parameter type only). */
public class LevelPlayAdError {
}
