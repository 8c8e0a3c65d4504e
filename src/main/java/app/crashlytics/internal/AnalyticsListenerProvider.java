/*
 * Marker interface for analytics listener providers; it declares no methods.
 */
package app.crashlytics.internal;

public interface AnalyticsListenerProvider {
}
