/*
 * Reads and replaces the system's network policies through NetworkPolicyManager, converting each
 * policy to or from NetworkPolicyNative. Instances come from from(Context), which uses the gate
 * shared by this package: the wrapper path on Q and later with wrapper support, reflection on
 * exactly O, P, or Q and later without it, OPRuntimeException otherwise. An instance holds either
 * the wrapper or the raw manager, and its methods read the field matching the gate, so it must be
 * built by the matching constructor. Policy arrays keep their length and order in both directions.
 */
package com.ixlalor.compat.net;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.NetworkPolicyManagerWrapper;
import com.ixlalor.inner.net.NetworkPolicyWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class NetworkPolicyManagerNative {
    /**
     * Set only by the wrapper constructor and read only on the Q-and-later wrapper path.
     */
    private NetworkPolicyManagerWrapper mNetworkPolicyManagerWrapper;
    /**
     * Raw hidden manager; set only when the Object constructor receives a NetworkPolicyManager
     * instance, otherwise null.
     */
    private Object mNetworkPolicyManager;
    public NetworkPolicyManagerNative(Object networkPolicyManager){
        Class<?> networkPolicyManagerClass = ClassReflection.findClass("android.net.NetworkPolicyManager");
        if(networkPolicyManagerClass.isInstance(networkPolicyManager)){
            mNetworkPolicyManager = networkPolicyManager;
        }
    }

    public NetworkPolicyManagerNative(NetworkPolicyManagerWrapper networkPolicyManagerWrapper){
        mNetworkPolicyManagerWrapper = networkPolicyManagerWrapper;
    }

    public static NetworkPolicyManagerNative from(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return new NetworkPolicyManagerNative(NetworkPolicyManagerWrapper.from(context));
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) &&
                Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }

        Class<?> networkPolicyManagerClass = ClassReflection.findClass("android.net.NetworkPolicyManager");
        Method fromMethod = MethodReflection.findMethod(networkPolicyManagerClass,"from",Context.class);
        // NetworkPolicyManager.from is static, hence the null target.
        return  new NetworkPolicyManagerNative(MethodReflection.invokeMethod(fromMethod,null,context));
    }

    public NetworkPolicyNative[] getNetworkPolicies(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            // Each wrapper policy becomes one NetworkPolicyNative at the same index; an empty
            // array gives an empty result.
            NetworkPolicyWrapper[] networkPolicyWrappers = mNetworkPolicyManagerWrapper.getNetworkPolicies();
            int length = networkPolicyWrappers.length;
            NetworkPolicyNative[] networkPolicyNatives = new NetworkPolicyNative[length];
            for (int index = 0; index < length; index++) {
                networkPolicyNatives[index] = new NetworkPolicyNative(networkPolicyWrappers[index]);
            }
            return networkPolicyNatives;
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport())
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.P
                        && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }

        Class<?> networkPolicyManagerClass = ClassReflection.findClass("android.net.NetworkPolicyManager");
        Method getNetworkPoliciesMethod = MethodReflection.findMethod(networkPolicyManagerClass,"getNetworkPolicies");
        // The hidden method's result is read as Object[] so each element can be wrapped one by
        // one; for example, three policies give a three-element result in the same order.
        Object networkPolicies[] = (Object[])MethodReflection.invokeMethod(getNetworkPoliciesMethod,mNetworkPolicyManager);
        int length = networkPolicies.length;
        NetworkPolicyNative[] networkPolicyNatives = new NetworkPolicyNative[length];
        for(int index=0; index < length; ++index){
            networkPolicyNatives[index] = new NetworkPolicyNative(networkPolicies[index]);
        }
        return networkPolicyNatives;
    }

    public void setNetworkPolicies(NetworkPolicyNative[] policyNatives) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            int length = policyNatives.length;
            NetworkPolicyWrapper[] policyWrappers = new NetworkPolicyWrapper[length];
            for (int index = 0; index < length; index++) {
                // Each element is unwrapped to its NetworkPolicyWrapper and dereferenced, so the
                // input array must hold no null entries.
                policyWrappers[index] = policyNatives[index].getNetworkPolicyWrapper();
            }
            mNetworkPolicyManagerWrapper.setNetworkPolicies(policyWrappers);
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P
                        && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        } else {
            Class<?> clazz =
                    ClassReflection.findClass("android.net.NetworkPolicyManager");
            // This is the JVM name of the NetworkPolicy[] array class, needed because the hidden
            // method's parameter is that exact array type.
            Class<?> networkPolicyArrayClass = ClassReflection.findClass("[Landroid.net.NetworkPolicy;");
            Method setNetworkPoliciesMethod =
                    MethodReflection.findMethod(clazz, "setNetworkPolicies", networkPolicyArrayClass);
            int length = policyNatives.length;
            // A typed NetworkPolicy[] is built through Array.newInstance, because a plain Object[]
            // would not be accepted as the argument of a method declared to take NetworkPolicy[].
            Object[] networkPolicies = (Object[]) java.lang.reflect.Array.newInstance(networkPolicyArrayClass.getComponentType(), length);
            for (int index = 0; index < networkPolicies.length; index++) {
                networkPolicies[index] = policyNatives[index].getNetworkPolicy();
            }
            // The cast to Object makes the array a single argument of the varargs invokeMethod
            // call instead of spreading its elements into separate arguments.
            MethodReflection.invokeMethod(
                    setNetworkPoliciesMethod, mNetworkPolicyManager, (Object) networkPolicies);
        }
    }

}
