/*
 * Exposes app-op codes, setting an op's mode, and listing per-package op state. Each call goes
 * through AppOpsManagerWrapper from Q on with wrapper support, and through reflection on
 * AppOpsManager on O, P, or Q and later without the wrapper. getPackagesForOps wraps each result
 * in PackageOpsNative, whose getOps wraps each entry in OpEntryNative. Both hold either a wrapper
 * object or a raw platform object, set by the constructor the path used. Their getters test the
 * same condition again on every call to decide which field to read, so they depend on that
 * condition matching the one in force when the object was built.
 */
package com.ixlalor.compat.app;

import android.app.AppOpsManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.AppOpsManagerWrapper;
import com.ixlalor.inner.app.AppOpsManagerWrapper.OpEntryWrapper;
import com.ixlalor.inner.app.AppOpsManagerWrapper.PackageOpsWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.FieldReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppOpsManagerNative {
    /**
     * Op codes meant for setMode's code argument. They are public and non-final, so any caller can
     * overwrite them, and the static block below may replace OP_RUN_IN_BACKGROUND.
     */
    public static int OP_WRITE_SMS = 15;
    public static int OP_READ_SMS = 14;
    public static int OP_SEND_SMS = 20;
    public static int OP_RUN_IN_BACKGROUND = 63;

    static{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            // On the wrapper path all four codes get the same values as their initializers.
            OP_WRITE_SMS = 15;
            OP_READ_SMS = 14;
            OP_SEND_SMS = 20;
            OP_RUN_IN_BACKGROUND = 63;
        } else {
            // This branch covers every other API level, including those where the methods below
            // throw. Only OP_RUN_IN_BACKGROUND is replaced, read from the platform's static field
            // with a null receiver.
            Field opRunInBackgroundField = FieldReflection.findField(AppOpsManager.class,"OP_RUN_IN_BACKGROUND", int.class);
            OP_RUN_IN_BACKGROUND = (int) FieldReflection.getField(opRunInBackgroundField, null);
        }
    }

    public static void setMode(@NonNull AppOpsManager appOpsManager, int code, int uid, @NonNull String packageName, int mode){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            AppOpsManagerWrapper.setMode(appOpsManager, code, uid, packageName, mode);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // The arguments code, uid, packageName and mode are passed in the order of the (int,
            // int, String, int) signature looked up here.
            Method setModeMethod = MethodReflection.findMethod(AppOpsManager.class, "setMode",
                    int.class, int.class, String.class, int.class);
            MethodReflection.invokeMethod(setModeMethod, appOpsManager, code, uid, packageName, mode);
        } else{
            throw new OPRuntimeException("not Supported");

        }
    }

    /**
     * Always returns a non-null list. A null result from either path gives an empty list, while
     * unsupported levels throw before returning.
     */
    public static List<PackageOpsNative> getPackagesForOps(@NonNull AppOpsManager appOpsManager, int[] ops){
        List<PackageOpsNative> packageOpsNativeList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            List<PackageOpsWrapper> packageOpsWrapperList = AppOpsManagerWrapper.getPackagesForOps(appOpsManager, ops);
            if(packageOpsWrapperList != null){
                for(PackageOpsWrapper packageOpsWrapper : packageOpsWrapperList){
                    packageOpsNativeList.add(new PackageOpsNative(packageOpsWrapper));
                }
            }
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method getPackagesForOpsMethod = MethodReflection.findMethod(AppOpsManager.class, "getPackagesForOps", int[].class);
            // The int array is wrapped in an explicit Object array so it reaches getPackagesForOps
            // as its single argument.
            List<Object> packageOpsList = (List<Object>) MethodReflection.invokeMethod(getPackagesForOpsMethod, appOpsManager, new Object[] {ops});
            if(packageOpsList != null){
                for(Object packageOps : packageOpsList){
                    packageOpsNativeList.add(new PackageOpsNative(packageOps));
                }
            }
        }  else{
            throw new OPRuntimeException("not Supported");
        }
        return packageOpsNativeList;
    }

    /**
     * Only the field matching the constructor used is set. A getter taking the other branch calls
     * into a null field and throws.
     */
    public static final class PackageOpsNative {

        private Object mPackageOps;
        /**
         * Resolved by name for every instance, including wrapper-backed ones, which never read it.
         */
        private Class mPackageOpsCls = ClassReflection.findInnerClass(AppOpsManager.class, "PackageOps");
        private PackageOpsWrapper mPackageOpsWrapper;

        PackageOpsNative(Object packageOps){
            mPackageOps = packageOps;
        }

        PackageOpsNative(PackageOpsWrapper packageOpsWrapper){
            mPackageOpsWrapper = packageOpsWrapper;
        }

        public int getUid() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
                return mPackageOpsWrapper.getUid();
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                Method getUidMethod = MethodReflection.findMethod(mPackageOpsCls, "getUid");
                return (int) MethodReflection.invokeMethod(getUidMethod, mPackageOps);
            }  else{
                throw new OPRuntimeException("not Supported");
            }
        }

        public String getPackageName() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
                return mPackageOpsWrapper.getPackageName();
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                Method getPackageNameMethod = MethodReflection.findMethod(mPackageOpsCls, "getPackageName");
                return (String) MethodReflection.invokeMethod(getPackageNameMethod, mPackageOps);
            } else{
                throw new OPRuntimeException("not Supported");

            }
        }

        /**
         * Neither branch checks the returned list for null before iterating, so a null list throws
         * NullPointerException; an empty list gives an empty result.
         */
        public List<OpEntryNative> getOps() {
            List<OpEntryNative> opEntryNativeList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
                List<OpEntryWrapper> opEntryWrapperList = mPackageOpsWrapper.getOps();
                // Each entry is wrapped in its own OpEntryNative, so the returned list is a new
                // list and not the wrapper's.
                for(OpEntryWrapper opEntryWrapper : opEntryWrapperList){
                    opEntryNativeList.add(new OpEntryNative(opEntryWrapper));
                }
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                Method getOpsMethod = MethodReflection.findMethod(mPackageOpsCls, "getOps");
                List<Object> opEntryList = (List<Object>)MethodReflection.invokeMethod(getOpsMethod, mPackageOps);
                for(Object opEntry : opEntryList){
                    opEntryNativeList.add(new OpEntryNative(opEntry));
                }
            } else{
                throw new OPRuntimeException("not Supported");
            }
            return opEntryNativeList;
        }
    }

    /**
     * Mirrors PackageOpsNative for one op entry. The constructor used decides whether mOpEntry or
     * mOpEntryWrapper is set, and each getter reads the field matching the current branch.
     */
    public static final class OpEntryNative {

        private Object mOpEntry;
        private Class mOpEntryCls = ClassReflection.findInnerClass(AppOpsManager.class, "OpEntry");
        private OpEntryWrapper mOpEntryWrapper;

        OpEntryNative(Object opEntry){
            mOpEntry = opEntry;
        }

        OpEntryNative(OpEntryWrapper opEntryWrapper){
            mOpEntryWrapper = opEntryWrapper;
        }

        /**
         * Returns the entry's op code, which can be compared with the OP_ constants above. getMode
         * reads the mode the same way.
         */
        public int getOp() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
                return mOpEntryWrapper.getOp();
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                Method getOpMethod = MethodReflection.findMethod(mOpEntryCls, "getOp");
                return (int) MethodReflection.invokeMethod(getOpMethod, mOpEntry);
            } else{
                throw new OPRuntimeException("not Supported");

            }
        }

        public int getMode() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
                return mOpEntryWrapper.getMode();
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                Method getOpModeMethod = MethodReflection.findMethod(mOpEntryCls, "getMode");
                return (int) MethodReflection.invokeMethod(getOpModeMethod, mOpEntry);
            } else{
                throw new OPRuntimeException("not Supported");
            }
        }
    }
}
