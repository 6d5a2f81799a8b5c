/*
 * Configures this game's texture packs. The constructor lists the extra packs each screen needs:
 * the ad banner pack for the game screen and the ad buttons pack for credits. setAssetsPaths
 * points each pack at a file whose name carries the standard suffix, and drops the banner for
 * ad-free players.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.TexturePoolAbstract;

class TexturePool extends TexturePoolAbstract {
    public TexturePool() {
        super(Singleton.getInstance());

        extraMap.put(ScreenAbstract.SceneType.SCENE_GAME, new PackPath[]{PackPath.ADS_BANNER});
        extraMap.put(ScreenAbstract.SceneType.SCENE_CREDITS, new PackPath[]{PackPath.ADS_BUTTONS});
    }

    @Override
    public void setAssetsPaths() {
        pathOverrides.put(PackPath.PACK, "gfx/texturepacks/texturepack" + SingletonAbstract.standardSuffix + ".txt");
        pathOverrides.put(PackPath.ADS_BUTTONS, "gfx/texturepacks/ads-buttons" + SingletonAbstract.standardSuffix + ".txt");
        pathOverrides.put(PackPath.ADS_BANNER, "gfx/texturepacks/ads-banner" + SingletonAbstract.standardSuffix + ".txt");

        // For ad-free players the banner pack is removed from the game screen's extra list,
        // leaving that list empty; identity comparison works because each enum constant is unique.
        if (singleton.getPurchases().isAdfree()) {
            Array<PackPath> extraGameScreen = new Array<>((PackPath[]) extraMap.get(ScreenAbstract.SceneType.SCENE_GAME));
            extraGameScreen.removeValue(PackPath.ADS_BANNER, true);
            extraMap.put(ScreenAbstract.SceneType.SCENE_GAME, extraGameScreen.toArray());
        }
    }
}
