package unnamed;

/** A counted metric: a trace whose value goes up and down, as ads load and go away. */
public class CustomMetric extends Event2<CustomMetric> {
    private long value;

    public CustomMetric(int code, String name) {
        super(code, name);
    }

    public boolean matches(int code, String name) {
        return getCode() == code && (getName() == null ? name == null : getName().equals(name));
    }

    public long getValue() {
        return value;
    }

    public void increment() {
        putLong("value", ++value);
    }

    public void decrement() {
        putLong("value", --value);
    }

    /** Counts one more. */
    public void record() {
        increment();
    }

    public void onAdLoaded() {
        increment();
    }

    public void onAdDismissed() {
        decrement();
    }
}
