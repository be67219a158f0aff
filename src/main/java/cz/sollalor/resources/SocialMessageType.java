/*
 * Enumerates the two social message sources, FACEBOOK and TWITTER.
 */
package cz.sollalor.resources;

public enum SocialMessageType {
    FACEBOOK,
    TWITTER
}
