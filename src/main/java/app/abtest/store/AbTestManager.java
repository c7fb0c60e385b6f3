/*
 * Supplies device identifiers (OAID, Android ID, IMEI), the stored A/B test user type, and time
 * checks against AbTestStore's last update time. Identifier getters keep non-empty values in
 * static fields and return empty strings when a lookup fails. The main process reads the test type
 * from AbTestStore preferences, while other processes query a content provider for it.
 */
package app.abtest.store;

import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.renmeza.wifi.utils.GetABTestTypeProvider;
import com.renmeza.wifi.utils.OaidCallback;
import com.wolike.ads.ProcessHolder;

import java.util.Date;

import org.litepal.LitePalApplication;

import app.wifi.core.log.AbLogger;

public class AbTestManager {
    /**
     * Empty means not yet fetched, so the getters retry the lookup on every call until a value is
     * stored.
     */
    public static String androidId = "";
    public static String imei = "";
    public static String oaid = "";

    static {
        try {
            // Runs once at class load; any Throwable is swallowed so a failing SDK cannot stop the
            // class from loading.
            MdidSdkHelper.InitSdk(LitePalApplication.getContext(), true, new OaidCallback());
        } catch (Throwable t) {
        }
    }


    public static String getOaid() {
        // Init is repeated only while oaid is empty, and the field is returned as it stands, so
        // the result can still be empty.
        if(TextUtils.isEmpty(oaid)) {
            try {
                MdidSdkHelper.InitSdk(LitePalApplication.getContext(), true, new OaidCallback());
            } catch (Throwable t) {
            }
        }
        return oaid;
    }

    public static String getAndroidId() {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        try {
            // A null or empty result keeps the check above failing, so the lookup repeats on the
            // next call.
            androidId = Settings.Secure.getString(LitePalApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignore) {

        }
        return androidId;
    }

    public static String getAbTestType() {
        if (ProcessHolder.IS_MAIN) {
            return getStoredAbTestType();
        }
        String abTestType = "";
        try {
            // Non-main processes read the type from the main process through the provider
            Cursor cursor = LitePalApplication.getContext().getContentResolver().query(GetABTestTypeProvider.CONTENT_URI, null, null, null, null);
            if (cursor == null) {
                return abTestType;
            }
            // Only the first column of the first row is read; an empty cursor yields "".
            if (cursor.moveToFirst()) {
                abTestType = cursor.getString(0);
                AbLogger.log("ABTest", "ab test type: " + abTestType);
            }
            cursor.close();
            return abTestType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return abTestType;
    }

    public static String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            TelephonyManager tm = (TelephonyManager) LitePalApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();

            // Only a non-empty device id is stored, so a failed read is retried next call.
            if (!TextUtils.isEmpty(deviceId)) {
                imei = deviceId;
            }
            return imei;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isToday() {
        long lastUpdateTime = AbTestStore.getLastUpdateTime();
        long currentTime = System.currentTimeMillis();
        Date lastUpdateDate = new Date(lastUpdateTime);
        Date currentDate = new Date(currentTime);
        // Compares local calendar fields, so an update at 23:59 and a check at 00:01 count as
        // different days.
        if (lastUpdateDate.getYear() == currentDate.getYear() &&
                lastUpdateDate.getMonth() == currentDate.getMonth() &&
                lastUpdateDate.getDate() == currentDate.getDate()) {
            return true;
        }
        return false;
    }


    public static synchronized String getStoredAbTestType() {
        // Null and empty stored values both come back as "".
        String storedType = AbTestStore.prefs.getString("ab_test_user_type", null);
        if (!TextUtils.isEmpty(storedType)) {
            AbLogger.log("ABTest", "ABTest type not empty: " + storedType);
            return storedType;
        }
        return "";
    }



    public static boolean isOrganic() {
        String referrer = getStoredAbTestType();
        // A missing type counts as organic.
        if (TextUtils.isEmpty(referrer) || referrer.equals("organic")) {
            return true;
        }
        return false;
    }


    public static boolean isWithinOneDay() {
        long lastUpdateTime = AbTestStore.getLastUpdateTime();
        long currentTime = System.currentTimeMillis();
        // 86400000 ms is 24 hours; a future last update time gives a negative difference and also
        // passes.
        return (currentTime - lastUpdateTime) < 86400000;
    }

    public static boolean isWithinHalfDay() {
        long lastUpdateTime = AbTestStore.getLastUpdateTime();
        long currentTime = System.currentTimeMillis();
        // 43200000 ms is 12 hours.
        return (currentTime - lastUpdateTime) < 43200000;
    }
}
