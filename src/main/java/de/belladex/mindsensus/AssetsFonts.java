/*
 * Names the rune font and the letters it needs, and queues the four fonts through the library's
 * loadFont, each with a size factor and the set of characters to generate.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import de.belladex.hasi.AssetsFontsAbstract;

/**
 * The fonts of Mind Sensus, among them the rune font of the rune cards.
 */
public class AssetsFonts extends AssetsFontsAbstract {

    public static final String RUNE_FONT = "runefont.ttf";
    /**
     * The rune font is generated for these capital letters only, unlike the other three fonts,
     * which get the default character set.
     */
    public static final String RUNE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public AssetsFonts() {
        super(Singleton.getInstance());
    }

    @Override
    public void loadFonts() {
        loadFont(STD_FONT, 2f, FreeTypeFontGenerator.DEFAULT_CHARS);
        loadFont(MENU_FONT, 2f, FreeTypeFontGenerator.DEFAULT_CHARS);
        loadFont(CLEAR_FONT, CLEAR_LINE_HEIGHT, FreeTypeFontGenerator.DEFAULT_CHARS);
        loadFont(RUNE_FONT, 3f, RUNE_CHARS);
    }
}
