/*
 * Receives the position and type that Methods.showInter was given, once its ad is done.
 */
package com.fennenor.wastatussaver.interfaces;

public interface InterAdListener {
    void onClick(int position, String type);
}
