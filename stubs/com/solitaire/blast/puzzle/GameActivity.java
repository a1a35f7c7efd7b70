package com.solitaire.blast.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.EventListener2;
import unnamed.GameHomeBridge;
import unnamed.NotificationClickListener;

/**
 * Stand-in for the game engine's launcher activity (the engine itself is not rebuilt).
 * It does only what the game does with the native side: it registers the game's listener with the
 * bridge registry (printing each event the program sends to the game), forwards its lifecycle to
 * the registry, starts the native side through GameHomeBridge, hands it the intent it is started
 * with or brought back by (a notification tap), and makes the game's calls, one a
 * line, handed in by the host:
 * <ul>
 * <li>{@code GameHomeBridge.initialize}, {@code GameHomeBridge.setCallback},
 * {@code GameHomeBridge.onGameHomeEntered}, {@code GameHomeBridge.setLanguageCode CODE},
 * {@code GameHomeBridge.onAbConfigReceived CONFIG true|false};</li>
 * <li>a bridge call, handed to the registered bridges in turn, the first answer printed:
 * {@code recordEvent KEY INT BOOL ARG}, {@code getString|getBoolean|getInt|getLong|getFloat|getDouble|
 * getObjectValue KEY INT ARG}, {@code getBoolean2 KEY ARG INT}, {@code onEvent KEY INT ARG},
 * {@code onEvent5 KEY INT BOOL ARG VALUE}, {@code putJson JSON}.</li>
 * </ul>
 * Arguments are separated by spaces, the last one takes the rest of the line, and {@code ""} stands
 * for an empty text (every hidden key of the first commit reads "").
 */
public class GameActivity extends Activity {
    static final String TAG = "Game";

    /** The game's listener: the program's calls to the game land here and are printed. */
    private final EventListener2 gameListener = new EventListener2() {
        @Override
        public void onEvent(String key, int index, String extra) {
            Log.i(TAG, "game got onEvent(" + key + ", " + index + ", " + extra + ")");
        }

        @Override
        public void onEvent(String key, int index, boolean flag, String extra, Object value) {
            Log.i(TAG, "game got onEvent(" + key + ", " + index + ", " + flag + ", " + extra + ", " + value + ")");
        }

        @Override
        public Integer getInt(String key, int index, String extra) {
            Log.i(TAG, "game asked getInt(" + key + ", " + index + ", " + extra + ")");
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdConfig.setEventListener(gameListener);
        AdConfig.INSTANCE.onActivityCreated(this);
        Log.i(TAG, "game started");
        Log.i(TAG, "< " + call("GameHomeBridge.initialize"));
        GameHomeBridge.INSTANCE.onNotificationIntent(getIntent());
    }

    /** A tap on a notification while the game runs (singleTask) comes here; the game hands it on. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        GameHomeBridge.INSTANCE.onNotificationIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdConfig.INSTANCE.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdConfig.INSTANCE.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AdConfig.INSTANCE.onActivityFocusChanged(this, hasFocus);
    }

    @Override
    protected void onPause() {
        AdConfig.INSTANCE.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        AdConfig.INSTANCE.onActivityStopped(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AdConfig.INSTANCE.onActivityDestroyed(this);
        super.onDestroy();
    }

    /** Makes one game call, written "method arg ...", and returns the answer as text. */
    public String call(String line) {
        String[] head = line.trim().split("\\s+", 2);
        String method = head[0];
        String rest = head.length > 1 ? head[1] : "";
        try {
            switch (method) {
                case "GameHomeBridge.initialize":
                    GameHomeBridge.INSTANCE.initialize(getApplication());
                    return "ok";
                case "GameHomeBridge.setCallback":
                    GameHomeBridge.INSTANCE.setCallback(new NotificationClickListener() {
                        @Override
                        public void onNotificationClick(int notificationId) {
                            Log.i(TAG, "game got onNotificationClick(" + notificationId + ")");
                        }
                    });
                    return "ok";
                case "GameHomeBridge.onGameHomeEntered":
                    GameHomeBridge.INSTANCE.onGameHomeEntered();
                    return "ok";
                case "GameHomeBridge.setLanguageCode":
                    GameHomeBridge.INSTANCE.setLanguageCode(this, args(rest, 1)[0]);
                    return "ok";
                case "GameHomeBridge.onAbConfigReceived": {
                    String[] a = args(rest, 2);
                    GameHomeBridge.INSTANCE.onAbConfigReceived(this, a[0], Boolean.parseBoolean(a[1]));
                    return "ok";
                }
                default:
                    return bridges(method, rest);
            }
        } catch (Exception e) {
            Log.e(TAG, "the call threw", e);
            return "threw " + e;
        }
    }

    /** Hands a bridge call to each registered bridge, as the game does, and returns the first answer. */
    private String bridges(String method, String rest) {
        for (EventListener2 bridge : AdConfig.listeners) {
            Object answer = bridge(bridge, method, rest);
            if (answer != null) {
                return String.valueOf(answer);
            }
        }
        return AdConfig.listeners.isEmpty() ? "no bridge registered" : (isQuery(method) ? "null" : "ok");
    }

    private static boolean isQuery(String method) {
        return method.startsWith("get");
    }

    private Object bridge(EventListener2 bridge, String method, String rest) {
        String[] a;
        switch (method) {
            case "recordEvent":
                a = args(rest, 4);
                bridge.recordEvent(a[0], Integer.parseInt(a[1]), Boolean.parseBoolean(a[2]), a[3]);
                return null;
            case "getString":
                a = args(rest, 3);
                return bridge.getString(a[0], Integer.parseInt(a[1]), a[2]);
            case "getBoolean":
                a = args(rest, 3);
                return bridge.getBoolean(a[0], Integer.parseInt(a[1]), a[2]);
            case "getBoolean2":
                a = args(rest, 3);
                return bridge.getBoolean(a[0], a[1], Integer.parseInt(a[2]));
            case "getInt":
                a = args(rest, 3);
                return bridge.getInt(a[0], Integer.parseInt(a[1]), a[2]);
            case "getLong":
                a = args(rest, 3);
                return bridge.getLong(a[0], Integer.parseInt(a[1]), a[2]);
            case "getFloat":
                a = args(rest, 3);
                return bridge.getFloat(a[0], Integer.parseInt(a[1]), a[2]);
            case "getDouble":
                a = args(rest, 3);
                return bridge.getDouble(a[0], Integer.parseInt(a[1]), a[2]);
            case "getObjectValue":
                a = args(rest, 3);
                return bridge.getObjectValue(a[0], Integer.parseInt(a[1]), a[2]);
            case "onEvent":
                a = args(rest, 3);
                bridge.onEvent(a[0], Integer.parseInt(a[1]), a[2]);
                return null;
            case "onEvent5":
                a = args(rest, 5);
                bridge.onEvent(a[0], Integer.parseInt(a[1]), Boolean.parseBoolean(a[2]), a[3], a[4]);
                return null;
            case "putJson":
                try {
                    bridge.putJson(new JSONObject(args(rest, 1)[0]));
                } catch (org.json.JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                return null;
            default:
                throw new IllegalArgumentException("unknown call: " + method);
        }
    }

    /** Splits n arguments off the text; the last takes the rest; "" is an empty text. */
    private static String[] args(String text, int n) {
        String[] parts = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+", n);
        if (parts.length < n) {
            throw new IllegalArgumentException("needs " + n + " arguments");
        }
        for (int i = 0; i < n; i++) {
            if (parts[i].equals("\"\"")) {
                parts[i] = "";
            }
        }
        return parts;
    }
}
