/*
 * Checks AccountManagerNative.getAccountsAsUser with the wrapper version property set. It runs
 * against an AccountManager built by hand over a proxy account service. The static ADA and
 * accountManager() are shared with the stock test in this package, so both paths are judged
 * against the same answers.
 */
package com.ixlalor.compat.accounts;

import static org.junit.Assert.assertArrayEquals;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountManager;
import android.content.Context;

import com.ixlalor.utils.Utils;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The stand-in ROM: AccountManagerNative goes through AccountManagerWrapper into Android. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerNativeRomTest {
    /**
     * Package-visible and static so that the stock test can compare against the same account.
     */
    static final Account ADA = new Account("ada@example.com", "com.example");

    /** Robolectric's account service knows no users: this one holds ADA for user 10, none for others. */
    static AccountManager accountManager() {
        // Every call is answered from args[1] as a user id: 10 gets ADA and any other id gets an
        // empty array. Android's IAccountManager.getAccountsAsUser takes the user as its second
        // argument.
        IAccountManager service = (IAccountManager) Proxy.newProxyInstance(Account.class.getClassLoader(),
                new Class<?>[] {IAccountManager.class},
                (proxy, method, args) -> args[1].equals(10) ? new Account[] {ADA} : new Account[0]);
        // Shadow.newInstanceOf makes the object without running a constructor. invokeConstructor
        // then runs the real (Context, IAccountManager) one, so the manager holds the proxy
        // service.
        AccountManager accountManager = Shadow.newInstanceOf(AccountManager.class);
        Shadow.invokeConstructor(AccountManager.class, accountManager,
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                ClassParameter.from(IAccountManager.class, service));
        return accountManager;
    }

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void getsAccountsAsUser() {
        AccountManager accountManager = accountManager();
        assertArrayEquals(new Account[] {ADA}, AccountManagerNative.getAccountsAsUser(accountManager, 10));
        // User 0 gets an empty array, so a result that ignored the user id would fail here.
        assertArrayEquals(new Account[0], AccountManagerNative.getAccountsAsUser(accountManager, 0));
    }
}
