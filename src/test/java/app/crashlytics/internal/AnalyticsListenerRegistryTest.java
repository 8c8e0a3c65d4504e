/*
 * Checks that the registry gives a handle of kind 0 for the names "fiam" and "clx". The test also
 * checks the listener type stored under each name. A repeated name or an unknown name gets null.
 */
package app.crashlytics.internal;

import static org.junit.Assert.*;

import adapters.GenericAdapter;
import events.ClxListener;
import filters.OriginFilter;
import measurement.MeasurementConnector;

import org.junit.Test;

public class AnalyticsListenerRegistryTest {

    @Test
    public void fiamAndClxRegisterOnce() {
        AnalyticsListenerRegistry registry = new AnalyticsListenerRegistry(new MeasurementConnector() {});
        MultiRoleHandler listener = new MultiRoleHandler(1);
        MultiRoleHandler handle = registry.registerListener(listener, "fiam");
        assertEquals(0, handle.kind);
        assertEquals("fiam", handle.primary);
        assertTrue(registry.listeners.get("fiam") instanceof GenericAdapter);
        assertEquals(0, registry.registerListener(listener, "clx").kind);
        assertTrue(registry.listeners.get("clx") instanceof ClxListener);
        assertNull(registry.registerListener(listener, "fiam"));
        assertNull(registry.registerListener(listener, "other"));
    }

    @Test
    public void excludedNamesNeverRegister() {
        // EXCLUDED_NAMES is static and shared, so the finally removes "clx" to keep it from
        // leaking into other tests.
        OriginFilter.EXCLUDED_NAMES.add("clx");
        try {
            assertNull(new AnalyticsListenerRegistry(new MeasurementConnector() {}).registerListener(new MultiRoleHandler(1), "clx"));
        } finally {
            OriginFilter.EXCLUDED_NAMES.remove("clx");
        }
    }
}
