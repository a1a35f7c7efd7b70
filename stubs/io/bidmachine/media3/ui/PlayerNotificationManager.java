package io.bidmachine.media3.ui;

/** Stand-in for BidMachine's repackaged copy of media3: PlayerNotificationManager.NotificationListener (a parameter type only). */
public class PlayerNotificationManager {
    public interface NotificationListener {
    }
}
