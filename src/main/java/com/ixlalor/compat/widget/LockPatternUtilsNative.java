/*
 * Wraps an instance of Android's internal LockPatternUtils so that callers can query and change a
 * user's lock screen state: password quality, whether the lock is secure, the separate profile
 * challenge, disabling or clearing the lock, and saving a password or credential. The constructor
 * picks the backing object once. On Q and later with wrapper support it is a
 * LockPatternUtilsWrapper; on Q and later without support, or on exactly O or P, it is a
 * LockPatternUtils built reflectively. Each method repeats the same API-level test, then either
 * calls the wrapper or finds the hidden method on the stored object's runtime class and invokes
 * it.
 */
package com.ixlalor.compat.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.widget.LockPatternUtilsWrapper;
import com.ixlalor.inner.widget.LockscreenCredentialWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LockPatternUtilsNative {
    /**
     * Both branches set the same key, so the value does not depend on the API level or on the
     * wrapper.
     */
    public static String PASSWORD_TYPE_KEY;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            PASSWORD_TYPE_KEY = "lockscreen.password_type";
        } else {
            PASSWORD_TYPE_KEY = "lockscreen.password_type";
        }
    }

    /**
     * Backing object shared by every instance method. It holds a LockPatternUtilsWrapper, an
     * Android LockPatternUtils, or null when the constructor's reflective path fails or the API
     * level matches neither branch.
     */
    public Object mLockPatternUtils;
    /**
     * Kept so that setLockCredential can build a separate Android LockPatternUtils when the stored
     * object is a wrapper.
     */
    private Context mContext;
    public LockPatternUtilsNative(Context context) {
        mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
		    mLockPatternUtils = new LockPatternUtilsWrapper(context);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // findConstructor can return null, and that case is checked; any reflective
                // failure below is only printed, which leaves mLockPatternUtils null.
                Constructor constructor = ClassReflection.findConstructor("com.android.internal.widget.LockPatternUtils", Context.class);
                if(constructor != null){
                    try{
                       mLockPatternUtils = constructor.newInstance(context);
                    } catch (InstantiationException e) {
                          e.printStackTrace();
                    } catch (IllegalAccessException e) {
                          e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                          e.printStackTrace();
                    } catch (InvocationTargetException e) {
                          e.printStackTrace();
                    }
                }
		}
    }

    /**
     * Example: on Q with the wrapper supported but mLockPatternUtils not a wrapper, the first test
     * fails, and the second fails too because it requires the wrapper to be unsupported, so the
     * call throws instead of falling back to reflection.
     */
    public int getKeyguardStoredPasswordQuality(int userId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport() && mLockPatternUtils != null 
		&& mLockPatternUtils instanceof LockPatternUtilsWrapper) {
		    return ((LockPatternUtilsWrapper)(mLockPatternUtils)).getKeyguardStoredPasswordQuality(userId);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The hidden method is looked up on the stored object's runtime class on every call,
            // so this path relies on the constructor having created mLockPatternUtils.
            Method method = MethodReflection.findMethod(mLockPatternUtils.getClass(),"getKeyguardStoredPasswordQuality",int.class);
			return (Integer)MethodReflection.invokeMethod(method, mLockPatternUtils, userId);
		} else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Here, unlike in getKeyguardStoredPasswordQuality, a missing wrapper instance never leads to
     * the exception branch.
     */
    public void setSeparateProfileChallengeEnabled(int userHandle,boolean enabled,byte[] managedUserPassword) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            // without a wrapper instance the call is silently skipped
            if (mLockPatternUtils != null && mLockPatternUtils instanceof LockPatternUtilsWrapper) {
		        ((LockPatternUtilsWrapper)(mLockPatternUtils)).setSeparateProfileChallengeEnabled(userHandle, enabled, managedUserPassword);
            }
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The reflective signature is (int, boolean, byte[]), so managedUserPassword is passed
            // through as a raw byte array.
            Method method = MethodReflection.findMethod(mLockPatternUtils.getClass(),"setSeparateProfileChallengeEnabled",int.class, boolean.class, byte[].class);
			MethodReflection.invokeMethod(method, mLockPatternUtils, userHandle, enabled, managedUserPassword);
		
		} else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Arguments reach LockPatternUtils in the order disable, userId, which matches the (boolean,
     * int) signature looked up below; as with the profile challenge setter, a missing wrapper
     * instance on Q and later does nothing.
     */
    public void setLockScreenDisabled(boolean disable,int userId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
                    // without a wrapper instance the call is silently skipped
                    if (mLockPatternUtils != null && mLockPatternUtils instanceof LockPatternUtilsWrapper) {
                        ((LockPatternUtilsWrapper)(mLockPatternUtils)).setLockScreenDisabled(disable, userId);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    Method method = MethodReflection.findMethod(mLockPatternUtils.getClass(),"setLockScreenDisabled",boolean.class, int.class);
                    MethodReflection.invokeMethod(method, mLockPatternUtils, disable, userId);
                
                } else {
               		throw new OPRuntimeException("not Supported");
               }
    }

    /**
     * Returns the boolean from the wrapper or from the hidden clearLock(byte[], int). On Q and
     * later with the wrapper supported, a stored object that is not a wrapper makes the call
     * throw.
     */
    public boolean clearLock(byte[] savedCredential,int userHandle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport() && mLockPatternUtils != null 
		&& mLockPatternUtils instanceof LockPatternUtilsWrapper) {
		    return ((LockPatternUtilsWrapper)(mLockPatternUtils)).clearLock(savedCredential, userHandle);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(mLockPatternUtils.getClass(),"clearLock",byte[].class, int.class);
			return (boolean)MethodReflection.invokeMethod(method, mLockPatternUtils, savedCredential, userHandle);
		} else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * The reflective result is cast to Boolean and unboxed, so the hidden
     * isSeparateProfileChallengeEnabled(int) must return a boolean.
     */
    public boolean isSeparateProfileChallengeEnabled(int userHandle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport() && mLockPatternUtils != null 
		&& mLockPatternUtils instanceof LockPatternUtilsWrapper) {
		    return ((LockPatternUtilsWrapper)(mLockPatternUtils)).isSeparateProfileChallengeEnabled(userHandle);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(mLockPatternUtils.getClass(),"isSeparateProfileChallengeEnabled",int.class);
			return (Boolean)MethodReflection.invokeMethod(method, mLockPatternUtils, userHandle);
		} else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Both passwords are passed as Strings, and requestedQuality comes before userHandle, matching
     * the (String, String, int, int) signature looked up on the reflective path.
     */
    public boolean saveLockPassword(String password,String savedPassword,int requestedQuality,int userHandle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport() && mLockPatternUtils != null 
		&& mLockPatternUtils instanceof LockPatternUtilsWrapper) {
		    return ((LockPatternUtilsWrapper)(mLockPatternUtils)).saveLockPassword(password, savedPassword, requestedQuality, userHandle);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(mLockPatternUtils.getClass(),"saveLockPassword",String.class, String.class, int.class, int.class);
			return (boolean)MethodReflection.invokeMethod(method, mLockPatternUtils, password, savedPassword, requestedQuality, userHandle);
		} else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Same routing as the other queries: the wrapper when it is supported and present, otherwise
     * the hidden isSecure(int) on O, on P, or on Q and later without the wrapper, and an exception
     * in every other case.
     */
    public boolean isSecure(int userId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport() && mLockPatternUtils != null 
		&& mLockPatternUtils instanceof LockPatternUtilsWrapper) {
		    return ((LockPatternUtilsWrapper)(mLockPatternUtils)).isSecure(userId);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(mLockPatternUtils.getClass(),"isSecure",int.class);
			return (boolean)MethodReflection.invokeMethod(method, mLockPatternUtils,userId);
		} else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Gated on wrapper version 11.1.0 rather than on plain support. Every other case, older API
     * levels and older wrappers included, goes straight to reflection on Android's LockPatternUtils.
     */
    @TargetApi(30)
    public boolean setLockCredential(LockscreenCredentialNative credential, LockscreenCredentialNative savedCredential, int userId){
         // The API test here is Q even though the method is annotated for 30. With a wrapper of at
         // least 11.1.0, both credentials' inner objects are cast to LockscreenCredentialWrapper,
         // so they must have been created through the wrapper.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("11.1.0")) {
                    if (mLockPatternUtils != null && mLockPatternUtils instanceof LockPatternUtilsWrapper) {
                        return ((LockPatternUtilsWrapper)(mLockPatternUtils)).setLockCredential(
                        (LockscreenCredentialWrapper)(credential.mLockscreenCredential),
                         (LockscreenCredentialWrapper)(savedCredential.mLockscreenCredential), 
                         userId);
                    }
                    // If the stored object is not a wrapper, this branch returns false and does
                    // not try reflection.
                    return false;
                } else {
                    // Android's LockscreenCredential class is found by name and used for both
                    // credential parameter types in the method lookup below.
                    Class clazz = ClassReflection.findClass("com.android.internal.widget.LockscreenCredential");
                    // A wrapper older than 11.1.0 has no setLockCredential, so Android's own
                    // LockPatternUtils takes the call.
                    Object lockPatternUtils = mLockPatternUtils;
                    // The fresh LockPatternUtils is built from mContext for this one call and is
                    // not stored. Any reflective failure is rethrown as OPRuntimeException,
                    // carrying only the exception's toString text.
                    if (mLockPatternUtils instanceof LockPatternUtilsWrapper) {
                        try {
                            lockPatternUtils = ClassReflection.findConstructor("com.android.internal.widget.LockPatternUtils", Context.class).newInstance(mContext);
                        } catch (ReflectiveOperationException e) {
                            throw new OPRuntimeException(e.toString());
                        }
                    }
                    Method method = MethodReflection.findMethod(lockPatternUtils.getClass() ,"setLockCredential", clazz, clazz, int.class);
                    // The inner credential objects are passed on unchanged, so on this path they
                    // must be instances of Android's LockscreenCredential.
                    return (boolean)MethodReflection.invokeMethod(method, lockPatternUtils,credential.mLockscreenCredential, savedCredential.mLockscreenCredential, userId);
            }
    }
}
