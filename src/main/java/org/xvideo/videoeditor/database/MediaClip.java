/*
 * A serializable clip record whose type and duration the project lists and adds up.
 */
package org.xvideo.videoeditor.database;

import java.io.Serializable;

/**
 * One photo or video of a project.
 */
public class MediaClip implements Serializable {
    public int clipType;
    /**
     * In milliseconds.
     */
    public int duration;
}
