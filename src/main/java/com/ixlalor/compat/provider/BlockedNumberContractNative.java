/*
 * Reads whether blocked-number suppression is active and exposes it as a plain boolean holder. It
 * picks at run time between BlockedNumberContractWrapper and reflective calls into the framework's
 * BlockedNumberContract.SystemContract. getBlockSuppressionStatus fetches the raw status object
 * and hands it to the BlockSuppressionStatusNative constructor. The constructor repeats the same
 * branch test before reading isSuppressed, so the object it gets must match the branch taken: a
 * wrapper instance on the wrapper path, and a framework instance otherwise.
 */
package com.ixlalor.compat.provider;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.provider.BlockedNumberContractWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.FieldReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.util.Objects;

public class BlockedNumberContractNative {


    public static class SystemContractNative {


        /**
         * Holds a single boolean read from the status object at construction time, so later
         * changes to the source object are not seen.
         */
        public static class BlockSuppressionStatusNative {
            public final boolean isSuppressed;

            public BlockSuppressionStatusNative(Object nativeInstance) {
                // The cast below throws ClassCastException if a framework object arrives while
                // this test is true, so callers must pass what the matching branch of
                // getBlockSuppressionStatus produced.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
                    BlockedNumberContractWrapper.SystemContractWrapper.BlockSuppressionStatusWrapper wrapper =
                            (BlockedNumberContractWrapper.SystemContractWrapper.BlockSuppressionStatusWrapper)
                                    nativeInstance;
                    isSuppressed = wrapper.isSuppressed;
                } else {
                    // Reads the isSuppressed field of the framework's nested
                    // BlockSuppressionStatus class reflectively; the cast to boolean unboxes the
                    // value.
                    isSuppressed = (boolean) FieldReflection.getField(FieldReflection.findField(
                            ClassReflection.findClass("android.provider.BlockedNumberContract$SystemContract$BlockSuppressionStatus"),
                            "isSuppressed"),
                            nativeInstance
                    );
                }
            }
        }

        public static BlockSuppressionStatusNative getBlockSuppressionStatus(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
                return new BlockSuppressionStatusNative(BlockedNumberContractWrapper.SystemContractWrapper.
                        getBlockSuppressionStatus(context));
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport("10.14.0"))
                    || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
                // Only this reflective path catches failures: any exception is printed and null is
                // returned, so callers must handle a null status.
                try {
                    // Null is the receiver because the target is static; if the method lookup
                    // yields null, requireNonNull throws and the catch below turns that into a
                    // null return.
                    Object status = MethodReflection.invokeMethod(
                            Objects.requireNonNull(
                                    MethodReflection.findMethod(
                                            ClassReflection.findClass("android.provider.BlockedNumberContract$SystemContract"),
                                            "getBlockSuppressionStatus", Context.class)),
                            null,
                            context);
                    return new BlockSuppressionStatusNative(status);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // Reached when SDK_INT is below O or equals O_MR1, since the test above only names O,
            // P and Q or later; for example API 27 throws here while API 28 takes reflection.
            throw new OPRuntimeException("not Supported");
        }
    }
}
