/*
 * Gathers the game's assets on top of the library's asset base. The constructor binds it to the
 * game singleton and installs the game's texture pool. loadStartAssets sets up the local texts for
 * the stored country code before it queues textures and fonts. Each getAssets pass builds the rune
 * label style once the rune font has finished loading. Particle effects take their images from the
 * pack atlas, so the texture pool must be in place before loadParticle runs.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.AssetsAbstract;
import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.TexturePoolAbstract;

/**
 * The assets of Mind Sensus: its texture packs, texts, fonts and the style of the rune cards.
 */
public class Assets extends AssetsAbstract {

    /** Style of the letters on the rune cards; set once the fonts are loaded */
    public Label.LabelStyle runeLabelStyle;

    public Assets() {
        super(Singleton.getInstance());
        // The pool is replaced right after the base constructor, so every later path lookup, such
        // as the atlas in loadParticle, uses the game's own packs.
        texturePool = new TexturePool();
    }

    /**
     * Loads the texts in the chosen language and queues the texture packs and fonts, which the
     * load scene finishes loading.
     */
    @Override
    public void loadStartAssets() {
        game.getLocal().init(game.getCountryManager().countryCode);
        loadGraphics();
        game.getFonts().loadFonts();
    }

    @Override
    public void getAssets() {
        super.getAssets();
        // getAssets may run many times while loading goes on; the null check builds the style only
        // once, and the isLoaded check waits until the rune font is in the asset manager before it
        // is fetched.
        if (runeLabelStyle == null && assetManager.isLoaded(AssetsFonts.RUNE_FONT)) {
            runeLabelStyle = new Label.LabelStyle(get(AssetsFonts.RUNE_FONT, BitmapFont.class), DefinedColors.BLACK);
        }
    }

    /** Queues the particle effects of these names, their images taken from the texture pack. */
    @Override
    public void loadParticle(Array<String> particleEffectStdKeys) {
        ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
        // All effects share this one parameter, so every emitter looks up its images in the same
        // pack atlas; a key such as spark is loaded from gfx/emitter/spark.p.
        parameter.atlasFile = texturePool.getPath(TexturePoolAbstract.PackPath.PACK);
        for (String key : particleEffectStdKeys) {
            load("gfx/emitter/" + key + ".p", ParticleEffect.class, parameter);
        }
    }
}
