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
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The stand-in ROM: AccountManagerNative goes through AccountManagerWrapper into Android. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerNativeRomTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void getsAccountsAsUser() {
        // Robolectric has no account service for other users: this one holds one account for user 10.
        Account account = new Account("ada@example.com", "com.example");
        IAccountManager service = (IAccountManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IAccountManager.class},
                (proxy, method, args) -> args[1].equals(10) ? new Account[] {account} : new Account[0]);
        AccountManager accountManager = Shadow.newInstanceOf(AccountManager.class);
        Shadow.invokeConstructor(AccountManager.class, accountManager,
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                ClassParameter.from(IAccountManager.class, service));
        assertArrayEquals(new Account[] {account}, AccountManagerNative.getAccountsAsUser(accountManager, 10));
        assertArrayEquals(new Account[0], AccountManagerNative.getAccountsAsUser(accountManager, 0));
    }
}
