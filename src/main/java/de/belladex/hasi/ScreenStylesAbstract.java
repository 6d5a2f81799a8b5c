/*
 * Sets up the styles scene, checks the new-style and new-background update messages, and queries
 * the matching purchase count when a check returns false.
 */
package de.belladex.hasi;

public abstract class ScreenStylesAbstract extends ScreenAbstract {

	public ScreenStylesAbstract(GameAbstract game) {
		super(game, SceneType.SCENE_STYLES);

		boolean styles = singleton.getPrefs().updateMessages.checkStatus(UpdateMessages.Mode.NEWSTYLE, true);
		boolean backgrounds = singleton.getPrefs().updateMessages.checkStatus(UpdateMessages.Mode.NEWBACKGROUND, true);

		if (!styles)
			singleton.getPurchases().getPurchasesStyleSize();
		else if (!backgrounds)
			singleton.getPurchases().getPurchasesBackgroundSize();
	}
}
