package com.unity3d.mediation.interstitial;

/** Stand-in for the LevelPlay (Unity mediation) SDK's LevelPlayInterstitialAdListener (a parameter type only). */
public interface LevelPlayInterstitialAdListener {
}
