/*
 * Sets up the app process: it keeps itself as the process-wide instance, then reads the bundled
 * default_music.json track list. Each listed track is copied into the music folder the first time
 * an app version runs. Every launch rebuilds the shared map of track details that
 * getDefaultMusicMap hands out.
 */
package media.video.music.slideshow.effect;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import media.video.music.slideshow.effect.storage.StoragePaths;
import media.video.music.slideshow.effect.tool.ToolUtils;
import media.video.music.slideshow.effect.util.AppUtils;

public class VideoEditorApplication extends Application {
    private static final String MUSIC_ASSET_DIR = "music/";
    /**
     * Null until onCreate runs; StoragePaths reaches the files folder through it.
     */
    private static VideoEditorApplication instance;
    /**
     * Asset file name of each default track to its fileName, musicName and duration (milliseconds,
     * as a String).
     */
    private static final Map<String, Map<String, String>> defaultMusicMap = new HashMap<>();

    public static VideoEditorApplication getInstance() {
        return instance;
    }

    public static Map<String, Map<String, String>> getDefaultMusicMap() {
        return defaultMusicMap;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede initDefaultAssets, whose StoragePaths.getMusicDir call goes through
        // getInstance.
        instance = this;
        initDefaultAssets(true, true, true, true, true);
    }

    /**
     * Each flag names a kind of bundled asset. Only music is bundled with this code: its tracks
     * are copied into the music folder unless that was already done for this app version, and the
     * default music map is filled from default_music.json.
     */
    public void initDefaultAssets(boolean isMusic, boolean isTheme, boolean isFilter, boolean isSticker, boolean isFont) {
        if (!isMusic) {
            return;
        }
        String versionName = AppUtils.getVersionName(this);
        boolean isCopied = ToolUtils.isMusicCopied(this, versionName);
        try {
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            // The object's keys are asset file names under music/, each mapped to an object
            // holding musicName and duration.
            copy(getAssets().open(MUSIC_ASSET_DIR + "default_music.json"), json);
            JSONObject tracks = new JSONObject(json.toString("UTF-8"));
            File musicDir = new File(StoragePaths.getMusicDir());
            // FileOutputStream does not create missing parent folders, so the folder is made
            // first; an existing folder is left as it is.
            musicDir.mkdirs();
            for (Iterator<String> it = tracks.keys(); it.hasNext(); ) {
                String assetName = it.next();
                if (!isCopied) {
                    copy(getAssets().open(MUSIC_ASSET_DIR + assetName), new FileOutputStream(new File(musicDir, assetName)));
                }
                JSONObject track = tracks.getJSONObject(assetName);
                Map<String, String> music = new HashMap<>();
                music.put("fileName", assetName);
                music.put("musicName", track.getString("musicName"));
                // getString also returns a JSON number as its text, so duration may be written
                // either way in the JSON.
                music.put("duration", track.getString("duration"));
                defaultMusicMap.put(assetName, music);
            }
            // Reached only if every track was read and copied. After an exception the flag stays
            // unset, so the next launch copies again, while the map keeps the tracks added so far.
            ToolUtils.setMusicCopied(this, true, versionName);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves 8192-byte chunks until read returns -1; the finally block then closes in and after it
     * out, even when reading or writing failed.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
