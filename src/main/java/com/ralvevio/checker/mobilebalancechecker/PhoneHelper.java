package com.ralvevio.checker.mobilebalancechecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Dials USSD codes and brings the app back to the front when a call placed from it ends.
 */
public class PhoneHelper {

    private Activity activity;
    private TelephonyManager telephonyManager;
    private PhoneStateListener callStateListener;

    public PhoneHelper(Activity activity, Context context) {
        this.activity = activity;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public boolean isTelephonyEnabled() {
        return telephonyManager != null
                && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Listens to the call state while the device has telephony; when a call goes off hook and
     * then back to idle, the activity is brought back to the front.
     */
    public void initPhone() {
        if (!isTelephonyEnabled() || callStateListener != null) {
            return;
        }
        callStateListener = new PhoneStateListener() {
            private boolean inCall;

            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    inCall = true;
                } else if (state == TelephonyManager.CALL_STATE_IDLE && inCall) {
                    inCall = false;
                    Intent intent = new Intent(activity, activity.getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                }
            }
        };
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void stopListening() {
        if (callStateListener != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            callStateListener = null;
        }
    }

    /**
     * A USSD code as a dialable tel: Uri. '#' would start the Uri's fragment, so it is encoded:
     * "*121*2#" dials "tel:*121*2%23"; a plain number such as "121" stays as it is.
     */
    public Uri ussdToCallableUri(String ussd) {
        return Uri.parse("tel:" + ussd.replace("#", Uri.encode("#")));
    }
}
