package android.util;

import android.os.Build;
import android.os.SystemProperties;

import java.lang.reflect.Field;

/**
 * Stand-in for the ROM's android.util.OpFeatures, which the compat code reaches by name. Each
 * feature is a static int; the ROM reports the names of the features it has in the system property
 * ro.ixlalor.features, comma-separated (e.g. "FEATURE_PERF_BOOST,FEATURE_APP_TRACKER").
 */
public class OpFeatures {
    public static final String FEATURES_PROPERTY = "ro.ixlalor.features";

    public static final int FEATURE_PERF_BOOST = 1;
    public static final int FEATURE_APP_TRACKER = 2;

    /** Holds when the ROM has every one of the given features. */
    public static boolean isSupport(int... features) {
        String reported = "," + SystemProperties.get(FEATURES_PROPERTY).replace(" ", "") + ",";
        for (int feature : features) {
            boolean found = false;
            for (Field field : OpFeatures.class.getFields()) {
                try {
                    found |= field.getType() == int.class && field.getInt(null) == feature
                            && reported.contains("," + field.getName() + ",");
                } catch (IllegalAccessException e) {
                    // not a feature
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
