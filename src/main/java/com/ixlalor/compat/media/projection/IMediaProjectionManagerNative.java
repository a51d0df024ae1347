/*
 * Reaches the hidden media projection system service to create a projection binder for an app, or
 * to ask whether an app holds projection permission. Each public method first picks a path by
 * platform level. On Q and later with wrapper support it delegates to
 * IMediaProjectionManagerWrapper. On exactly O or P, or on Q and later without wrapper support, it
 * calls the hidden IMediaProjectionManager interface by reflection; any other level below Q throws
 * OPRuntimeException. The reflection path depends on isServiceReady, which resolves the service
 * and keeps it in sService for both methods.
 */
package com.ixlalor.compat.media.projection;

import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.media.projection.IMediaProjectionManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class IMediaProjectionManagerNative {
	/**
	 * Service proxy returned by IMediaProjectionManager.Stub.asInterface; it stays null until
	 * isServiceReady runs its lookup, and later calls reuse it without a new lookup.
	 */
	private static Object sService;

    public static IBinder getMediaProjectionIBinder(int type, String packageName, int uid,
			boolean permanentGrant) throws RemoteException {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
			return IMediaProjectionManagerWrapper.getMediaProjectionIBinder(type, packageName, uid, permanentGrant);
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) &&
				Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			throw new OPRuntimeException("not Supported");
		}

		// When the service lookup fails this returns null instead of throwing, so callers of the
		// reflection path must handle a null binder.
		if (!isServiceReady()) {
			return null;
		}

		Class<?> managerClass = ClassReflection.findClass("android.media.projection.IMediaProjectionManager");
		Class<?>[] paramTypes = new Class<?>[] { int.class, String.class, int.class,boolean.class };
		Method createProjectionMethod = MethodReflection.findMethod(managerClass, "createProjection", paramTypes);
		// Arguments go in uid, packageName, type, permanentGrant order to match paramTypes above,
		// which differs from this method's own parameter order and from the wrapper call.
		Object projection = MethodReflection.invokeMethod(createProjectionMethod, sService, uid, packageName, type, permanentGrant);
		Class<?> projectionClass = ClassReflection.findClass("android.media.projection.IMediaProjection");
		// The projection proxy is turned back into its raw binder through asBinder, so callers get
		// an IBinder rather than a hidden type.
		Method asBinderMethod = MethodReflection.findMethod(projectionClass, "asBinder");
		return (IBinder) MethodReflection.invokeMethod(asBinderMethod, projection);
	}

	public static boolean hasProjectionPermission(int uid, String packageName) throws RemoteException {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
			return IMediaProjectionManagerWrapper.hasProjectionPermission(uid, packageName);
		} else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) &&
				Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			throw new OPRuntimeException("not Supported");
		}

		// A lookup failure gives false rather than an exception, so false here can also mean the
		// service could not be reached.
		if (!isServiceReady()) {
			return false;
		}

		Class<?> managerClass = ClassReflection.findClass("android.media.projection.IMediaProjectionManager");
		Class<?>[] paramTypes = new Class<?>[] { int.class,String.class };
		Method hasProjectionPermissionMethod = MethodReflection.findMethod(managerClass, "hasProjectionPermission", paramTypes);
		return (Boolean) MethodReflection.invokeMethod(hasProjectionPermissionMethod, sService, uid, packageName);
	}

	private static boolean isServiceReady() {
		try {
			// The lookup runs only while sService is null:
			// ServiceManager.getService("media_projection") yields the binder and Stub.asInterface
			// wraps it. Any reflection failure is caught, logged and reported as false.
			if(sService == null) {
				Class<?> serviceManagerClass = ClassReflection.findClass("android.os.ServiceManager");
				Method getServiceMethod = MethodReflection.findMethod(serviceManagerClass, "getService", String.class);
				IBinder iBinder = (IBinder) MethodReflection.invokeMethod(getServiceMethod, null, "media_projection");

				Class<?> serviceClass = ClassReflection.findClass("android.media.projection.IMediaProjectionManager$Stub");
				Method asInterfaceMethod = MethodReflection.findMethod(serviceClass, "asInterface", IBinder.class);
				sService = MethodReflection.invokeMethod(asInterfaceMethod, null, iBinder);
			}
			return true;
		} catch (Exception e) {
			Log.e("OP_SUPPORT","[IMediaProjectionManagerNative] getService error");
		}
		return false;
	}
}
