/*
 * Generates the labels' bitmap fonts through the asset manager's FreeType loader and turns loaded
 * fonts into label styles. A subclass queues its fonts in loadFonts() via loadFont(), which needs
 * packer and SingletonAbstract.scale set first. Once the asset manager has loaded them, the set
 * methods build each style a single time from the loaded font. Sizes are given in scale units, so
 * glyphs are rendered at the pixel size the current screen needs.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The fonts of the labels, generated from TrueType files in the assets onto the shared pages of
 * the packer, and the label styles made from them.
 */
public abstract class AssetsFontsAbstract {

    /**
     * Asset paths of the fonts; the same string is the key that loadFont queues and createStyle
     * looks up.
     */
    public static final String STD_FONT = "stdfont.ttf";
    public static final String MENU_FONT = "menufont.ttf";
    public static final String CLEAR_FONT = "clearfont.ttf";
    /** Height of a line of clear text, in units of SingletonAbstract.scale */
    public static final float CLEAR_LINE_HEIGHT = 1.6f;

    public final SingletonAbstract game;
    /** Pages all fonts are generated on; GameAbstract sets it for the screen size. */
    public PixmapPacker packer;
    public Label.LabelStyle standardTextStyle;
    public Label.LabelStyle menuTextStyle;
    /** Style of longer texts; AssetsAbstract.getAssets builds it. */
    public Label.LabelStyle clearFontStyle;

    public AssetsFontsAbstract(SingletonAbstract game) {
        this.game = game;
    }

    /** Queues the game's fonts on the asset manager, after the screen size is known. */
    public abstract void loadFonts();

    /**
     * Queues a font generated from the .ttf file of that name.
     *
     * @param size       height in units of SingletonAbstract.scale
     * @param characters the glyphs to generate
     */
    public final void loadFont(String path, float size, String characters) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter parameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        parameter.fontFileName = path;
        // The pixel height is scale times size, rounded, but at least 8: size 1 at scale 30 gives
        // 30 pixels, at scale 5 it still gives 8.
        parameter.fontParameters.size = Math.max(8, MathUtils.round(SingletonAbstract.scale * size));
        parameter.fontParameters.characters = characters;
        // Every font goes onto the one shared packer.
        parameter.fontParameters.packer = packer;
        // labels are scaled, so the glyphs are filtered linearly
        parameter.fontParameters.minFilter = Texture.TextureFilter.Linear;
        parameter.fontParameters.magFilter = Texture.TextureFilter.Linear;
        game.getAssets().load(path, BitmapFont.class, parameter);
    }

    public void setStdFont() {
        // Built only once; while the font is still loading createStyle gives null, so a later call
        // tries again.
        if (standardTextStyle == null) standardTextStyle = createStyle(STD_FONT);
    }

    public void setMenuFont() {
        if (menuTextStyle == null) menuTextStyle = createStyle(MENU_FONT);
    }

    /** A version with a font of its own for the scores sets it here; others show scores in the standard font. */
    public void setScoreFont() {
    }

    /** The style in the text colour, or null while the font is not loaded */
    public final Label.LabelStyle createStyle(String path) {
        AssetsAbstract assets = game.getAssets();
        if (!assets.assetManager.isLoaded(path)) return null;
        BitmapFont font = assets.get(path, BitmapFont.class);
        // Fractional positions let scaled text move smoothly instead of snapping to whole pixels.
        font.setUseIntegerPositions(false);
        return new Label.LabelStyle(font, assets.getTextColor());
    }

    public Label.LabelStyle getStandardTextStyle() {
        return standardTextStyle;
    }

    public Label.LabelStyle getMenuTextStyle() {
        return menuTextStyle;
    }

    public Label.LabelStyle getClearTextStyle() {
        return clearFontStyle;
    }

    /** The font scale that gives clear text lines of CLEAR_LINE_HEIGHT */
    public float getClearFontScale() {
        // Needs clearFontStyle set; scale 20 and a generated line height of 40 give 20 * 1.6 / 40
        // = 0.8.
        return SingletonAbstract.scale * CLEAR_LINE_HEIGHT / clearFontStyle.font.getLineHeight();
    }
}
