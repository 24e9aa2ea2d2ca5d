package hl.productor.fxlib;

/**
 * Settings shared by the editor's screens.
 */
public class EditorGlobals {
    /**
     * True for the blurred (gause) background.
     */
    public static boolean isGauseBackground;
    /**
     * 1 white, 2 black, 3 gause.
     */
    public static int backgroundColorType;
}
