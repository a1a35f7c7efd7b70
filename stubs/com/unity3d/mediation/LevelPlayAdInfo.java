package com.unity3d.mediation;

/** Stand-in for the LevelPlay (Unity mediation) SDK's LevelPlayAdInfo (a parameter type only). */
public class LevelPlayAdInfo {
}
