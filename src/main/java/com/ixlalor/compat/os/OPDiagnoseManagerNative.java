/*
 * Adapts a diagnose manager for counting issues, writing diagnostic text and saving logs per issue
 * type. The constructor prepares either an OPDiagnoseManagerWrapper or the "opdiagnose" system
 * service plus its class. Each method repeats the same API-level and support test to pick the
 * wrapper call or a reflective call on that service. Unsupported levels throw OPRuntimeException
 * both at construction and in each method.
 */
package com.ixlalor.compat.os;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.os.OPDiagnoseManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class OPDiagnoseManagerNative {
    /**
     * Reflection-path state; both fields stay null when the wrapper is chosen.
     */
    private Class mDiagnoseManagerClass;
    private Object mDiagnoseManager;

    /**
     * Wrapper-path state; it stays null when the reflection branch ran.
     */
    private OPDiagnoseManagerWrapper mOPDiagnoseManagerWrapper;

    /**
     * Issue type for the issueType parameters; it is public and non-final, so it can be
     * reassigned.
     */
    public static int ISSUE_OTA_FAIL;

    static {
        // Unlike the constructor, this tests only wrapper support and not the API level; without
        // support it falls back to the literal 7.
        if (Utils.isWrapperSupport()) {
            ISSUE_OTA_FAIL = OPDiagnoseManagerWrapper.ISSUE_OTA_FAIL;
        } else {
            ISSUE_OTA_FAIL = 7;
        }
    }

    public OPDiagnoseManagerNative(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            mOPDiagnoseManagerWrapper = new OPDiagnoseManagerWrapper(context);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            // getSystemService returns null for an unregistered name, which would leave the
            // reflective calls without a target.
            mDiagnoseManager = context.getSystemService("opdiagnose");
            mDiagnoseManagerClass = ClassReflection.findClass("android.os.OPDiagnoseManager");

        } else {
            throw new OPRuntimeException("not Supported");
        }
    }


    public boolean addIssueCount(int issueType, int count) {

        // Re-evaluates the constructor's condition instead of checking which field was set, so it
        // relies on Utils.isWrapperSupport() giving the same answer as at construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return mOPDiagnoseManagerWrapper.addIssueCount(issueType, count);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            Method addIssueCount = MethodReflection.findMethod(mDiagnoseManagerClass, "addIssueCount", int.class, int.class);
            return (boolean) MethodReflection.invokeMethod(addIssueCount, mDiagnoseManager, issueType, count);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public boolean writeDiagData(int issueType, String issueDescription) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return mOPDiagnoseManagerWrapper.writeDiagData(issueType, issueDescription);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            // Looked up on each call with the exact (int, String) signature; nothing is cached
            // between calls.
            Method writeDiagData = MethodReflection.findMethod(mDiagnoseManagerClass, "writeDiagData", int.class, String.class);
            return (boolean) MethodReflection.invokeMethod(writeDiagData, mDiagnoseManager, issueType, issueDescription);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public boolean saveDiagLog(int issueType) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return mOPDiagnoseManagerWrapper.saveDiagLog(issueType);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            // Takes only the issue type, such as ISSUE_OTA_FAIL.
            Method saveDiagLog = MethodReflection.findMethod(mDiagnoseManagerClass, "saveDiagLog", int.class);
            return (boolean) MethodReflection.invokeMethod(saveDiagLog, mDiagnoseManager, issueType);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

}
