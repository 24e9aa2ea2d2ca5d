/*
 * A serializable theme record holding an id and the output sizes it supports, which
 * MediaDatabase.getIsThemeSupportSize checks.
 */
package org.xvideo.videoeditor.database;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A project's theme. Ids above DEFAULT_THEME_ID are real themes.
 */
public class FxThemeU3DEntity implements Serializable {
    public static final int DEFAULT_THEME_ID = 1;
    public int fxThemeId;
    /**
     * The output sizes that the theme supports.
     */
    public ArrayList<Integer> supportSizes = new ArrayList<>();
}
