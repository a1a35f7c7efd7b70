package com.solitaire.blast.puzzle;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the game engine's launcher activity (the engine itself is not rebuilt).
 * It does only what the game does with the native side: starts it, and makes the game's
 * calls, one a line, handed in by the host.
 */
public class GameActivity extends Activity {
    static final String TAG = "Game";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "game started");
    }

    /** Makes one game call, written "method arg ...", and returns the answer as text. */
    public String call(String line) {
        return "unknown call: " + line;
    }
}
