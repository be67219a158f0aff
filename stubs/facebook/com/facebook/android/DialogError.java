// A stand-in for the Facebook SDK's dialog error.
package com.facebook.android;

/**
 * The SDK's DialogError carries a message, error code and failing URL, which this stub lacks.
 */
public class DialogError extends Throwable {
}
