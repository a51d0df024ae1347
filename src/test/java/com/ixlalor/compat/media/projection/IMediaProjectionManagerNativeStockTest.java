/*
 * Runs the projection checks with no wrapper version property, so IMediaProjectionManagerNative
 * reflects on the hidden service. It installs the ROM test's proxy service directly, because that
 * class's setUp does not run here.
 */
package com.ixlalor.compat.media.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stock Android: IMediaProjectionManagerNative reflects on the hidden projection service. */
@RunWith(RobolectricTestRunner.class)
public class IMediaProjectionManagerNativeStockTest {

    @Test
    public void reflectsOnHiddenProjectionService() throws Exception {
        IMediaProjectionManagerNativeRomTest.installService();
        assertSame(IMediaProjectionManagerNativeRomTest.TOKEN,
                IMediaProjectionManagerNative.getMediaProjectionIBinder(0, "com.example", 10123, true));
        // The same argument order as in the ROM test shows that the reflection path passes the
        // uid, package, 0 and flag to createProjection just as the wrapper path does.
        assertEquals("[10123, com.example, 0, true]", IMediaProjectionManagerNativeRomTest.created);
        assertTrue(IMediaProjectionManagerNative.hasProjectionPermission(10123, "com.example"));
        assertFalse(IMediaProjectionManagerNative.hasProjectionPermission(10124, "com.example"));
    }
}
