/*
 * A serializable music track record with public fields, filled by MediaDatabase.addClipAudio and
 * kept in order in the project's soundList.
 */
package org.xvideo.videoeditor.database;

import java.io.Serializable;

/**
 * A music track of a project. Times are in milliseconds: start_time and end_time within the
 * track, gVideoStartTime and gVideoEndTime within the video.
 */
public class SoundEntity implements Serializable {
    public String name;
    public String path;
    public int start_time;
    public int end_time;
    public int duration;
    public boolean isLoop;
    public int gVideoStartTime;
    public int gVideoEndTime;
    public boolean isVoice;
    public boolean isDefault;
}
