/*
 * Holds a file's name, full path and a playable-media flag, set once in the constructor and read
 * through getters.
 */
package com.fennenor.wastatussaver.model;

public class NewModel {

    private String fileName;
    private String completePath;
    /**
     * The constructor always overwrites this false default.
     */
    private boolean playableMedia = false;

    public NewModel(String fileName, String completePath, boolean playableMedia) {
        this.fileName = fileName;
        this.completePath = completePath;
        this.playableMedia = playableMedia;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCompletePath() {
        return completePath;
    }

    public boolean isPlayableMedia() {
        return playableMedia;
    }
}
