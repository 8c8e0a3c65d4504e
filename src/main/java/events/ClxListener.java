/*
 * Holds the connector and MultiRoleHandler pair of the clx listener; both are fixed at
 * construction.
 */
package events;

import app.crashlytics.internal.MultiRoleHandler;

import measurement.MeasurementConnector;

/**
 * The clx listener's handler.
 */
public final class ClxListener {

    public final MeasurementConnector connector;
    public final MultiRoleHandler listener;

    public ClxListener(MeasurementConnector connector, MultiRoleHandler listener) {
        this.connector = connector;
        this.listener = listener;
    }
}
