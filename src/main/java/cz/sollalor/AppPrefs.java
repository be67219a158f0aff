/*
 * Declares five stored settings; AppPrefs_ supplies their keys, defaults and editors.
 */
package cz.sollalor;

public interface AppPrefs {
	
	int articleCount();
	
	int normalRefreshInterval();
	
	int liveRefreshInterval();
	
	int lastGameId();
	
	boolean refreshLive();
	
}
