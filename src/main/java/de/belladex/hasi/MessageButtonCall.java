/*
 * Callable set on a message box button. call reads the tag, hides the message stage, then forwards
 * the answer to the application listener's current screen, skipping the call when there is none.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;

/**
 * Tap on an answer button of a message box: hides the box and hands the button's tag, e.g.
 * "SHOWAWARDS#OK" or "#YES", to the current screen's messageReceiver. Always returns FALSE.
 */
public final class MessageButtonCall implements Callable {
	public final MessageStageAbstract messageStage;
	public final ExtendedButtonLabel button;
	public final int switchingVal;

	public MessageButtonCall(MessageStageAbstract messageStage, ExtendedButtonLabel button, int switchingVal) {
		this.messageStage = messageStage;
		this.button = button;
		this.switchingVal = switchingVal;
	}

	@Override
	public Object call() {
		// hide() frees the buttons, so the tag is read before.
		final String answer = button.tag;
		messageStage.hide();
		final ScreenAbstract screen = ((GameAbstract) Gdx.app.getApplicationListener()).currentScreen;
		if (screen != null)
			screen.messageReceiver(answer);
		// ExtendedButton.callIt discards the result.
		return Boolean.FALSE;
	}
}
