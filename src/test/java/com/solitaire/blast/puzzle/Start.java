package com.solitaire.blast.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.BackendServer;

/**
 * The program's start under Robolectric, the host here: the Application and the launcher come
 * up from the manifest, then the game's calls are read from standard input, one a line, and
 * handed to the launcher; each Intent a call starts is printed. The backend stand-in runs on a loopback port. The main looper runs in
 * step with the wall clock, so posted and delayed work happens between lines. Not part of the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final Object EOF = new Object();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in at " + BackendServer.start().url());
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        LinkedBlockingQueue<Object> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.put(line);
                }
            } catch (Exception ignored) {
            }
            lines.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();
        long tick = 50;
        for (Object line; (line = lines.poll(tick, TimeUnit.MILLISECONDS)) != EOF; ) {
            if (line != null && !((String) line).isBlank()) {
                System.out.println("> " + line);
                System.out.println("< " + game.call(((String) line).trim()));
                for (Intent started; (started = shadowOf(game.getApplication()).getNextStartedActivity()) != null; ) {
                    System.out.println("started " + started + " data " + started.getData());
                }
            }
            idle(tick);
        }
        idle(2000);
    }

    /** Lets the main looper run; a task that throws is printed, as a crash would be, and the host goes on. */
    private static void idle(long millis) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            System.out.println("main looper task threw:");
            e.printStackTrace(System.out);
        }
    }
}
