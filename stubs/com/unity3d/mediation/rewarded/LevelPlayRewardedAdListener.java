package com.unity3d.mediation.rewarded;

/** Stand-in for the LevelPlay (Unity mediation) SDK's LevelPlayRewardedAdListener (a parameter type only). */
public interface LevelPlayRewardedAdListener {
}
