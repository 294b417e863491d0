/*
 * Checks that UserSession keeps what it is given and forgets it on clearSession. Tokens, the nim
 * account, the user JSON and the address list are set through one instance. They are read back
 * through both instance and static accessors, then cleared and read again.
 */
package com.alleno.txutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alleno.txutils.network.model.SessionResult;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void sessionIsSavedLoadedAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        UserSession session = UserSession.getInstance();
        // The store is checked before anything is set, so a session left by an earlier test would
        // fail here.
        assertFalse(UserSession.isLoggedIn());

        session.setAccessToken(context, "access");
        session.setRefreshToken(context, "refresh");
        session.setNimAccount(context, "nim-1");
        // The user is stored as raw JSON, and loadUser and getCurrentUser below parse it back. The
        // name and role chosen here are what the later assertions read.
        session.saveUserJson("{\"username\":\"13800000000\",\"name\":\"张三\",\"role\":\"patient\"}");
        SessionResult.AddressBean address = new SessionResult.AddressBean();
        address.setCity("南京");
        // A one-element list with only the city set; the read-back compares that field of element
        // 0.
        session.setAddressList(context, Collections.singletonList(address));

        assertTrue(UserSession.isLoggedIn());
        assertEquals("access", session.getToken(context));
        assertEquals("refresh", session.getRefreshToken(context));
        assertEquals("nim-1", session.getNimAccount(context));
        assertEquals("张三", UserSession.loadUser(SessionResult.UserBean.class).getName());
        assertEquals("patient", UserSession.getCurrentUser().getRole());
        assertEquals("南京", session.getAddressList(context).get(0).getCity());

        session.clearSession(context);

        // After clearing, the user and the address list read back as null but the nim account as
        // an empty string, so the two kinds of absence are asserted differently.
        assertFalse(UserSession.isLoggedIn());
        assertNull(UserSession.loadUser(SessionResult.UserBean.class));
        assertNull(session.getAddressList(context));
        assertEquals("", session.getNimAccount(context));
    }
}
