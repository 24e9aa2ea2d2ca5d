/*
 * Builds the music folder path from the application instance, so it works only after
 * VideoEditorApplication.onCreate has set that instance.
 */
package media.video.music.slideshow.effect.storage;

import java.io.File;

import media.video.music.slideshow.effect.VideoEditorApplication;

public class StoragePaths {
    /**
     * The music folder in the app's own storage, so no storage permission is needed. It ends with
     * a separator.
     */
    public static String getMusicDir() {
        return VideoEditorApplication.getInstance().getFilesDir() + File.separator + "music" + File.separator;
    }
}
