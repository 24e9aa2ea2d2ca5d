/*
 * Lets the user pick a video mode (0 widescreen, 1 square, 2 vertical) and a background (1 white,
 * 2 black, 3 gause) for a project passed in the intent. onCreate reads the extras before building
 * the views, because initViews needs the preview size and the project's saved color. Picks are
 * written into the project's mode field and into the static EditorGlobals shared with the editor.
 * On exit, saveSettingsAndExit takes one of two paths. When launched from the editor it hands the
 * mode back with result code 13. Otherwise it applies a default theme and music and starts
 * EditorActivity.
 */
package media.video.music.slideshow.effect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;

import hl.productor.fxlib.EditorGlobals;
import media.video.music.slideshow.effect.R;
import media.video.music.slideshow.effect.VideoEditorApplication;
import media.video.music.slideshow.effect.storage.StoragePaths;
import media.video.music.slideshow.effect.tool.ToolUtils;
import media.video.music.slideshow.effect.util.AppUtils;

import org.xvideo.videoeditor.database.FxThemeU3DEntity;
import org.xvideo.videoeditor.database.MediaDatabase;

public class SettingVideoActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private Toolbar toolbar;
    private TextView resolutionText;
    private TextView resolutionLabel;
    private TextView backgroundLabel;
    private RelativeLayout resolutionLayout;
    private RelativeLayout backgroundLayout;
    private TextView backgroundText;
    /**
     * Index into the background label array in showBackgroundMenu: 0 white, 1 black, 2 gause.
     */
    private int backgroundIndex = 0;
    /**
     * Index into modeLabels for the picked mode; it equals videoMode because the menus list
     * widescreen, square and vertical in that order.
     */
    private int resolutionIndex = 0;
    /**
     * Mode returned to the editor or used for the default theme: 0 widescreen, 1 square, 2
     * vertical, matching the analytics events in saveSettingsAndExit.
     */
    private int videoMode = 0;
    private boolean wasGauseBackground = false;
    /**
     * Selects between the two exit paths of saveSettingsAndExit and decides whether onKeyDown
     * consumes the back key.
     */
    private boolean isFromEditorActivity = false;
    /**
     * Read only when not launched from the editor, then passed on unchanged to EditorActivity.
     */
    private String loadType;
    private boolean isFromEditorChoose;
    private MediaDatabase mediaDatabase;
    private int screenWidth;
    /**
     * Preview size from the editor's extras; it stays 0 by 0 on any other launch, so initViews
     * then shows the square label.
     */
    private int glViewWidth;
    private int glViewHeight;
    /**
     * First entry of the project's clip types; any value other than 2 hides the vertical option in
     * showResolutionMenu.
     */
    private int clipType;
    /**
     * Rebuilt on each showResolutionMenu call to hold only the labels of the visible modes, in
     * widescreen, square, vertical order.
     */
    private String[] modeLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_setting);
        context = this;
        // The screen width is the default preview width and height in readIntentExtras, so it must
        // be read before that call.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Extras must be read before initViews, which uses the preview size and the project's
        // background color.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        isFromEditorActivity = getIntent().getBooleanExtra("is_from_editoractivity", false);
        mediaDatabase = (MediaDatabase) getIntent().getSerializableExtra("serializableImgData");
        videoMode = mediaDatabase.videoMode;

        System.out.println("SettingVideo--->" + videoMode);

        // For themed projects the mode follows the editor's preview size
        if (mediaDatabase != null &&
                (mediaDatabase.videoMode == 2
                        || mediaDatabase.videoMode == 1)) {
            // Example: saved mode 2 with an editor preview of 720 by 1280 gives 0 here, because
            // only equal sides give square and any other preview becomes widescreen.
            if (mediaDatabase.getFxThemeU3DEntity() != null && mediaDatabase.getFxThemeU3DEntity().fxThemeId > FxThemeU3DEntity.DEFAULT_THEME_ID) {
                if (EditorActivity.glViewWidth == EditorActivity.glViewHeight) {
                    videoMode = 1;
                } else {
                    videoMode = 0;
                }
                System.out.println("SettingVideo2--->" + videoMode);
            }
        }
        wasGauseBackground = EditorGlobals.isGauseBackground;
        // A launch from the editor brings the preview size; any other launch brings the load type
        // and choose flag instead.
        if (isFromEditorActivity == false) {
            loadType = getIntent().getStringExtra("load_type");
            isFromEditorChoose = getIntent().getBooleanExtra("is_from_editor_choose", false);
        } else {
            // Missing size extras default both sides to the screen width, which initViews reads as
            // square.
            glViewWidth = getIntent().getIntExtra("glViewWidth", screenWidth);
            glViewHeight = getIntent().getIntExtra("glViewHeight", screenWidth);
        }
        // Only the first clip's type is kept.
        clipType = mediaDatabase.getClipType()[0];
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void initViews() {
        toolbar = findViewById(com.teenstyle.videocreator.videomaker.R.id.toolbar);
        toolbar.setTitle(getResources().getText(R.string.video_setting));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        resolutionLayout = findViewById(com.teenstyle.videocreator.videomaker.R.id.setting_resolution);
        resolutionText = findViewById(com.teenstyle.videocreator.videomaker.R.id.set_resolution_show_pop);
        backgroundLayout = findViewById(com.teenstyle.videocreator.videomaker.R.id.setting_background);
        backgroundText = findViewById(com.teenstyle.videocreator.videomaker.R.id.set_bg_show_pop);
        backgroundLabel = findViewById(com.teenstyle.videocreator.videomaker.R.id.label_background);
        resolutionLabel = findViewById(com.teenstyle.videocreator.videomaker.R.id.label_resolution);
        resolutionLayout.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);

        String videoModeTitle = "";
        // The mode label follows the preview's aspect: equal sides give square, taller than wide
        // gives vertical, wider than tall gives widescreen.
        if (glViewHeight == glViewWidth) {
            videoModeTitle = getString(R.string.video_setting_square_mode);
        } else if (glViewHeight > glViewWidth) {
            videoModeTitle = getString(R.string.video_setting_vertical_mode);
        } else if (glViewHeight < glViewWidth) {
            videoModeTitle = getString(R.string.video_setting_widescreen_mode);
        }
        resolutionLabel.setText(videoModeTitle);

        // A saved color of 1, 2 or 3 also resets the shared editor globals to match, so later
        // picks start from the project's value. Any other value leaves the globals unchanged and
        // the label blank.
        int background_color = mediaDatabase.background_color;
        String colorTitle = "";
        if (background_color == 1) {
            EditorGlobals.isGauseBackground = false;
            EditorGlobals.backgroundColorType = 1;
            colorTitle = getString(R.string.setting_video_background_white);
        } else if (background_color == 2) {
            EditorGlobals.isGauseBackground = false;
            EditorGlobals.backgroundColorType = 2;
            colorTitle = getString(R.string.setting_video_background_black);
        } else if (background_color == 3) {
            EditorGlobals.isGauseBackground = true;
            EditorGlobals.backgroundColorType = 3;
            colorTitle = getString(R.string.setting_video_background_gause);
        }
        backgroundLabel.setText(colorTitle);
    }

    @Override
    public void onBackPressed() {
        // The save runs before finish so that, in the editor path, the result is set when the
        // activity closes.
        saveSettingsAndExit();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow takes the same save-and-close path as the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the editor path the result must be set before finish() so the caller receives it, and
        // the superclass is skipped, as its onBackPressed saves again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromEditorActivity) {
                saveSettingsAndExit();
            }
            this.finish();
        }
        // Returns true only for back in the editor path, because && binds before ||. Every other
        // key, and back outside the editor path, goes to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK && isFromEditorActivity || super.onKeyDown(keyCode, event);
    }

    private void saveSettingsAndExit() {
        // Editor path: log the picks to analytics and return the mode. Other path: build the
        // project's default theme and music and open the editor.
        if (isFromEditorActivity) {
            if (videoMode == 0) {
                MobclickAgent.onEvent(context, "CLICK_VIDEO_SETTING_MODE_WIDESCREEN");
            } else if (videoMode == 1) {
                MobclickAgent.onEvent(context, "CLICK_VIDEO_SETTING_MODE_SQUARE");
            } else if (videoMode == 2) {
                MobclickAgent.onEvent(context, "CLICK_VIDEO_SETTING_MODE_VERTICAL");
            }

            if (EditorGlobals.backgroundColorType == 1) {
                MobclickAgent.onEvent(context, "CLICK_VIDEO_SETTING_BACKGROUND_COLOR_WHITE");
            } else if (EditorGlobals.backgroundColorType == 2) {
                MobclickAgent.onEvent(context, "CLICK_VIDEO_SETTING_BACKGROUND_COLOR_BLACK");
            } else if (EditorGlobals.backgroundColorType == 3) {
                MobclickAgent.onEvent(context, "CLICK_VIDEO_SETTING_BACKGROUND_COLOR_GAUSE");
            }
            // For themed projects whose theme reports no size 3 support, the project's stored mode
            // replaces the local one. Menu picks are already written into mediaDatabase.videoMode,
            // so this only undoes the override from readIntentExtras when no pick was made.
            // Example: stored 2 with a non-square preview gives videoMode 0 at start; with no
            // pick, 2 is returned.
            if (mediaDatabase != null &&
                    (mediaDatabase.videoMode == 2
                            || mediaDatabase.videoMode == 1)) {
                if (mediaDatabase.getFxThemeU3DEntity() != null && mediaDatabase.getFxThemeU3DEntity().fxThemeId > FxThemeU3DEntity.DEFAULT_THEME_ID) {
                    if (mediaDatabase.getIsThemeSupportSize(3) == false) {
                        videoMode = mediaDatabase.videoMode;
                    }
                }
            }
            Intent intent = new Intent();
            intent.putExtra("is_complete_setting_video", true);
            intent.putExtra("videoMode", videoMode);
            // Result code 13 carries is_complete_setting_video and the final videoMode to the
            // calling editor.
            this.setResult(13, intent);
        } else {
            // Non-editor path: apply the default theme for the picked mode, then add the default
            // track if its file is present.
            mediaDatabase.addThemeDefault(false, videoMode, "video");
            // The default track is looked up by its asset file name; a missing map entry skips the
            // music step, and the editor still opens.
            Map<String, String> music = VideoEditorApplication.getDefaultMusicMap().get("music_new_york_love.aac");
            if (music != null) {
                String audioPath = StoragePaths.getMusicDir() + music.get("fileName");
                if (new File(audioPath).exists()) {
                    // The stored duration must be a numeric string, or Integer.valueOf throws
                    // NumberFormatException.
                    int destLength = Integer.valueOf(music.get("duration"));
                    int duration = mediaDatabase.getTotalDuration();
                    // The track length is passed twice, and the project's total duration, read
                    // just above, is the span given to the track.
                    mediaDatabase.addClipAudio(music.get("musicName"),
                            audioPath,
                            0,
                            destLength,
                            destLength,
                            true,
                            0,
                            duration, false, true);
                } else {
                    // When the file is absent, the music is marked as not copied for this app
                    // version and default asset setup runs again, so this project opens without a
                    // track.
                    ToolUtils.setMusicCopied(context, false, AppUtils.getVersionName(context));
                    ((VideoEditorApplication) getApplicationContext()).initDefaultAssets(true, false, false, false, false);
                }
            }
            // The project, now with its theme and possibly music, is sent on with
            // is_from_editor_choose set true whatever the extra held on entry.
            Intent intent = new Intent(context, EditorActivity.class);
            intent.putExtra("load_type", loadType);
            intent.putExtra("serializableImgData", mediaDatabase);
            intent.putExtra("is_from_editor_choose", true);
            startActivity(intent);
        }
    }

    /**
     * Builds the background popup from its menu resource, adds one extra item, hides the white
     * entry and shows it; its listener returns false and changes no state.
     */
    public void showSetBgColorPopup(View view) {
        android.support.v7.widget.PopupMenu popupMenu = new android.support.v7.widget.PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.video_set_menu_bg_color, popupMenu.getMenu());
        Menu menu = popupMenu.getMenu();
        menu.add(R.string.share_info_weibo);
        menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_white).setVisible(false);
        popupMenu.setOnMenuItemClickListener(new android.support.v7.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds the resolution popup with the resource titles unchanged; its listener returns false
     * and changes no state.
     */
    public void showSetResolutionPopup(View view) {
        android.support.v7.widget.PopupMenu popupMenu = new android.support.v7.widget.PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.video_set_menu_resolution, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new android.support.v7.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return false;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onClick(View view) {
        // Each settings row opens its own popup, anchored to that row's value text.
        switch (view.getId()) {
            case com.teenstyle.videocreator.videomaker.R.id.setting_resolution:
                showResolutionMenu();
                break;
            case com.teenstyle.videocreator.videomaker.R.id.setting_background:
                showBackgroundMenu();
                break;
            default:
                break;
        }
    }

    private void showBackgroundMenu() {
        // Both branches build the same menu: Lollipop and later use the support-library PopupMenu,
        // older versions the framework one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final String[] labels = {
                    getString(R.string.setting_video_background_white),
                    getString(R.string.setting_video_background_black),
                    getString(R.string.setting_video_background_gause)
            };
            android.support.v7.widget.PopupMenu popupMenu = new android.support.v7.widget.PopupMenu(this, backgroundText);
            MenuInflater inflater = popupMenu.getMenuInflater();
            Menu menu = popupMenu.getMenu();
            inflater.inflate(R.menu.video_set_menu_bg_color, menu);
            // Titles from string resources replace the titles held in the menu resource.
            menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_white).setTitle(labels[0]);
            menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_black).setTitle(labels[1]);
            menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_gause).setTitle(labels[2]);
            popupMenu.setOnMenuItemClickListener(new android.support.v7.widget.PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Each pick stores the color type (1 white, 2 black, 3 gause) through
                    // ToolUtils and in the shared editor globals; mediaDatabase.background_color
                    // is not changed here.
                    switch (menuItem.getItemId()) {
                        case com.teenstyle.videocreator.videomaker.R.id.action_by_white:
                            backgroundIndex = 0;
                            ToolUtils.saveBackgroundColor(context, 1);
                            EditorGlobals.isGauseBackground = false;
                            EditorGlobals.backgroundColorType = 1;
                            break;
                        case com.teenstyle.videocreator.videomaker.R.id.action_by_black:
                            backgroundIndex = 1;
                            ToolUtils.saveBackgroundColor(context, 2);
                            EditorGlobals.isGauseBackground = false;
                            EditorGlobals.backgroundColorType = 2;
                            break;
                        case com.teenstyle.videocreator.videomaker.R.id.action_by_gause:
                            backgroundIndex = 2;
                            ToolUtils.saveBackgroundColor(context, 3);
                            EditorGlobals.isGauseBackground = true;
                            EditorGlobals.backgroundColorType = 3;
                            break;
                    }
                    // An unknown item id leaves backgroundIndex as before, so the label repeats
                    // the previous pick.
                    backgroundLabel.setText(labels[backgroundIndex]);
                    return false;
                }
            });
            popupMenu.show();
        } else {
            final String[] labels = {
                    getString(R.string.setting_video_background_white),
                    getString(R.string.setting_video_background_black),
                    getString(R.string.setting_video_background_gause)
            };
            // Framework PopupMenu for versions before Lollipop; the steps match the branch above.
            PopupMenu popupMenu = new PopupMenu(this, backgroundText);
            MenuInflater inflater = popupMenu.getMenuInflater();
            Menu menu = popupMenu.getMenu();
            inflater.inflate(R.menu.video_set_menu_bg_color, menu);
            menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_white).setTitle(labels[0]);
            menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_black).setTitle(labels[1]);
            menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_gause).setTitle(labels[2]);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case com.teenstyle.videocreator.videomaker.R.id.action_by_white:
                            backgroundIndex = 0;
                            ToolUtils.saveBackgroundColor(context, 1);
                            EditorGlobals.isGauseBackground = false;
                            EditorGlobals.backgroundColorType = 1;
                            break;
                        case com.teenstyle.videocreator.videomaker.R.id.action_by_black:
                            backgroundIndex = 1;
                            ToolUtils.saveBackgroundColor(context, 2);
                            EditorGlobals.isGauseBackground = false;
                            EditorGlobals.backgroundColorType = 2;
                            break;
                        case com.teenstyle.videocreator.videomaker.R.id.action_by_gause:
                            backgroundIndex = 2;
                            ToolUtils.saveBackgroundColor(context, 3);
                            EditorGlobals.isGauseBackground = true;
                            EditorGlobals.backgroundColorType = 3;
                            break;
                    }
                    backgroundLabel.setText(labels[backgroundIndex]);
                    return false;
                }
            });
            popupMenu.show();
        }
    }

    private void showResolutionMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.support.v7.widget.PopupMenu popupMenu = new android.support.v7.widget.PopupMenu(this, resolutionText);
            MenuInflater inflater = popupMenu.getMenuInflater();
            Menu menu = popupMenu.getMenu();
            inflater.inflate(R.menu.video_set_menu_resolution, popupMenu.getMenu());
            MenuItem widescreenMode = menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_widescreen_mode);
            MenuItem squareMode = menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_square_mode);
            MenuItem verticalMode = menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_vertical_mode);
            // Options by case: a theme above the default id without size 3 support offers
            // widescreen only. Otherwise, a first clip type other than 2 offers widescreen and
            // square, and so does type 2 with a size-3 theme. Type 2 without such a theme offers
            // all three. Example: clipType 2 and no custom theme give three items.
            if (mediaDatabase.getFxThemeU3DEntity() != null && mediaDatabase.getFxThemeU3DEntity().fxThemeId > FxThemeU3DEntity.DEFAULT_THEME_ID && mediaDatabase.getIsThemeSupportSize(3) == false) {
                modeLabels = new String[]{getString(R.string.video_setting_widescreen_mode)};
                widescreenMode.setTitle(modeLabels[0]);
                squareMode.setVisible(false);
                verticalMode.setVisible(false);
            } else if (clipType != 2) {
                modeLabels = new String[]{
                        getString(R.string.video_setting_widescreen_mode),
                        getString(R.string.video_setting_square_mode)
                };
                widescreenMode.setTitle(modeLabels[0]);
                squareMode.setTitle(modeLabels[1]);
                verticalMode.setVisible(false);
            } else if (mediaDatabase.getFxThemeU3DEntity() != null && mediaDatabase.getFxThemeU3DEntity().fxThemeId > FxThemeU3DEntity.DEFAULT_THEME_ID && mediaDatabase.getIsThemeSupportSize(3) == true) {
                modeLabels = new String[]{
                        getString(R.string.video_setting_widescreen_mode),
                        getString(R.string.video_setting_square_mode)
                };
                widescreenMode.setTitle(modeLabels[0]);
                squareMode.setTitle(modeLabels[1]);
                verticalMode.setVisible(false);
            } else {
                modeLabels = new String[]{
                        getString(R.string.video_setting_widescreen_mode),
                        getString(R.string.video_setting_square_mode),
                        getString(R.string.video_setting_vertical_mode)
                };
                widescreenMode.setTitle(modeLabels[0]);
                squareMode.setTitle(modeLabels[1]);
                verticalMode.setTitle(modeLabels[2]);
            }
            popupMenu.setOnMenuItemClickListener(new android.support.v7.widget.PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case com.teenstyle.videocreator.videomaker.R.id.action_by_widescreen_mode:
                            videoMode = 0;
                            resolutionIndex = 0;
                            break;
                        case com.teenstyle.videocreator.videomaker.R.id.action_by_square_mode:
                            videoMode = 1;
                            resolutionIndex = 1;
                            break;
                        case com.teenstyle.videocreator.videomaker.R.id.action_by_vertical_mode:
                            videoMode = 2;
                            resolutionIndex = 2;
                            break;
                    }
                    // The pick is written straight into the project, so saveSettingsAndExit and
                    // the editor see it without further steps.
                    mediaDatabase.videoMode = videoMode;
                    // resolutionIndex matches the item's position in modeLabels, since hidden
                    // modes always follow the visible ones; for example, square gives index 1 in a
                    // two-entry array.
                    resolutionLabel.setText(modeLabels[resolutionIndex]);
                    return false;
                }
            });
            popupMenu.show();
        } else {
            // Pre-Lollipop copy of the branch above, using the framework PopupMenu.
            PopupMenu popupMenu = new PopupMenu(this, resolutionText);
            MenuInflater inflater = popupMenu.getMenuInflater();
            Menu menu = popupMenu.getMenu();
            inflater.inflate(R.menu.video_set_menu_resolution, popupMenu.getMenu());
            MenuItem widescreenMode = menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_widescreen_mode);
            MenuItem squareMode = menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_square_mode);
            MenuItem verticalMode = menu.findItem(com.teenstyle.videocreator.videomaker.R.id.action_by_vertical_mode);
            // Same three-way choice of visible modes as in the Lollipop branch.
            if (mediaDatabase.getFxThemeU3DEntity() != null && mediaDatabase.getFxThemeU3DEntity().fxThemeId > FxThemeU3DEntity.DEFAULT_THEME_ID && mediaDatabase.getIsThemeSupportSize(3) == false) {
                modeLabels = new String[]{getString(R.string.video_setting_widescreen_mode)};
                widescreenMode.setTitle(modeLabels[0]);
                squareMode.setVisible(false);
                verticalMode.setVisible(false);
            } else if (clipType != 2) {
                modeLabels = new String[]{
                        getString(R.string.video_setting_widescreen_mode),
                        getString(R.string.video_setting_square_mode)
                };

                widescreenMode.setTitle(modeLabels[0]);
                squareMode.setTitle(modeLabels[1]);
                verticalMode.setVisible(false);
            } else if (mediaDatabase.getFxThemeU3DEntity() != null && mediaDatabase.getFxThemeU3DEntity().fxThemeId > FxThemeU3DEntity.DEFAULT_THEME_ID && mediaDatabase.getIsThemeSupportSize(3) == true) {
                modeLabels = new String[]{
                        getString(R.string.video_setting_widescreen_mode),
                        getString(R.string.video_setting_square_mode)
                };

                widescreenMode.setTitle(modeLabels[0]);
                squareMode.setTitle(modeLabels[1]);
                verticalMode.setVisible(false);
            } else {
                modeLabels = new String[]{
                        getString(R.string.video_setting_widescreen_mode),
                        getString(R.string.video_setting_square_mode),
                        getString(R.string.video_setting_vertical_mode)
                };
                widescreenMode.setTitle(modeLabels[0]);
                squareMode.setTitle(modeLabels[1]);
                verticalMode.setTitle(modeLabels[2]);
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case com.teenstyle.videocreator.videomaker.R.id.action_by_widescreen_mode:
                            videoMode = 0;
                            resolutionIndex = 0;
                            break;
                        case com.teenstyle.videocreator.videomaker.R.id.action_by_square_mode:
                            videoMode = 1;
                            resolutionIndex = 1;
                            break;
                        case com.teenstyle.videocreator.videomaker.R.id.action_by_vertical_mode:
                            videoMode = 2;
                            resolutionIndex = 2;
                            break;
                    }
                    // As above, the pick goes into the project at once, and the label comes from
                    // modeLabels at the same index.
                    mediaDatabase.videoMode = videoMode;
                    resolutionLabel.setText(modeLabels[resolutionIndex]);
                    return false;
                }
            });
            popupMenu.show();
        }
    }
}
