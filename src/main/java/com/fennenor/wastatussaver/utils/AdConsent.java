package com.fennenor.wastatussaver.utils;

/**
 * SplashActivity holds a field of this type; nothing in the app calls it yet.
 */
public class AdConsent {
}
