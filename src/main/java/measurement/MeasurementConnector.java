/*
 * Declares no methods, so any class can implement it.
 */
package measurement;

public interface MeasurementConnector {
}
