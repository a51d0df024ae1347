/*
 * Copies only isSuppressed from Android's block suppression status into a new wrapper on each
 * call.
 */
package com.ixlalor.inner.provider;

import android.content.Context;
import android.provider.BlockedNumberContract;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.provider.BlockedNumberContractWrapper and its
 * nested classes: hands on to Android's BlockedNumberContract.SystemContract.
 */
public class BlockedNumberContractWrapper {

    public static class SystemContractWrapper {

        public static class BlockSuppressionStatusWrapper {
            public final boolean isSuppressed;

            BlockSuppressionStatusWrapper(BlockedNumberContract.SystemContract.BlockSuppressionStatus status) {
                isSuppressed = status.isSuppressed;
            }
        }

        public static BlockSuppressionStatusWrapper getBlockSuppressionStatus(Context context) {
            return new BlockSuppressionStatusWrapper(
                    BlockedNumberContract.SystemContract.getBlockSuppressionStatus(context));
        }
    }
}
