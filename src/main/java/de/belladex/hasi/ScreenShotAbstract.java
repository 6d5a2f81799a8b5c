/*
 * Declares hooks to capture a sized, scaled game screenshot and toggle hints.
 */
package de.belladex.hasi;

public abstract class ScreenShotAbstract {
	
	public abstract void getShot(final GameAbstract game, final int width, final int height, final int scale);
	public abstract void setHints(boolean showHints);
}
