/*
 * Holds the game-wide state shared by every screen: static layout metrics computed from the
 * display, the active game version, and references to the managers for assets, purchases, ads,
 * fonts and localisation that concrete subclasses supply through the abstract getters. The static
 * size fields start at zero and are only filled by getResolution, so it must run before anything
 * reads them. Text flows through getLocalString, which tries a version-specific translation key
 * before the standard one, and then through toUpperIfMissingGlyph so that a font lacking some
 * glyph still renders the text. Static helpers cover hashing, seeded shuffling, angle
 * normalisation and dotted number formatting.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

public abstract class SingletonAbstract {

    /**
     * The active variant picks the translation key prefix in getLocalString and the text casing in
     * getStringVersion.
     */
    public enum GameVersions {
        CLASSIC,
        XMAS,
        SPRINGTIME,
        HALLOWEEN,
        UNDERTHESEA,
        FORKIDS,
        SHUFFLE,
        ANIMALKINGDOM,
        MINDSENSUS,
        SWISSXPLOSION
    }

    // FIELDS
    public static GameVersions gameVersion;
    public static boolean isLandscape;
    /**
     * In portrait the layout width equals the screen width, but in landscape getResolution sets it
     * to the screen height, so layouts keep a portrait shape and centerOffset centres them.
     */
    public static int layoutWidth;
    public static int screenHeight;
    public static int screenWidth;
    public static int safeHeight;
    public static int safeWidth;
    public static int insetTop;
    public static int insetBottom;
    public static int insetLeft;
    public static int insetRight;
    public static float sizeUnit;
    public static float aspectRatio;
    public static float gridSize;
    public static float scale;
    public static final String standardSuffix = "-std";
    /**
     * Sentinel meaning no value; ShuffleArray treats it as a request for a random seed.
     */
    public static final int noValue = -1;
    /**
     * Shared mutable vector that each getResolution call overwrites; its x is the horizontal shift
     * that centres a layoutWidth-wide layout on the screen.
     */
    public static final Vector2 centerOffset = new Vector2();
    public static boolean debugEnabled;
    /** Set while texture packs that the next scene needs are loading */
    public static boolean texturesLoading;

    public PrefsAbstract prefs;
    public PositionsAbstract positions;
    public ButtonsAbstract buttons;
    public PurchasesAbstract purchases;
    public AssetsAbstract assets;
    public AchievementsAbstract achievements;
    public MessageStageAbstract messageBox;
    public AssetsSoundsAbstract sounds;
    public AssetsFontsAbstract fonts;
    public PurchasesData purchasesData;
    public AdHandler adHandler;
    public LanguagesManager local;
    public CountryManager countryManager;
    public LocalHighscores localScores;
    public NativeTextView nativeTextView;
    public HasiDebug hasiDebug;

    /**
     * Returns the MD5 digest of the string's bytes in the platform default charset as 32 lowercase
     * hex digits. If MD5 is unavailable, the exception is swallowed and an empty string is
     * returned.
     */
    public static String md5(final String s) {
        final StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(s.getBytes());
            byte[] messageDigest = md.digest();
            for (byte element : messageDigest) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, which gives "ff"
                // rather than a sign-extended "ffffffff". The length check pads bytes below 0x10
                // to two characters.
                String h = Integer.toHexString(0xFF & element);
                if (h.length() == 1) {
                    hexString.append("0").append(h);
                } else {
                    hexString.append(h);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            //ignore
        }
        return hexString.toString();
    }

    /**
     * Shuffles the array in place with a Fisher-Yates pass driven by a Random seeded with
     * ran_seed, so the same seed always gives the same order. Passing noValue picks a seed from 0
     * to 1000 instead. Arrays of length 0 or 1 are left unchanged.
     */
    public static void ShuffleArray(int[] ar, long ran_seed) {
        if (ran_seed == noValue) {
            ran_seed = MathUtils.random(1000);
        }
        Random rnd = new Random(ran_seed);
        for (int i = ar.length - 1; i > 0; i--) {
            // The index is drawn from 0..i inclusive, so an element may stay where it is; drawing
            // from 0..i-1 would bias the result.
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    /**
     * As soon as one character has no glyph in the style's font, the whole string is upper-cased
     * with German locale rules; otherwise it is returned unchanged. Newlines are dropped only for
     * the check, and the returned text keeps them.
     */
    public static String toUpperIfMissingGlyph(String str, Label.LabelStyle style) {
        final char[] chars = str.replace("\n", "").toCharArray();
        for (char glyph : chars) {
            if (!style.font.getData().hasGlyph(glyph)) {
                return str.toUpperCase(Locale.GERMAN);
            }
        }
        return str;
    }

    /**
     * Forwards the message to the debug helper of the running application listener's singleton, so
     * it only works once that listener is a GameAbstract whose singleton is set up.
     */
    public static void errorMessage(String msg) {
        ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton().getHasiDebug().debugMessage(msg);
    }

    public static float getScaledWidth(Actor actor) {
        return actor.getWidth() * actor.getScaleX();
    }

    /**
     * gets angle in degrees in a positive value from 0 to 360
     * @param angleDegree the angle in degree from float value
     * @return degree value from 0 to 360
     */
    public static float normalAbsoluteAngleDegrees(float angleDegree) {
        // Negative angles are folded into the positive range: -90 becomes 360 - 90 = 270, and -360
        // becomes 360 - 0 = 360, which the final modulo turns into 0. Positive input such as 450
        // only takes the modulo, giving 90.
        angleDegree = angleDegree >= 0 ? angleDegree : 360 - (-angleDegree % 360);
        return angleDegree % 360;
    }

    /**
     * formats the string with a split points
     * @param number the number to format
     * @return the formatted string number
     */
    public static String formatStringNumber(int number) {
        // Groups digits in threes from the right with dots. For example, 1234567 has length 7, so
        // the middle branch appends "1", ".234" and ".567" to give "1.234.567". Values up to 999
        // come back unchanged.
        final String source = String.valueOf(number);
        final StringBuilder target = new StringBuilder();
        final int length = source.length();
        if (length > 9) {
            target.append(source, 0, length - 9).append(".");
            target.append(source, length - 9, length - 6).append(".");
            target.append(source, length - 6, length - 3).append(".");
            target.append(source, length - 3, length);
        } else if (length > 6) {
            target.append(source, 0, length - 6).append(".");
            target.append(source, length - 6, length - 3).append(".");
            target.append(source, length - 3, length);
        } else if (length > 3) {
            target.append(source, 0, length - 3).append(".");
            target.append(source, length - 3, length);
        } else {
            target.append(source);
        }
        return target.toString();
    }

    // Getter
    public abstract AssetsSoundsAbstract getSounds();

    public AdHandler getAdHandler() {
        return adHandler;
    }

    public LocalHighscores getLocalScores() {
        return localScores;
    }

    public abstract AssetsFontsAbstract getFonts();

    public abstract MessageStageAbstract getMessageBox();

    public abstract PositionsAbstract getPositions();

    public abstract ScreenShotAbstract getScreenShot();

    public abstract ButtonsAbstract getButtons();

    public PurchasesAbstract getPurchases() {
        return purchases;
    }

    public abstract AssetsAbstract getAssets();

    public abstract AchievementsAbstract<?> getAchievements();

    public abstract PrefsAbstract getPrefs();

    public int getBannerAdHeight() {
        return getBannerAdHeight(0);
    }

    /**
     * Banner space is reserved only when the player has neither bought ad removal nor is in a
     * trial. Otherwise 0 is returned and the ad handler is not asked. The no-argument overload
     * passes a font scale of 0.
     */
    public int getBannerAdHeight(float fontScale) {
        if (!getPurchases().isAdfree() && !getPurchases().isTrial()) {
            return getAdHandler().getBannerAdHeight(fontScale);
        }
        return 0;
    }

    /**
     * looks up the version specific translation first and falls back to the standard one
     */
    public String getLocalString(String str) {
        // The local variable only shadows the field. The lookup tries the key under the current
        // variant first, then the standard key, and returns an empty string if neither gives text.
        LanguagesManager local = this.local;
        String translation = "";
        if (str != null) {
            // Keys are lower-cased with US rules, so "Menu_Play" and "menu_play" hit the same
            // entry. The variant name uses German rules, so HALLOWEEN gives
            // "magicalchemist.halloween.menu_play".
            String key = str.toLowerCase(Locale.US);
            try {
                String version = gameVersion.toString().toLowerCase(Locale.GERMAN);
                translation = local.bundle.format("magicalchemist." + version + "." + key);
            } catch (Exception e) {
            }
            // Any exception in the first lookup, including one from a null gameVersion, leaves the
            // translation empty and falls through to the standard key. A null str skips both
            // lookups and returns an empty string.
            if (translation.isEmpty()) {
                try {
                    translation = local.bundle.format("standard." + key);
                } catch (Exception e) {
                }
            }
        }
        return translation;
    }

    public LanguagesManager getLocal() {
        return local;
    }

    public CountryManager getCountryManager() {
        return countryManager;
    }

    // ABSTRACT METHODS
    /**
     * Changes the orientation for the current screen
     * @param newScreen the screen to use
     * @param game the game for caching
     * @param sceneType the type of the scene
     */
    public abstract void changeOrientation(ScreenAbstract newScreen, GameAbstract game, ScreenAbstract.SceneType sceneType);

    // METHODS
    public HasiDebug getHasiDebug() {
        return hasiDebug;
    }

    public String getLocalStringCheck(String str) {
        return getLocalStringCheck(str, getFonts().getStandardTextStyle());
    }

    public String getStringCheck(String str) {
        return toUpperIfMissingGlyph(str, getFonts().getStandardTextStyle());
    }

    public String getLocalStringCheck(String str, Label.LabelStyle style) {
        return toUpperIfMissingGlyph(getLocalString(str), style);
    }

    public String getStringVersion(String s, Label.LabelStyle style) {
        // The style is compared by reference, so only the exact object returned by
        // getClearTextStyle is exempt. For other styles, HALLOWEEN and ANIMALKINGDOM upper-case
        // the text with US rules.
        if (style == getFonts().getClearTextStyle()) return s;
        switch (gameVersion) {
            case HALLOWEEN:
            case ANIMALKINGDOM:
                return s.toUpperCase(Locale.US);
            default:
                return s;
        }
    }

    public final float getVolume() {
        return PrefsAbstract.volume;
    }

    public boolean reedemOnlineCode(String code) {
        return false;
    }

    public abstract void resetMessageBox(GameAbstract game);

    public void initClasses() {
        localScores = new LocalHighscores();
    }

    /**
     * Fills the static layout fields from the current back buffer size and safe-area insets;
     * everything sized from scale, gridSize or sizeUnit depends on this having run. It first tells
     * the ad handler to use portrait placement.
     */
    public void getResolution(ScreenViewport screenViewport) {
        getAdHandler().setToPortrait();

        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        // Only iOS and Android read the safe insets. Other non-desktop platforms get zero insets,
        // while on Desktop the inset fields keep whatever values they already hold.
        if (Gdx.app.getType() == Application.ApplicationType.iOS || Gdx.app.getType() == Application.ApplicationType.Android) {
            insetTop = MathUtils.round(Gdx.graphics.getSafeInsetTop());
            insetBottom = MathUtils.round(Gdx.graphics.getSafeInsetBottom());
            insetLeft = MathUtils.round(Gdx.graphics.getSafeInsetLeft());
            insetRight = MathUtils.round(Gdx.graphics.getSafeInsetRight());
        } else if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            insetTop = insetLeft = insetRight = insetBottom = 0;
        }

        layoutWidth = Gdx.graphics.getWidth();
        safeWidth = Gdx.graphics.getWidth() - (insetRight + insetLeft);
        safeHeight = Gdx.graphics.getHeight() - (insetBottom + insetTop);

        isLandscape = screenWidth > screenHeight;
        float aspectToLandscape = 1;
        // Integer division of the width by 36 and the height by 64 targets a 9:16 grid. In
        // landscape the roles swap, so the measures come from the rotated dimensions.
        int tempScreenX = screenWidth / 36;
        int tempScreenY = screenHeight / 64;
        if (isLandscape) {
            aspectToLandscape = (float) screenHeight / screenWidth;
            tempScreenX = screenHeight / 36;
            tempScreenY = screenWidth / 64;
            layoutWidth = (screenHeight);
        }

        // Portrait 1080x1920: both temps are 30, so scale = 30, gridSize = 30, aspectRatio = 1 and
        // sizeUnit = 2. Landscape 1920x1080: aspectToLandscape = 0.5625 and both temps are 30, so
        // scale = 16.875 and gridSize = 1.777 x 16.875 = 30. That gives aspectRatio of about 1.78,
        // sizeUnit = 2 and layoutWidth = 1080.
        scale = Math.min(tempScreenX, tempScreenY) * aspectToLandscape;
        gridSize = (isLandscape ? (float) screenWidth / screenHeight : 1) * scale;
        aspectRatio = gridSize / scale;
        sizeUnit = gridSize / 15;

        // In the landscape example the offset is 960 - 540 = 420; in portrait it is 0 because
        // layoutWidth equals screenWidth.
        centerOffset.set((screenWidth / 2f) - (layoutWidth / 2f), 0);
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            System.out.println("::::Desktop Resolution: " + screenWidth + " : " + screenHeight);
        }
    }

    /**
     * Toggles between two country codes: USA becomes DEU and any other code becomes USA. The
     * language manager is then re-initialised with the new code, so later getLocalString calls use
     * it.
     */
    public void switchLanguage() {
        CountryManager countryManager = getCountryManager();
        if (countryManager.countryCode.equals("USA")) {
            countryManager.countryCode = "DEU";
        } else {
            countryManager.countryCode = "USA";
        }
        GameAbstract game = (GameAbstract) Gdx.app.getApplicationListener();
        game.getSingleton().getLocal().init(countryManager.countryCode);
    }

    /**
     * Highlights the button group for one purchase option and scrolls the pane so that the group
     * sits near the middle. The first index above -1 wins, in the order adfree, indexStyle,
     * indexBackground. Returns the computed scroll Y, or 0 when no option is chosen or the map has
     * no group for it.
     */
    public int scrollToButtonPack(int adfree, int indexStyle, int indexBackground, ScrollPane scrollPane, ObjectMap<PurchasesAbstract.PurchaseOptions, ? extends Group> map) {
        Group group = null;
        PurchasesAbstract.PurchaseOptions purchaseOption = null;
        int scrollY = 0;
        if (adfree > -1) {
            purchaseOption = getPurchases().getPurchaseOption(PurchasesAbstract.PurchaseOptions.ADFREE.name());
        } else if (indexStyle > -1) {
            purchaseOption = getPurchases().getPurchaseOptionStyle(indexStyle);
        } else if (indexBackground > -1) {
            purchaseOption = getPurchases().getPurchaseOptionBackground(indexBackground);
        }

        if (purchaseOption != null && map.get(purchaseOption) != null) {
            Actor img = new ExtendedImage(getAssets().getRegion("white"));
            group = map.get(purchaseOption);
            img.setColor(getAssets().getHeadlineColor());
            img.getColor().a = 0.5f;
            img.setPosition(-scale * 2, -scale / 2);
            // The strip starts 2 x scale left of the group and scale/2 below it. It is screenWidth
            // plus 4 x scale wide and scale taller than the group, and toBack puts it behind the
            // group's other children.
            img.setSize(screenWidth - img.getX() * 2, group.getHeight() + scale);
            group.addActor(img);
            img.toBack();
            // The strip waits 0.5 s, pulses twice between alpha 0.25 and 0.6 in 0.5 s steps, then
            // settles at 0.25 over 0.6 s.
            img.addAction(Actions.sequence(Actions.delay(0.5f),
                    Actions.repeat(2, Actions.sequence(Actions.alpha(0.25f, 0.5f, Interpolation.smooth2),
                            Actions.alpha(0.6f, 0.5f, Interpolation.smooth2))),
                    Actions.alpha(0.25f, 0.6f, Interpolation.smooth2)));
            // Laying out first makes the group's Y current before it is read; a freshly built pane
            // could otherwise report a stale position.
            scrollPane.layout();
            // Subtracting half the pane height centres the group. For a group at Y 1200 in an
            // 800-high pane, scrollY is 800 and the pane scrolls to 800 - scale with no extra
            // size.
            scrollY = MathUtils.round(map.get(purchaseOption).getY() - (scrollPane.getHeight() / 2));
            scrollPane.scrollTo(0, scrollY - scale, 0, 0);
        }
        return scrollY;
    }
}
