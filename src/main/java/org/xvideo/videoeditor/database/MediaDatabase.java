/*
 * A serializable project record that is passed between screens in intents, with lists that callers
 * fill directly. Its helpers answer questions about the clips (their types, their summed length)
 * and the theme (whether a size is supported). They also set the default theme and append music
 * tracks as SoundEntity records.
 */
package org.xvideo.videoeditor.database;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A project: its clips in order, its theme, its music and its output settings.
 */
public class MediaDatabase implements Serializable {
    /**
     * 0 widescreen, 1 square, 2 vertical.
     */
    public int videoMode = 0;
    /**
     * 1 white, 2 black, 3 gause.
     */
    public int background_color;
    public ArrayList<MediaClip> clipArray = new ArrayList<>();
    public ArrayList<SoundEntity> soundList = new ArrayList<>();
    private FxThemeU3DEntity fxThemeU3DEntity;

    public FxThemeU3DEntity getFxThemeU3DEntity() {
        return fxThemeU3DEntity;
    }

    public void setFxThemeU3DEntity(FxThemeU3DEntity fxThemeU3DEntity) {
        this.fxThemeU3DEntity = fxThemeU3DEntity;
    }

    /**
     * False when the project has no theme.
     */
    public boolean getIsThemeSupportSize(int size) {
        // contains boxes size into an Integer and compares with equals; for example a theme with
        // sizes [3] answers true for 3 and false for 1.
        return fxThemeU3DEntity != null && fxThemeU3DEntity.supportSizes.contains(size);
    }

    /**
     * The clips' types, in clip order.
     */
    public Integer[] getClipType() {
        // An empty clip list gives an empty array.
        Integer[] types = new Integer[clipArray.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = clipArray.get(i).clipType;
        }
        return types;
    }

    /**
     * Sets the default theme and the output mode. The flag and the source name only matter to
     * the editor's theme effects, which are not part of this code.
     */
    public void addThemeDefault(boolean isRefresh, int videoMode, String from) {
        FxThemeU3DEntity theme = new FxThemeU3DEntity();
        // Each call replaces the theme with a new object, dropping any supported sizes the old one
        // held.
        theme.fxThemeId = FxThemeU3DEntity.DEFAULT_THEME_ID;
        setFxThemeU3DEntity(theme);
        this.videoMode = videoMode;
    }

    /**
     * The clips' durations added up, in milliseconds.
     */
    public int getTotalDuration() {
        int total = 0;
        for (MediaClip clip : clipArray) {
            // Summed in an int; for example clips of 8000 and 5000 give 13000.
            total += clip.duration;
        }
        return total;
    }

    /**
     * Copies every argument into a new SoundEntity and appends it, so two calls add two tracks
     * rather than replacing one.
     */
    public void addClipAudio(String name, String path, int startTime, int endTime, int duration,
                             boolean isLoop, int gVideoStartTime, int gVideoEndTime,
                             boolean isVoice, boolean isDefault) {
        SoundEntity sound = new SoundEntity();
        sound.name = name;
        sound.path = path;
        sound.start_time = startTime;
        sound.end_time = endTime;
        sound.duration = duration;
        sound.isLoop = isLoop;
        sound.gVideoStartTime = gVideoStartTime;
        sound.gVideoEndTime = gVideoEndTime;
        sound.isVoice = isVoice;
        sound.isDefault = isDefault;
        soundList.add(sound);
    }
}
