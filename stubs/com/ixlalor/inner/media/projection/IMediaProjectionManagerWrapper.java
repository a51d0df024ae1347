package com.ixlalor.inner.media.projection;

import android.content.Context;
import android.media.projection.IMediaProjectionManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.media.projection.IMediaProjectionManagerWrapper:
 * hands on to Android's media_projection service (IMediaProjectionManager).
 */
public class IMediaProjectionManagerWrapper {
    private static IMediaProjectionManager service() {
        return IMediaProjectionManager.Stub.asInterface(
                ServiceManager.getService(Context.MEDIA_PROJECTION_SERVICE));
    }

    public static IBinder getMediaProjectionIBinder(int type, String packageName, int uid,
            boolean permanentGrant) throws RemoteException {
        return service().createProjection(uid, packageName, type, permanentGrant).asBinder();
    }

    public static boolean hasProjectionPermission(int uid, String packageName) throws RemoteException {
        return service().hasProjectionPermission(uid, packageName);
    }
}
