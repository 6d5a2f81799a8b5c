/*
 * Wraps a libGDX AssetManager for queued, incremental and blocking asset loading. Pack paths come
 * from the texturePool, which must be assigned before atlas, region, nine-patch or graphics calls
 * are made. Atlas regions and nine-patches are looked up through per-pack caches in that pool.
 * getAssets finishes loading, loads music, sounds and fonts, and then opens the main menu. The
 * constructor registers the FreeType loaders and chooses label colors by game version, while
 * subclasses supply start assets and particle loading.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;
import java.util.Locale;

/**
 * <h1>ResourceLoader with textures stored in atlas.</h1>
 */
public abstract class AssetsAbstract {
	/**
	 * "Assetmanager" to load pictures and so on
	 */
	public final AssetManager assetManager;

	/**
	 * Game-Object
	 */
	public final SingletonAbstract game;
	/**
	 * Avoids dispose() after dispose()
	 */
	public boolean disposed;

	/**
	 * Blocks until every queued asset has finished loading.
	 */
	public void waitUntilLoadingFinished() {
		assetManager.finishLoading();
	}

	/**
	 * Unload given the Asset
	 */
	public final void unload(String fileName) {
		// Only assets that are fully loaded are unloaded; assets that are absent or still queued
		// are skipped.
		if (assetManager.isLoaded(fileName)) {
			assetManager.unload(fileName);
		}
	}

	/**
	 * The disposed flag makes a second call do nothing, and it also makes getUpdate return false
	 * afterwards.
	 */
	public void dispose() {
		if (!disposed) {
			disposed = true;
			if (assetManager != null) {
				assetManager.dispose();
			}
		}
	}

	public final <C> C get(String fileName, Class<C> type) {
		return assetManager.get(fileName, type);
	}

	/**
	 * Update AssetManager
	 */
	public final boolean getUpdate() {
		if (!disposed && assetManager != null) {
			// Loads queued assets for about 16 ms per call, roughly one frame, and returns true
			// once the queue is empty.
			return assetManager.update(16);
		}
		return false;
	}

	/**
	 * Called one times after starting the game to prepare loading
	 * at the first time some objects at the game start.
	 */
	abstract public void loadStartAssets();

	/**
	 * Queues the asset for loading if it is not loaded yet.
	 *
	 * @param path asset filepath
	 * @return true if the asset was queued
	 */
	public final <C> boolean load(String path, Class<C> myClass) {
		// Returns true only when the asset is newly queued; an asset that is already loaded
		// returns false.
		if (!assetManager.isLoaded(path)) {
			assetManager.load(path, myClass);
			return true;
		}
		return false;
	}

	/**
	 * Queues the asset for loading with the given parameters if it is not loaded yet.
	 *
	 * @param path asset filepath
	 * @return true if the asset was queued
	 */
	public final <C> boolean load(String path, Class<C> myClass, AssetLoaderParameters<C> param) {
		if (!assetManager.isLoaded(path)) {
			assetManager.load(path, myClass, param);
			return true;
		}
		return false;
	}

	public final I18NBundle loadLocaleBundle(Locale locale) {
		// The bundle is always stored under the same path, so the old bundle is unloaded first so
		// that the new locale parameter takes effect. finishLoading also completes any other
		// queued assets before returning.
		if (assetManager.isLoaded("local/ma")) {
			unload("local/ma");
		}
		AssetLoaderParameters<I18NBundle> parameter = new I18NBundleLoader.I18NBundleParameter(locale);
		assetManager.load("local/ma", I18NBundle.class, parameter);
		assetManager.finishLoading();
		return get("local/ma", I18NBundle.class);
	}

	public void getAssets() {
		// Loading must finish first, because the music, sound and font setup below reads assets
		// that are already loaded.
		assetManager.finishLoading();
		AssetsSoundsAbstract sounds = game.getSounds();
		// Music loads only when the volume is above zero and the chosen track is not yet in the
		// track map.
		if (PrefsAbstract.musicVolume > 0.0f) {
			if (sounds.musicTracks.get(PrefsAbstract.musicTrack) == null) {
				sounds.loadMusic(PrefsAbstract.musicTrack);
			}
		}
		game.getSounds().loadSounds();

		AssetsFontsAbstract fonts = game.getFonts();
		fonts.setStdFont();
		fonts.setScoreFont();
		fonts.setMenuFont();
		// The clear font style is built once, and only if clearfont.ttf was loaded as a BitmapFont
		// through the FreeType loader registered in the constructor.
		if (fonts.clearFontStyle == null) {
			SingletonAbstract fontsGame = fonts.game;
			if (fontsGame.getAssets().assetManager.isLoaded("clearfont.ttf")) {
				BitmapFont font = fontsGame.getAssets().get("clearfont.ttf", BitmapFont.class);
				font.setUseIntegerPositions(false);
				font.getData().markupEnabled = true;
				Color fontColor = Color.WHITE;
				if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.MINDSENSUS) {
					fontColor = DefinedColors.BLACK;
				}
				else if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.SHUFFLE) {
					fontColor = new Color(1.0f, 0.9882f, 0.851f, 1.0f);
				}
				fonts.clearFontStyle = new Label.LabelStyle(font, fontColor);
			}
		}

		// This requires the running application listener to be a GameAbstract; the menu is opened
		// only after all assets above are ready.
		GameAbstract gameListener = (GameAbstract) Gdx.app.getApplicationListener();
		gameListener.showMainMenu();
		gameListener.currentScreen.resetMessageBox(gameListener);
	}

	final public TextureAtlas getTextureAtlas(TexturePoolAbstract.PackPath packPath) {
		String path = texturePool.getPath(packPath);
		// Returns null when the pool has no path for the pack (an empty string) or when the atlas
		// is not loaded yet.
		if (!path.isEmpty()) {
			if (assetManager != null && assetManager.isLoaded(path)) {

				return get(path, TextureAtlas.class);
			}
		}
		return null;
	}

	public boolean loadTexture(String path) {
		// Returns true only if the asset is already loaded; otherwise it queues the asset and
		// returns false, so the caller must update or finish loading. Paths containing ".txt" load
		// as atlases, and all others load as textures with linear filtering.
		if (!assetManager.isLoaded(path)) {
			if (path.contains(".txt")) {
				load(path, TextureAtlas.class);
			}
			else {
				TextureLoader.TextureParameter texParameter = new TextureLoader.TextureParameter();
				texParameter.magFilter = Texture.TextureFilter.Linear;
				texParameter.minFilter = Texture.TextureFilter.Linear;
				load(path, Texture.class, texParameter);
			}
			return false;
		}
		return true;
	}

	public void loadGraphics() {
		// Only queues every pack path and the standard background; empty paths are skipped, and
		// nothing loads until the manager is updated.
		for (Object pack : texturePool.packs) {
			String path = texturePool.getPath((TexturePoolAbstract.PackPath) pack);
			if (!path.isEmpty()) {
				texturePool.singleton.getAssets().loadTexture(path);
			}
		}
		String path = texturePool.getPath(TexturePoolAbstract.PackPath.BACKGROUND_STD);
		if (!path.isEmpty()) {
			texturePool.singleton.getAssets().loadTexture(path);
		}
	}

	public abstract void loadParticle(Array<String> particleEffectStdKeys);

	public void loadCacheObjects(ScreenAbstract.SceneType screenType) {
	}

	/**
	 * Not set by the constructor, so it must be assigned before any pack lookup.
	 */
	public TexturePoolAbstract texturePool;

	public TextureRegion getPointTexture() {
		return new TextureRegion((Texture) null);
	}

	/**
	 * Returns Texture as TextureRegion
	 */
	final public TextureAtlas.AtlasRegion getRegion(String imageName) {
		TexturePoolAbstract pool = texturePool;
		// The key derives from the name's hash, and int overflow simply wraps. regionCache needs a
		// map for every key in pathOverrides.
		int key = imageName.hashCode() * 31 - 1;

		// cached region of any pack
		Iterator iterator = pool.pathOverrides.iterator();
		while (iterator.hasNext()) {
			ObjectMap.Entry entry = (ObjectMap.Entry) iterator.next();
			ObjectMap regions = (ObjectMap) pool.regionCache.get(entry.key);
			if (regions.containsKey(key)) {
				return (TextureAtlas.AtlasRegion) regions.get(key);
			}
		}

		// not cached yet: search the loaded atlases and cache the first hit
		iterator = pool.pathOverrides.iterator();
		while (iterator.hasNext()) {
			ObjectMap.Entry entry = (ObjectMap.Entry) iterator.next();
			AssetsAbstract assets = pool.singleton.getAssets();
			String path = (String) entry.value;
			TextureAtlas.AtlasRegion region = null;
			if (!path.isEmpty()) {
				AssetManager manager = assets.assetManager;
				if (manager != null && manager.isLoaded(path)) {
					// Index -1 matches atlas regions that carry no numeric index.
					region = manager.get(path, TextureAtlas.class).findRegion(imageName, -1);
				}
			}
			if (region != null) {
				((ObjectMap) pool.regionCache.get(entry.key)).put(key, region);
				return region;
			}
		}
		// Reached when no cache and no loaded atlas holds the name; the caller gets null.
		SingletonAbstract.errorMessage("getPooledTextureRegion==NULL: " + imageName + " : -1");
		return null;
	}

	public final Color getBackgroundColor() {
		return backgroundColor;
	}

	public final Color getHeadlineColor() {
		return headlineColor;
	}

	final public NinePatch getNinePatch(String imageName, float prefWidth, float prefHeight) {
		TexturePoolAbstract pool = texturePool;
		// The size is part of the key, so each requested size of the same image has its own cache
		// entry.
		int key = (imageName + ":" + prefWidth + ":" + prefHeight).hashCode() * 61;
		NinePatch patch = null;

		// cached patch of any pack
		Iterator iterator = pool.pathOverrides.iterator();
		while (iterator.hasNext()) {
			ObjectMap.Entry entry = (ObjectMap.Entry) iterator.next();
			ObjectMap patches = (ObjectMap) pool.textureCache.get(entry.key);
			if (patches.containsKey(key)) {
				patch = (NinePatch) patches.get(key);
				break;
			}
		}

		// not cached yet: search the loaded atlases and cache the first hit
		if (patch == null) {
			iterator = pool.pathOverrides.iterator();
			while (iterator.hasNext()) {
				ObjectMap.Entry entry = (ObjectMap.Entry) iterator.next();
				AssetsAbstract assets = pool.singleton.getAssets();
				String path = (String) entry.value;
				if (!path.isEmpty()) {
					AssetManager manager = assets.assetManager;
					if (manager != null && manager.isLoaded(path)) {
						patch = manager.get(path, TextureAtlas.class).createPatch(imageName);
					}
				}
				if (patch != null) {
					((ObjectMap) pool.textureCache.get(entry.key)).put(key, patch);
					break;
				}
			}
			if (patch == null) {
				SingletonAbstract.errorMessage("getPooledNinePatch==NULL: " + imageName);
				return null;
			}
		}

		// Uses the smaller ratio so the patch keeps its aspect ratio and fits both bounds; a 40x20
		// patch asked for 100x80 gives min(2.5, 4) = 2.5.
		float scale = Math.min(prefWidth / patch.getTotalWidth(), prefHeight / patch.getTotalHeight());
		patch.scale(scale, scale);
		return patch;
	}

	public ParticleEffect getParticleEffect(String particle) {
		// The particle name maps to a path, for example "spark" becomes "gfx/emitter/spark.p".
		String path = "gfx/emitter/" + particle + ".p";
		if (assetManager != null && assetManager.isLoaded(path)) {
			// Returns a new copy of the loaded prototype, so each caller gets its own effect
			// instance; returns null if it is not loaded.
			return new ParticleEffect(get(path, ParticleEffect.class));
		}
		return null;
	}

	// Color to use for Labels
	public final Color backgroundColor, headlineColor, textColor;

	public final Color getTextColor() {
		return textColor;
	}

	public AssetsAbstract(SingletonAbstract sm) {
		game = sm;
		assetManager = new AssetManager();
		disposed = false;

		// These loaders let ".ttf" files load directly as BitmapFont, which getAssets relies on
		// for clearfont.ttf.
		assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(new InternalFileHandleResolver()));
		assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(new InternalFileHandleResolver()));

		// The copies let set() below change these colors without changing the shared DefinedColors
		// constants.
		backgroundColor = DefinedColors.BLACK.cpy();
		headlineColor = DefinedColors.WHITE.cpy();
		textColor = DefinedColors.WHITE.cpy();

		// Versions not listed keep the defaults: black background and white headline and text.
		switch(SingletonAbstract.gameVersion) {
			case MINDSENSUS:
				textColor.set(DefinedColors.BLACK);
				headlineColor.set(DefinedColors.BLACK);
				break;
			case ANIMALKINGDOM:
			case CLASSIC:
			case FORKIDS:
			case SHUFFLE:
				headlineColor.set(DefinedColors.GOLD);
				break;
			case HALLOWEEN:
				headlineColor.set(DefinedColors.RED);
				break;
			case XMAS:
				textColor.set(DefinedColors.GOLD);
				break;
			case UNDERTHESEA:
				headlineColor.set(DefinedColors.YELLOW);
				break;
			case SPRINGTIME:
				headlineColor.set(0.42f, 0.9f, 0.15f, 1);
				break;
		}
	}

	public void changeBackgroundStyle(int style) {
	}

	public void changeImagoStyle(int style) {
	}
}
