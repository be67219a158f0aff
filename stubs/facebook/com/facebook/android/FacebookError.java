// A stand-in for the Facebook SDK's error.
package com.facebook.android;

/**
 * The SDK's FacebookError carries a message, type and code, which this stub lacks.
 */
public class FacebookError extends RuntimeException {
}
