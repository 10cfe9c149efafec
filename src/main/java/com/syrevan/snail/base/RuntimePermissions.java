/*
 * Groups Android runtime permission names into arrays, checks whether a context holds all of a
 * given set, and offers a Builder that joins such arrays into one list. The check and the Builder
 * are independent: the Builder only assembles names, and checking or requesting them is left to
 * callers.
 */
package com.syrevan.snail.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public abstract class RuntimePermissions {


    /**
     * Permissions to read and write the contacts and get the accounts.
     */
    protected static final String[] ABS_CONTACTS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    };

    /**
     * Permissions to read and write calendar details.
     */
    protected static final String[] ABS_CALENDAR = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };

    /**
     * A permission to read location information.
     */
    protected static final String[] ABS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Access to the phone state and encompasses the ability to read phone state and manage phone calls.
     */
    protected static final String[] ABS_PHONE = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS
    };

    /**
     * Permissions for SMS, MMS and wap push messages.
     */
    protected static final String[] ABS_SMS = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS
    };

    /**
     * Access to your phone's microphone.
     */
    protected static final String[] ABS_MICROPHONE = {
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Access to the phone's sensors.
     */
    protected static final String[] ABS_SENSORS = {
            Manifest.permission.BODY_SENSORS
    };

    /**
     * Access to the external storage.
     */
    protected static final String[] ABS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * camera permission
     */
    protected static String[] ABS_CAMERA = {
            Manifest.permission.CAMERA
    };


    /**
     * Returns true only if no permission is denied, stopping at the first denied one. Below
     * Android M the check is skipped and the result is true, since those versions grant
     * permissions at install time. An empty list also gives true.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        boolean ok = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                    ok = false;
                    break;
                }
            }
        }
        return ok;
    }

    /**
     * Collects permission names across add calls in call order and keeps duplicates.
     */
    public static final class Builder {

        private String[] arrays;

        public Builder() {
        }

        /**
         * Each non-empty add allocates a fresh array and copies the old entries, then the new
         * ones, so arrays handed out earlier by build are not changed. For example, adding
         * ABS_CALENDAR and then ABS_MICROPHONE gives three names, the calendar ones first. Null or
         * empty input is ignored.
         */
        public Builder add(String[] permissions) {
            int source = permissions == null ? 0 : permissions.length;
            if (source > 0) {
                String[] old = arrays;
                int dest = old == null ? 0 : old.length;
                arrays = new String[dest + source];
                if (dest > 0) {
                    System.arraycopy(old, 0, arrays, 0, dest);
                }
                System.arraycopy(permissions, 0, arrays, dest, source);
            }
            return this;
        }

        /**
         * Never returns null: if no names were added it returns an empty array. The builder's own
         * array is returned, not a copy.
         */
        public String[] build() {
            if (arrays == null) {
                arrays = new String[0];
            }
            return arrays;
        }

    }

}
