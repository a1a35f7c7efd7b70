package unnamed;

/** The sampling settings: an override value and the app's sampling percent. */
public interface AppOpenListener {
    int getValue();

    int getPercent();
}
