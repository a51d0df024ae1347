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
    private final Binder token = new Binder();
    private String created;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        // Robolectric has no projection service: this one lets uid 10123 project, and says
        // what it was asked to create.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> token);
        IMediaProjectionManager service = (IMediaProjectionManager) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IMediaProjectionManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("createProjection")) {
                        created = Arrays.toString(args);
                        return projection;
                    }
                    return method.getName().equals("hasProjectionPermission") ? args[0].equals(10123) : null;
                });
        ShadowServiceManager.addBinderService(Context.MEDIA_PROJECTION_SERVICE, IMediaProjectionManager.class, service);
    }

    @Test
    public void createsProjection() throws Exception {
        assertSame(token, IMediaProjectionManagerNative.getMediaProjectionIBinder(0, "com.example", 10123, true));
        assertEquals("[10123, com.example, 0, true]", created);
    }

    @Test
    public void tellsProjectionPermission() throws Exception {
        assertTrue(IMediaProjectionManagerNative.hasProjectionPermission(10123, "com.example"));
        assertFalse(IMediaProjectionManagerNative.hasProjectionPermission(10124, "com.example"));
    }
}
