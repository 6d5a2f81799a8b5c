/*
 * Holds the settings of one shadow or outline pass. It also owns the static shader that draws a
 * texture's shape in a single colour. createShadowShader compiles that shader once and shares it
 * through Shaders.shaders among all instances. A caller sets the shift, fixed, alpha and scaling,
 * then calls setPos with the actor's size to get the offset it draws at.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;

/**
 * Settings of one shadow pass (drop shadow or outline) of an extended actor. The shift is in
 * pixels when fixed, otherwise a fraction of the actor's size; setPos turns it into the offset.
 */
public class ShadowData {
	/** Name of the shadow shader in Shaders.shaders. */
	public static final String SHADER_NAME = "shadow";
	/** The four unit directions of an outline pass: right, left, up, down. */
	public static final Vector2[] directions = {new Vector2(1, 0), new Vector2(-1, 0), new Vector2(0, 1), new Vector2(0, -1)};
	/** Draws only the texture's alpha, in the colour of the uniform shadowColorRGBA. */
	public static ShaderProgram shader;

	/**
	 * The vertex colour's alpha is scaled by 255/254, the same alpha correction the default libGDX
	 * SpriteBatch shader makes for its packed vertex colour.
	 */
	public static final String VERTEX = "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
			+ "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
			+ "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
			+ "uniform mat4 u_projTrans;\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "void main() {\n"
			+ "   v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
			+ "   v_color.a = v_color.a * (255.0/254.0);\n"
			+ "   v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
			+ "   gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
			+ "}\n";
	/**
	 * The texture's colour is dropped and only its alpha is kept. The result's alpha is shadow
	 * alpha × actor alpha × texel alpha: 0.5 × 1 × 0.8 gives 0.4.
	 */
	public static final String FRAGMENT = "#ifdef GL_ES\n"
			+ "precision mediump float;\n"
			+ "#endif\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "uniform sampler2D u_texture;\n"
			+ "uniform vec4 shadowColorRGBA;\n"
			+ "void main() {\n"
			+ "   gl_FragColor = vec4(shadowColorRGBA.rgb, shadowColorRGBA.a * v_color.a * texture2D(u_texture, v_texCoords).a);\n"
			+ "}\n";

	/**
	 * scaled tells whether scale differs from 1; fixed decides how setPos reads shift.
	 */
	public boolean enabled, scaled, fixed;
	public final Color color = new Color(0, 0, 0, 0.5f);
	public final Vector2 offset = new Vector2();
	public final Vector2 shift = new Vector2();
	public final Vector2 scale = new Vector2(1, 1);

	/**
	 * Compiles the shadow shader once and keeps it in Shaders.shaders, which GameAbstract empties
	 * on dispose; a failed compile leaves shader null.
	 */
	public void createShadowShader() {
		// A shader already in the map is reused. After the map has been emptied, the next call
		// compiles anew.
		shader = Shaders.shaders.get(SHADER_NAME);
		if (shader != null)
			return;
		ShaderProgram program = new ShaderProgram(VERTEX, FRAGMENT);
		if (!program.isCompiled()) {
			// The compile log is reported and the failed program is disposed, so nothing is left
			// half built.
			SingletonAbstract.errorMessage("shadow shader: " + program.getLog());
			program.dispose();
			return;
		}
		Shaders.shaders.put(SHADER_NAME, program);
		shader = program;
	}

	/** Switches the pass off and clears its shift, offset and scaling; the colour is half black. */
	public void reset() {
		enabled = false;
		scaled = false;
		fixed = false;
		color.set(0, 0, 0, 0.5f);
		offset.setZero();
		shift.setZero();
		scale.set(1, 1);
	}

	public void setShift(float x, float y) {
		shift.set(x, y);
	}

	/** true: the shift is in pixels; false: it is a fraction of the actor's width and height. */
	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public void setAlpha(float alpha) {
		color.a = alpha;
	}

	/** Extra scale of the shadow, 0 for none: 0.1 draws it 10 % larger than the actor. */
	public void setScaling(float scaleX, float scaleY) {
		// setScaling(0.1f, 0) gives scale (1.1, 1) with scaled true. setScaling(0, 0) gives (1, 1)
		// with scaled false.
		scaled = scaleX != 0 || scaleY != 0;
		scale.set(1 + scaleX, 1 + scaleY);
	}

	/** Sets the drawing offset from the shift for an actor of the given size. */
	public void setPos(float width, float height) {
		// setShift and setFixed leave offset unchanged, so setPos must be called again after them
		// or after a size change. Example: shift (0.05, -0.05) on a 200 × 100 actor gives offset
		// (10, -5); the same shift with fixed set gives (0.05, -0.05) pixels.
		if (fixed)
			offset.set(shift);
		else
			offset.set(shift.x * width, shift.y * height);
	}
}
