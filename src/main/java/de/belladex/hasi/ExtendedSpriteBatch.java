/*
 * Drops every setBlendFunctionSeparate call while additive is true, leaving the blend function
 * already in force. Once additive is cleared, calls go through to SpriteBatch again.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * SpriteBatch of the game's stages. While `additive` is set (an additive trail pass), blend
 * changes asked for by the actors drawn in that pass are ignored, so the whole pass stays additive.
 */
public class ExtendedSpriteBatch extends SpriteBatch {
	public boolean additive;

	@Override
	public void setBlendFunctionSeparate(int srcFuncColor, int dstFuncColor, int srcFuncAlpha, int dstFuncAlpha) {
		if (additive)
			return;
		super.setBlendFunctionSeparate(srcFuncColor, dstFuncColor, srcFuncAlpha, dstFuncAlpha);
	}
}
