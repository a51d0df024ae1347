/*
 * Starts and stops tethering on a ConnectivityManager through the three-way platform gate used
 * across this package: the Q-and-later wrapper path, a reflection path for exactly O, P, or Q and
 * later without wrapper support, and OPRuntimeException for every other level. The hidden
 * startTethering call needs an object of the hidden OnStartTetheringCallback type. So the
 * reflection path builds a do-nothing subclass with DexMaker at runtime, loads it from the app's
 * data directory and passes a fresh instance.
 */
package com.ixlalor.compat.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.android.dx.Code;
import com.android.dx.DexMaker;
import com.android.dx.Local;
import com.android.dx.MethodId;
import com.android.dx.TypeId;
import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.ConnectivityManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ConnectivityManagerNative {
    /**
     * context is only read on the reflection path, as the location for the generated dex; the
     * wrapper path ignores it.
     */
    public static void startTethering(ConnectivityManager conn, int type, boolean showProvisioningUi,Context context) throws Exception {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
        ConnectivityManagerWrapper.startTethering(conn, type, showProvisioningUi);
      } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) &&
              Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
        throw new OPRuntimeException("not Supported");
      } else {
        // The callback type is hidden, so it is found by name and used to pick the three-argument
        // startTethering overload.
        Class<?> onStartTetheringCallbackClz = ClassReflection.findClass("android.net.ConnectivityManager$OnStartTetheringCallback");
        Method startTethering = MethodReflection.findMethod(ConnectivityManager.class,"startTethering",int.class,boolean.class,onStartTetheringCallbackClz);
        MethodReflection.invokeMethod(startTethering,conn,type,showProvisioningUi, getEmptyOnStartTetheringCallback(context));
      }
    }

    public static void stopTethering(ConnectivityManager conn, int type) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
        ConnectivityManagerWrapper.stopTethering(conn, type);
      } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) &&
              Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
        throw new OPRuntimeException("not Supported");
      } else {
        // stopTethering(int) is looked up by name and takes only the tethering type; no callback
        // is involved.
        Method stopTethering = MethodReflection.findMethod(ConnectivityManager.class, "stopTethering", int.class);
        MethodReflection.invokeMethod(stopTethering, conn, type);
      }
    }

    // Generates and instantiates a no-op subclass of the hidden OnStartTetheringCallback at runtime
    private static Object getEmptyOnStartTetheringCallback(Context context) throws Exception {
      // startTethering only reaches this on O, P or later, so from there this check always passes
      // and the null return below is not reached.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        DexMaker dexMaker = new DexMaker();
        TypeId<Object> onStartTetheringCallbackSuperClz = TypeId.get("Landroid/net/ConnectivityManager$OnStartTetheringCallback;");

        // The generated class lives in the unnamed package; this descriptor and the name given to
        // loadClass below must name the same class.
        TypeId<?> onStartTetheringCallbackClz = TypeId.get("LOnStartTetheringCallback;");
        dexMaker.declare(onStartTetheringCallbackClz,"OnStartTetheringCallback.generated", Modifier.PUBLIC,onStartTetheringCallbackSuperClz);
        generateDefaultConstructor(dexMaker, onStartTetheringCallbackClz, onStartTetheringCallbackSuperClz);
        generateMethods(dexMaker, onStartTetheringCallbackClz);
        // Each call writes and loads a new dex, with this class's loader as parent so the
        // framework superclass resolves. getDataDir needs API 24, which the O check above already
        // ensures.
        ClassLoader classLoader = dexMaker.generateAndLoad(ConnectivityManagerNative.class.getClassLoader(), context.getDataDir());
        Class<?> clazz = classLoader.loadClass("OnStartTetheringCallback");
        // newInstance depends on the public no-argument constructor emitted by
        // generateDefaultConstructor.
        return clazz.newInstance();
      }
      return null;
    }

    /**
     * Emits the public no-argument constructor that newInstance relies on; it calls the
     * superclass's.
     */
    private static void generateDefaultConstructor(DexMaker dexMaker, TypeId<?> clazz, TypeId<Object> superClazz) {
      MethodId<Object, Void> superConstructor = superClazz.getConstructor();
      MethodId<?, ?> constructor = clazz.getConstructor();
      Code constructorCode = dexMaker.declare(constructor, Modifier.PUBLIC);
      Local<?> thisRef = constructorCode.getThis(clazz);
      // The super constructor returns void, so no local is given to receive a result.
      constructorCode.invokeDirect(superConstructor, null, thisRef);
      constructorCode.returnVoid();
    }

    /**
     * Declares onTetheringStarted and onTetheringFailed as public, parameterless void methods
     * whose bodies only return, so any tethering result reported to the callback is dropped.
     */
    private static void generateMethods(DexMaker dexMaker, TypeId<?> clazz) {
      MethodId<?, ?> onTetheringStarted = clazz.getMethod(TypeId.VOID, "onTetheringStarted");
      MethodId<?, ?> onTetheringFailed = clazz.getMethod(TypeId.VOID, "onTetheringFailed");
      Code onTetheringStartedCode = dexMaker.declare(onTetheringStarted, Modifier.PUBLIC);
      onTetheringStartedCode.returnVoid();
      Code onTetheringFailedCode = dexMaker.declare(onTetheringFailed, Modifier.PUBLIC);
      onTetheringFailedCode.returnVoid();
    }
}
