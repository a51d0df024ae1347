/*
 * Returns the accounts of one user. From Q on, when Utils.isWrapperSupport() is true, it calls
 * AccountManagerWrapper; on O, on P, or from Q on without wrapper support, it calls
 * AccountManager's hidden getAccountsAsUser(int) through reflection.
 */
package com.ixlalor.compat.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.accounts.AccountManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class AccountManagerNative {
    public static Account[] getAccountsAsUser(@NonNull AccountManager accountManager, int userId){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return AccountManagerWrapper.getAccountsAsUser(accountManager,userId);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){

            Method getAccountsAsUserMethod = MethodReflection.findMethod(
                    AccountManager.class, "getAccountsAsUser", int.class);
            return (Account[])MethodReflection.invokeMethod(
                    getAccountsAsUserMethod, accountManager,userId);
        } else{
            // API levels below O end here. So does API 27, because it is neither O nor P, and
            // OPRuntimeException is unchecked, so callers are not forced to catch it.
            throw new OPRuntimeException("not Supported");
        }
    }
}
