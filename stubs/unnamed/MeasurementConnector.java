// Stand-in for Firebase's AnalyticsConnector: the type that AppMeasurementConnector hands out. The
// fragment implements none of the real interface's methods, so this holds none.
package unnamed;

public interface MeasurementConnector {
}
