/*
 * Registers a proxy media projection service with ShadowServiceManager. With the wrapper version
 * at 11.1.0, it checks that IMediaProjectionManagerNative passes its arguments on to
 * createProjection and hasProjectionPermission. The static TOKEN and created are shared with the
 * stock test, which calls installService itself. created holds only the arguments of the latest
 * createProjection call, so each test reads it straight after its own call.
 */
package com.ixlalor.compat.media.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionManager;
import android.os.Binder;

import com.ixlalor.utils.Utils;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: IMediaProjectionManagerNative goes through the wrapper into the service. */
@RunWith(RobolectricTestRunner.class)
public class IMediaProjectionManagerNativeRomTest {
    /**
     * Every method of the projection proxy returns this binder, asBinder included, so assertSame
     * on it shows the result came from the projection that createProjection returned.
     */
    static final Binder TOKEN = new Binder();
    /**
     * Holds Arrays.toString of the latest createProjection arguments. It is static and never
     * reset, so it keeps its value from one test to the next.
     */
    static String created;

    /** Robolectric has no projection service: this one lets uid 10123 project, and notes what it creates. */
    static void installService() {
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(Binder.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> TOKEN);
        ShadowServiceManager.addBinderService(Context.MEDIA_PROJECTION_SERVICE, IMediaProjectionManager.class,
                (IMediaProjectionManager) Proxy.newProxyInstance(Binder.class.getClassLoader(),
                        new Class<?>[] {IMediaProjectionManager.class}, (proxy, method, args) -> {
                            if (method.getName().equals("createProjection")) {
                                created = Arrays.toString(args);
                                return projection;
                            }
                            // Permission is true only for uid 10123, since args[0] is a boxed
                            // Integer and equals compares values. Every method other than the two
                            // handled here returns null.
                            return method.getName().equals("hasProjectionPermission") ? args[0].equals(10123) : null;
                        }));
    }

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        installService();
    }

    @Test
    public void createsProjection() throws Exception {
        assertSame(TOKEN, IMediaProjectionManagerNative.getMediaProjectionIBinder(0, "com.example", 10123, true));
        // The recorded order shows that the compat call rearranges its arguments.
        // getMediaProjectionIBinder takes 0 first and the uid third, but createProjection receives
        // the uid 10123 first, then the package, then 0 and true.
        assertEquals("[10123, com.example, 0, true]", created);
    }

    @Test
    public void tellsProjectionPermission() throws Exception {
        assertTrue(IMediaProjectionManagerNative.hasProjectionPermission(10123, "com.example"));
        // 10124 is one away from the allowed uid, so the false result depends on the uid alone.
        assertFalse(IMediaProjectionManagerNative.hasProjectionPermission(10124, "com.example"));
    }
}
