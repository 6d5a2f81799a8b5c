/*
 * Runnable that performs one step on a message box when it runs: 0 calls hide on the box, and
 * every other value switches the box's input off.
 */
package de.belladex.hasi;

/**
 * Step of a message box run as an action: 0 hides the box (auto-hide of an info), 1 ends the
 * hide animation, so the box is neither drawn nor touched any more.
 */
public final class MessageStageRunnable implements Runnable {
	public final MessageStageAbstract messageStage;
	public final int switchingVal;

	public MessageStageRunnable(MessageStageAbstract messageStage, int switchingVal) {
		this.messageStage = messageStage;
		this.switchingVal = switchingVal;
	}

	@Override
	public void run() {
		switch (switchingVal) {
			case 0:
				messageStage.hide();
				break;
			// Any value besides 0, not just 1, lands here.
			default:
				messageStage.setInputEnabled(false);
				break;
		}
	}
}
