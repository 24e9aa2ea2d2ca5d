/*
 * Checks SettingVideoActivity, which picks the output mode and background, through its two
 * entries. Coming from the editor, it returns the choices as a result. For a new project, it sets
 * the default theme and music and opens the editor. Helpers build a one-clip project, start the
 * screen with the matching extras, and read or pick items in the popup menu that is showing.
 */
package media.video.music.slideshow.effect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xvideo.videoeditor.database.FxThemeU3DEntity;
import org.xvideo.videoeditor.database.MediaClip;
import org.xvideo.videoeditor.database.MediaDatabase;
import org.xvideo.videoeditor.database.SoundEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hl.productor.fxlib.EditorGlobals;
import media.video.music.slideshow.effect.R;
import media.video.music.slideshow.effect.storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class SettingVideoActivityTest {
    /**
     * Asset name of the default track that the new-project cases expect in the music folder.
     */
    private static final String MUSIC = "music_new_york_love.aac";

    /**
     * Builds a project with one 8000 ms clip of the given type, a theme with the given id and
     * sizes, and background 1. For example, project(2, 5, 3) has clip type 2 and theme 5
     * supporting size 3.
     */
    private static MediaDatabase project(int clipType, int themeId, Integer... themeSizes) {
        MediaDatabase mediaDatabase = new MediaDatabase();
        MediaClip clip = new MediaClip();
        clip.clipType = clipType;
        clip.duration = 8000;
        mediaDatabase.clipArray.add(clip);
        FxThemeU3DEntity theme = new FxThemeU3DEntity();
        theme.fxThemeId = themeId;
        theme.supportSizes.addAll(Arrays.asList(themeSizes));
        mediaDatabase.setFxThemeU3DEntity(theme);
        mediaDatabase.background_color = 1;
        return mediaDatabase;
    }

    /**
     * The editor entry passes the project, the is_from_editoractivity flag and a 1280 by 720
     * preview size as extras.
     */
    private static SettingVideoActivity fromEditor(MediaDatabase mediaDatabase) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingVideoActivity.class)
                .putExtra("is_from_editoractivity", true)
                .putExtra("serializableImgData", mediaDatabase)
                .putExtra("glViewWidth", 1280)
                .putExtra("glViewHeight", 720);
        return Robolectric.buildActivity(SettingVideoActivity.class, intent).setup().get();
    }

    /**
     * Without is_from_editoractivity the screen takes the new-project path, and load_type is
     * expected to reach the editor unchanged.
     */
    private static SettingVideoActivity forNewProject() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingVideoActivity.class)
                .putExtra("serializableImgData", project(2, 0))
                .putExtra("load_type", "image");
        return Robolectric.buildActivity(SettingVideoActivity.class, intent).setup().get();
    }

    /**
     * The items of the popup menu that is showing, in order.
     */
    private static ListView shownMenu(SettingVideoActivity activity) {
        // Robolectric's application shadow records the latest PopupWindow; its content is expected
        // to be a ListView of MenuItem entries.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }

    private static List<String> titles(ListView menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    private static void pick(SettingVideoActivity activity, int rowId, int itemId) {
        activity.findViewById(rowId).performClick();
        ListView menu = shownMenu(activity);
        ListAdapter adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getItemId() == itemId) {
                // performItemClick acts as a tap on row i and fires the menu's item listener. An
                // id that is not offered fails with its resource name.
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("not offered: " + activity.getResources().getResourceEntryName(itemId));
    }

    private static String label(SettingVideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fromTheEditorReturnsThePickedModeAndBackground() {
        SettingVideoActivity activity = fromEditor(project(2, 0));
        assertEquals("Widescreen mode", label(activity, R.id.label_resolution));
        assertEquals("White", label(activity, R.id.label_background));
        assertEquals(1, EditorGlobals.backgroundColorType);

        pick(activity, R.id.setting_resolution, R.id.action_by_square_mode);
        pick(activity, R.id.setting_background, R.id.action_by_black);
        assertEquals("Square mode", label(activity, R.id.label_resolution));
        assertEquals("Black", label(activity, R.id.label_background));
        assertEquals(2, EditorGlobals.backgroundColorType);
        assertFalse(EditorGlobals.isGauseBackground);
        // Picking Black also writes 2 under background_color in tool_sharepref, the key that
        // ToolUtils.saveBackgroundColor uses.
        assertEquals(2, activity.getSharedPreferences("tool_sharepref", Context.MODE_PRIVATE).getInt("background_color", 0));

        activity.onBackPressed();
        // Back from the editor entry finishes with result code 13; videoMode 1 carries the Square
        // pick back.
        assertEquals(13, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("is_complete_setting_video", false));
        assertEquals(1, result.getIntExtra("videoMode", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resolutionMenuOffersModesByThemeAndClipType() {
        String wide = "Widescreen mode", square = "Square mode", vertical = "Vertical mode";
        // Theme 5 with no sizes allows only widescreen, and clip type 1 drops vertical. Theme 5
        // supporting size 3 allows widescreen and square. Theme 0, which is not above
        // DEFAULT_THEME_ID, with clip type 2 offers all three.
        Object[][] cases = {
                {project(2, 5), Arrays.asList(wide)},
                {project(1, 0), Arrays.asList(wide, square)},
                {project(2, 5, 3), Arrays.asList(wide, square)},
                {project(2, 0), Arrays.asList(wide, square, vertical)},
        };
        for (Object[] c : cases) {
            SettingVideoActivity activity = fromEditor((MediaDatabase) c[0]);
            activity.findViewById(R.id.setting_resolution).performClick();
            assertEquals(c[1], titles(shownMenu(activity)));
        }
    }

    @Test
    public void newProjectGetsTheDefaultThemeAndMusicAndOpensTheEditor() {
        SettingVideoActivity activity = forNewProject();
        pick(activity, R.id.setting_resolution, R.id.action_by_vertical_mode);
        activity.onBackPressed();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("image", editor.getStringExtra("load_type"));
        assertTrue(editor.getBooleanExtra("is_from_editor_choose", false));
        MediaDatabase mediaDatabase = (MediaDatabase) editor.getSerializableExtra("serializableImgData");
        assertEquals(2, mediaDatabase.videoMode);
        // Ids at or below DEFAULT_THEME_ID are not real themes, so this checks that the default
        // theme was applied.
        assertTrue(mediaDatabase.getFxThemeU3DEntity().fxThemeId <= 1);
        assertEquals(1, mediaDatabase.soundList.size());
        SoundEntity sound = mediaDatabase.soundList.get(0);
        assertEquals("New York Love", sound.name);
        assertEquals(StoragePaths.getMusicDir() + MUSIC, sound.path);
        assertEquals(5000, sound.end_time);
        assertEquals(5000, sound.duration);
        // gVideoEndTime equals the single clip's 8000 ms, so the track spans the whole video,
        // while end_time matches its 5000 ms duration.
        assertEquals(8000, sound.gVideoEndTime);
    }

    @Test
    public void newProjectWithoutTheMusicFileAttachesNoneAndCopiesItBack() {
        File music = new File(StoragePaths.getMusicDir(), MUSIC);
        // delete must succeed, so the track is expected to have been copied into the music folder
        // before this test.
        assertTrue(music.delete());
        SettingVideoActivity activity = forNewProject();
        activity.onBackPressed();

        MediaDatabase mediaDatabase = (MediaDatabase) shadowOf(activity).getNextStartedActivity().getSerializableExtra("serializableImgData");
        assertTrue(mediaDatabase.soundList.isEmpty());
        // The project gets no track, yet the file exists again afterwards, so the screen is
        // expected to copy the default music back.
        assertTrue(music.isFile());
    }

    @Test
    public void publicPopupsOpen() {
        SettingVideoActivity activity = fromEditor(project(2, 0));
        // Both popups can also be opened directly through their public methods, given an anchor
        // view.
        activity.showSetBgColorPopup(activity.findViewById(R.id.set_bg_show_pop));
        assertEquals(Arrays.asList("Black", "Blurred", "Weibo"), titles(shownMenu(activity)));
        activity.showSetResolutionPopup(activity.findViewById(R.id.set_resolution_show_pop));
        assertEquals(Arrays.asList("Widescreen mode", "Square mode", "Vertical mode"), titles(shownMenu(activity)));
    }
}
