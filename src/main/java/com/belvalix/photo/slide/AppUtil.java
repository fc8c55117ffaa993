/*
 * Holds app-wide static strings: two ad unit identifiers and a link to a developer page in the app
 * store.
 */
package com.belvalix.photo.slide;

public class AppUtil {
	public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	public static String MORE_APPS_LINK = "https://play.google.com/store/apps/developer?id=Example+Studio";
	
}
