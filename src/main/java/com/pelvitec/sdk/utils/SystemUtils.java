/*
 * Declares a utility class that holds no fields or methods.
 */
package com.pelvitec.sdk.utils;

public class SystemUtils {
}
