/*
 * Runs without the wrapper version property, so getAccountsAsUser must reach the hidden
 * AccountManager method itself. It must still return ADA for user 10 from the ROM test's
 * hand-built manager.
 */
package com.ixlalor.compat.accounts;

import static org.junit.Assert.assertArrayEquals;

import android.accounts.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stock Android: AccountManagerNative reflects on the hidden AccountManager.getAccountsAsUser. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerNativeStockTest {

    @Test
    public void reflectsOnHiddenGetAccountsAsUser() {
        assertArrayEquals(new Account[] {AccountManagerNativeRomTest.ADA},
                AccountManagerNative.getAccountsAsUser(AccountManagerNativeRomTest.accountManager(), 10));
    }
}
