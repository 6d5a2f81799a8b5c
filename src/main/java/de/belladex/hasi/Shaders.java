/*
 * Holds the shared shader programs by name, so each is compiled once and disposed in one place.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The game's shader programs by name; GameAbstract disposes them when the game ends.
 */
public final class Shaders {

    public static final ObjectMap<String, ShaderProgram> shaders = new ObjectMap<>();

    private Shaders() {
    }
}
