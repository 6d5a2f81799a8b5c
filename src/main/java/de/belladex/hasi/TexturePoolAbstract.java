/*
 * Keeps the per-pack caches and path lookups for texture assets, tied to one singleton. The
 * constructor gives each PackPath its own empty inner map in the region, texture and atlas caches,
 * so a lookup by pack never meets a missing outer entry. It also seeds the pack list with PACK.
 * getPath resolves a pack's path from pathOverrides first, then from orderedPaths by enum name.
 */
package de.belladex.hasi;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

/**
 * this class manages the assets for the texture regions
 *
 */
public abstract class TexturePoolAbstract {

    public static class Key {

        /**
         * The private constructor stops code outside this class from creating instances.
         */
        private Key() {
        }
    }

    public enum PackPath {
        OBJECTS,
        BACKGROUND_STD,
        BACKGROUND,
        PACK,
        ADS_BUTTONS,
        ADS_BANNER,
        EXTRA,
        PREVIEW,
        LOADING,
        MENU,
        GAME,
        ARMS,
        GALLERY_OBJECTS,
        SMALL_PICKS,
        SAP,
        HOLE_SAP,
        HOLE_ZOOM,
        OBJECTS_PICK,
        BACKGROUND_MENU,
        BACKGROUND_GAME,
        BACKGROUND_GAME2,
        BACKGROUND_GAME_SMALL,
        BACKGROUND_GALLERY,
        CONSTELLATIONS
    }

    public final SingletonAbstract singleton;

    public final ObjectMap extraMap = new ObjectMap<>();
    public final ObjectMap regionCache;
    public final ObjectMap textureCache;
    public final ObjectMap atlasCache;
    public final Array packs;
    public final Array loadedPacks;
    public final ObjectMap pathOverrides;
    public final OrderedMap orderedPaths;

    @SuppressWarnings("unchecked")
    public TexturePoolAbstract(SingletonAbstract singleton) {
        this.singleton = singleton;
        this.regionCache = new ObjectMap<>(70);
        this.textureCache = new ObjectMap<>(16);
        this.atlasCache = new ObjectMap<>(16);
        this.packs = new Array<>(2);
        this.packs.add(PackPath.PACK);
        this.loadedPacks = new Array<>(16);
        this.pathOverrides = new ObjectMap<>(16);
        this.orderedPaths = new OrderedMap<>(16);
        for (PackPath packPath : PackPath.values()) {
            this.regionCache.put(packPath, new ObjectMap<>(16));
            this.textureCache.put(packPath, new ObjectMap<>(16));
            this.atlasCache.put(packPath, new ObjectMap<>(16));
        }
    }

    public final String getPath(PackPath packPath) {
        // Overrides are keyed by the enum value, but orderedPaths by its name string, such as
        // "OBJECTS". A pack found in neither map gives an empty path.
        return pathOverrides.containsKey(packPath) ? (String) pathOverrides.get(packPath) : orderedPaths.containsKey(packPath.toString()) ? (String) orderedPaths.get(packPath.toString()) : "";
    }

    public void setAssetsPaths() {
    }
}
