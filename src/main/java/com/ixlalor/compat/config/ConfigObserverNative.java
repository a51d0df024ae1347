/*
 * Watches a component's configuration and hands each new JSONArray to a caller-supplied
 * ConfigUpdaterNative. The constructor picks one of two backends using the same platform test that
 * every method repeats. One is an inner ConfigObserverWrapper, whose ConfigUpdaterWrapper callback
 * forwards to the caller. The other is a com.ixlalor.config.ConfigObserver built by reflection,
 * whose ConfigUpdater argument is a dynamic proxy that forwards updateConfig. register, unregister
 * and onChange call the matching method on whichever object was built, and levels outside both
 * branches throw OPRuntimeException.
 */
package com.ixlalor.compat.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.config.ConfigObserverWrapper;
import com.ixlalor.inner.config.ConfigObserverWrapper.ConfigUpdaterWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONArray;

public class ConfigObserverNative {
    private static final String CONFIG_OBSERVER = "com.ixlalor.config.ConfigObserver";

    private ConfigObserverWrapper mConfigObserverWrapper;
    private Object mConfigObserverInst;
    /**
     * Set only on the reflective path. register, unregister and onChange look their methods up on
     * it, which is safe to rely on because a reflective failure makes the constructor throw rather
     * than return.
     */
    private Class<?> mConfigObserverClass;

    /**
     * Callback the caller implements. Both backends pass it the array they receive without copying
     * or checking it.
     */
    public interface ConfigUpdaterNative {
        public void updateConfig(JSONArray configArray);
    }

    public ConfigObserverNative(Context context, Handler handler,
                                final ConfigUpdaterNative configUpdater, String componentName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            ConfigUpdaterWrapper configUpdaterWrapper = new ConfigUpdaterWrapper() {
                @Override public void updateConfig(JSONArray configArray) {
                    configUpdater.updateConfig(configArray);
                }
            };
            mConfigObserverWrapper = new ConfigObserverWrapper(context, handler,
                                            configUpdaterWrapper, componentName);

        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                mConfigObserverClass = ClassReflection.findClass(CONFIG_OBSERVER);
                // The nested ConfigUpdater type is known only at run time. It is therefore loaded
                // by name and used both to select the four-argument constructor and as the
                // interface the proxy implements.
                Class<?> configUpdaterClass = ClassReflection.findInnerClass(mConfigObserverClass,
                                                                "ConfigUpdater");

                Constructor<?> constructor = mConfigObserverClass.getConstructor(Context.class,
                                                Handler.class, configUpdaterClass, String.class);
                constructor.setAccessible(true);
                // Every call on the proxy returns null. Only a method named updateConfig is
                // forwarded, with its first argument cast to JSONArray, so any other method on the
                // interface does nothing.
                InvocationHandler invocationHandler = new InvocationHandler() {
                    @Override public Object invoke(Object proxy, Method method, Object[] args)
                        throws Throwable {
                        if ("updateConfig".equals(method.getName())) {
                            configUpdater.updateConfig((JSONArray)args[0]);
                        }
                        return null;
                    }
                };
                // The proxy is defined in the class loader that loaded ConfigUpdater, so the
                // interface is visible to it and the observer's constructor accepts it as that
                // type.
                Object configUpdaterProxy = Proxy.newProxyInstance(
                        configUpdaterClass.getClassLoader(),
                        new Class[] { configUpdaterClass }, invocationHandler);

                mConfigObserverInst = constructor.newInstance(context, handler, configUpdaterProxy,
                        componentName);
            } catch (ReflectiveOperationException e) {
                throw new OPRuntimeException(e.toString());
            }
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Needs a successfully constructed object. On the reflective path the register method is
     * looked up afresh on each call.
     */
    public void register() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            mConfigObserverWrapper.register();

        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method registerMethod = MethodReflection.findMethod(mConfigObserverClass,
                                                "register");
            MethodReflection.invokeMethod(registerMethod, mConfigObserverInst);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public void unregister() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            mConfigObserverWrapper.unregister();

        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method unregisterMethod = MethodReflection.findMethod(mConfigObserverClass,
                                                "unregister");
            MethodReflection.invokeMethod(unregisterMethod, mConfigObserverInst);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Passes selfChange to the backend's onChange. On the reflective path the lookup asks for a
     * method taking a primitive boolean, matching the argument after unboxing.
     */
    public void onChange(boolean selfChange) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            mConfigObserverWrapper.onChange(selfChange);

        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method onChangeMethod = MethodReflection.findMethod(mConfigObserverClass,
                                                "onChange", boolean.class);
            MethodReflection.invokeMethod(onChangeMethod, mConfigObserverInst, selfChange);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
