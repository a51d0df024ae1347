package com.ixlalor.inner.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.accounts.AccountManagerWrapper: hands on to the
 * AccountManager member of the same name.
 */
public class AccountManagerWrapper {
    public static Account[] getAccountsAsUser(AccountManager accountManager, int userId) {
        return accountManager.getAccountsAsUser(userId);
    }
}
