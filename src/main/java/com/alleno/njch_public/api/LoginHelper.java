/*
 * Reads the cached user and its default patient from UserSession, and switches the session to
 * another patient. fetchSession asks PatientApi for that patient's tokens and writes them, along
 * with the returned user, into UserSession. Only the latest request is kept, in a static field, so
 * cancelRequest stops just that one.
 */
package com.alleno.njch_public.api;

import android.app.Activity;

import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.ToastUtils2;

/**
 * The logged-in user, the default patient, and a new session for another patient.
 */
public class LoginHelper {
    /**
     * Holds only the call from the latest fetchSession, which cancelRequest cancels.
     */
    private static ApiCall request;

    public static User getUser() {
        return UserSession.loadUser(User.class);
    }

    /** The user's patient marked default (is_default 1), or null. */
    public static PatientInfo getDefaultPatient() {
        User user = getUser();
        if (user == null || user.getSys_user_patients() == null) {
            return null;
        }
        for (PatientInfo patient : user.getSys_user_patients()) {
            // The first patient with is_default 1 is returned; later ones are not checked.
            if (patient.getIs_default() == 1) {
                return patient;
            }
        }
        return null;
    }

    /**
     * Asks for a session of the given patient and, when it comes, stores its tokens and user as
     * the current session.
     */
    public static ApiCall fetchSession(final Activity activity, String patientId, boolean showLoading) {
        request = ServiceFactory.createService(com.alleno.njch_public.module.patient.api.PatientApi.class).getTokenByPatient(patientId);
        // With showLoading false, a null activity goes to HttpCallback; the activity is still used
        // below to store the tokens and show the toast.
        request.enqueue(new HttpCallback<HttpResultNew<SessionResult>>(showLoading ? activity : null) {
            @Override
            public void onSuccess(HttpResultNew<SessionResult> result) {
                SessionResult session = result.getData();
                // The access token, refresh token and expiry are saved under the activity's
                // context, and then the returned user replaces the stored one.
                UserSession.getInstance().setAccessToken(activity, session.getAccess_token());
                UserSession.getInstance().setRefreshToken(activity, session.getRefresh_token());
                UserSession.getInstance().saveExpiresIn(activity, session.getExpires_in());
                UserSession.setUser(session.getUser());
            }

            @Override
            public void onError(TxException e) {
                // Shows the error's detail message, and nothing when it is empty.
                ToastUtils2.showShortIfNotEmpty(activity, e.getDetailMessage());
            }
        });
        return request;
    }

    public static void cancelRequest() {
        if (request != null) {
            request.cancel();
        }
    }
}
