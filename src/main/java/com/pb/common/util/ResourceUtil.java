package com.pb.common.util;

import java.util.ResourceBundle;

/**
 * Reads a properties bundle from the classpath and parses its values. A missing key or a value
 * that does not parse throws a RuntimeException.
 */
public class ResourceUtil {

    public static ResourceBundle getResourceBundle(String bundleName) {
        return ResourceBundle.getBundle(bundleName);
    }

    public static boolean getBooleanProperty(ResourceBundle rb, String key) {
        String value = rb.getString(key).trim();
        if (value.equalsIgnoreCase("true")) {
            return true;
        }
        if (value.equalsIgnoreCase("false")) {
            return false;
        }
        throw new IllegalArgumentException("Property " + key + " is not a boolean: '" + value + "'");
    }

    public static int getIntegerProperty(ResourceBundle rb, String key) {
        return Integer.parseInt(rb.getString(key).trim());
    }

    public static double getDoubleProperty(ResourceBundle rb, String key) {
        return Double.parseDouble(rb.getString(key).trim());
    }
}
