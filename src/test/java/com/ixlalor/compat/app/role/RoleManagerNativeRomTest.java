/*
 * Checks that RoleManagerNative adds and then removes a role holder for another user through the
 * role binder service, which a FakeService records. The service never answers by itself: the test
 * takes the RemoteCallback out of the recorded arguments and fires it. The compat layer then turns
 * that result into a boolean for the consumer, and the consumer runs on the calling thread because
 * the executor is Runnable::run.
 */
package com.ixlalor.compat.app.role;

import static org.junit.Assert.*;

import android.app.role.*;
import android.content.Context;
import android.os.*;

import com.ixlalor.compat.app.FakeService;
import com.ixlalor.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

/** The stand-in ROM: role holders go through RoleManagerWrapper into Android's role service. */
@RunWith(RobolectricTestRunner.class)
public class RoleManagerNativeRomTest {

    @Test
    public void addsAndRemovesRoleHolderAsUser() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        FakeService service = new FakeService();
        ShadowServiceManager.addBinderService(Context.ROLE_SERVICE, IRoleManager.class, service.as(IRoleManager.class));
        RoleManager rm = RuntimeEnvironment.getApplication().getSystemService(RoleManager.class);
        List<Boolean> results = new ArrayList<>();

        RoleManagerNative.addRoleHolderAsUser(rm, RoleManager.ROLE_SMS, "com.example.sms", 0, UserHandle.of(10),
                Runnable::run, results::add);
        Object[] args = service.calls.get("addRoleHolderAsUser");
        // The UserHandle arrives as its integer id, 10; the fifth argument is the callback, which
        // is left out of the comparison.
        assertEquals(List.of(RoleManager.ROLE_SMS, "com.example.sms", 0, 10), List.of(args).subList(0, 4));
        ((RemoteCallback) args[4]).sendResult(Bundle.EMPTY);
        // The removal repeats the same role, package, flags and user, so only the reply differs
        // between the two calls.
        RoleManagerNative.removeRoleHolderAsUser(rm, RoleManager.ROLE_SMS, "com.example.sms", 0, UserHandle.of(10),
                Runnable::run, results::add);
        ((RemoteCallback) service.calls.get("removeRoleHolderAsUser")[4]).sendResult(null);
        // An empty bundle gave true and a null reply gave false, so the result follows whether a
        // bundle came back, not what it holds.
        assertEquals(List.of(true, false), results);
    }
}
