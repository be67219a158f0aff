/*
 * Holds the SocialMessage array returned by the recent-messages lookups.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.SocialMessage;

public class SocialMessages extends Entity
{
    public SocialMessage[] socialmessages;
}
