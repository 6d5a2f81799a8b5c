/*
 * Builds and drives the purchase screen. The constructor fills an ordered map with buttons for the
 * subscription and ad-free options that have a shop id, and buildContent appends the style and
 * background set buttons. buildContent then lays them out with headlines in a scroll pane and adds
 * the restore and home buttons. updateButtonStates marks owned items from the purchase state and
 * runs again when a purchase confirmation message arrives. The static scroll indices request a
 * scroll position for the next build only.
 */
package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;

import de.belladex.hasi.PurchasesAbstract.PurchaseOptions;

public abstract class ScreenPurchaseAbstract extends ScreenAbstract {

	/** Scrollposition für den nächsten Aufbau, wird danach zurückgesetzt */
	public static int scrollPackIndex = -1;
	/**
	 * A value of -1 in all three means no scroll is pending; buildContent passes them on and then
	 * resets them to -1.
	 */
	public static int scrollButtonIndex = -1;
	public static int scrollTargetIndex = -1; 

	/**
	 * Insertion order sets the on-screen order: ABO, ABOYEAR and ADFREE from the constructor, then
	 * style sets, then backgrounds. A repeated option key replaces the earlier button but keeps
	 * its position.
	 */
	public final OrderedMap<PurchaseOptions, ExtendedButtonPurchase> purchaseButtons;
	public ScrollPane scrollPane;
	public ExtendedButtonLabel restoreButton;

	/**
	 * Shows a button as owned by checking it and hiding its child actor named price. The group
	 * must be an ExtendedButton that has that child, otherwise the cast or the setVisible call
	 * fails.
	 */
	public static void markPurchased(final Group button) {
		((ExtendedButton) button).changeChecked(true);
		button.findActor("price").setVisible(false);
	}

	/**
	 * The loop skips UNDO and both subscriptions and handles them afterwards. Every other button
	 * is marked when it was bought itself or when any subscription is active.
	 */
	public final void updateButtonStates() {
		for (final OrderedMap.Entry<PurchaseOptions, ExtendedButtonPurchase> colEntry : purchaseButtons) {
			if (colEntry.key == PurchaseOptions.UNDO ||
					colEntry.key == PurchaseOptions.ABO ||
					colEntry.key == PurchaseOptions.ABOYEAR)
				continue;
			if (singleton.getPurchases().getPurchase(colEntry.key) || singleton.getPurchases().isAboBought())
				markPurchased(colEntry.value);
		}
		// An active subscription also marks UNDO, so an UNDO button must be in the map by then,
		// for example added in a beforeBuildContent override.
		if (singleton.getPurchases().isAboBought())
			markPurchased(purchaseButtons.get(PurchaseOptions.UNDO));
		/* Das jeweils andere Abo wird ausgegraut */
		final PurchaseOptions otherAbo;
		// Only the bought subscription is marked, and the other one is faded to 0.3 alpha and
		// stops taking touches. If neither subscription is bought, the method returns here.
		if (singleton.getPurchases().getPurchase(PurchaseOptions.ABO)) {
			markPurchased(purchaseButtons.get(PurchaseOptions.ABO));
			otherAbo = PurchaseOptions.ABOYEAR;
		} else if (singleton.getPurchases().getPurchase(PurchaseOptions.ABOYEAR)) {
			markPurchased(purchaseButtons.get(PurchaseOptions.ABOYEAR));
			otherAbo = PurchaseOptions.ABO;
		} else return;
		// Fading is skipped when the purchase data has no set for the other subscription.
		if (singleton.purchasesData.getSetByEnum(otherAbo) == null)
			return;
		purchaseButtons.get(otherAbo).getColor().a = 0.3f;
		purchaseButtons.get(otherAbo).setTouchable(Touchable.disabled);
	}

	/**
	 * Runs the beforeBuildContent hook first, then adds set buttons and applies ownership states
	 * before any layout is built.
	 */
	public final void buildContent(float timeInSeconds) {
		beforeBuildContent();

		// Each set's button label key is built from its suffix; style sets pass 0 and background
		// sets pass 1 to PurchaseSetButtonAction.
		for (final DataSet thisSet : singleton.purchasesData.setsByModus.get(DataSet.Modus.STYLE))
			purchaseButtons.put(thisSet.option, new ExtendedButtonPurchase(singleton.getLocalString("menu_purchase_style" + thisSet.suffix), thisSet.option, new PurchaseSetButtonAction (this, thisSet, 0)));

		for (final DataSet thisSet : singleton.purchasesData.setsByModus.get(DataSet.Modus.BACKGROUND))
			purchaseButtons.put(thisSet.option, new ExtendedButtonPurchase(singleton.getLocalString("menu_purchase_background" + thisSet.suffix), thisSet.option, new PurchaseSetButtonAction (this, thisSet, 1)));

		updateButtonStates();

		final Array<Actor> hintLabels = new Array<>(singleton.getPurchases().getPurchasesSize());
		final ExtendedLabel restoreLabel = new ExtendedLabel(singleton.getLocalString("purchase_hint_restore"), singleton.getFonts().getClearTextStyle(), ButtonsAbstract.buttonBounds.width - ButtonsAbstract.pad, 0, singleton.getFonts().getClearFontScale(), true, Align.left);
		restoreLabel.shrinkSize();
		hintLabels.add(restoreLabel);

		// The first button's width sizes the subscription info text. The map must not be empty
		// here, because first() fails on an empty key list.
		final float purchaseButtonWidth = purchaseButtons.get(purchaseButtons.orderedKeys().first()).getWidth();

		// Headlines go before ADFREE, before ABO (followed by an info text), and before the first
		// style and the first background button. The isEmpty checks keep first() from failing when
		// a mode has no sets.
		for (final OrderedMap.Entry<PurchaseOptions, ExtendedButtonPurchase> colEntry : purchaseButtons) {
			if (colEntry.key == PurchaseOptions.ADFREE)
				hintLabels.add(singleton.getButtons().createStandardHeadline(singleton.getLocalStringCheck("menu_purchase_headline_adfree"), true));
			else if (colEntry.key == PurchaseOptions.ABO) {
				hintLabels.add(singleton.getButtons().createStandardHeadline(singleton.getLocalStringCheck("menu_purchase_headline_abo"), true));
				final ExtendedLabel aboLabel = new ExtendedLabel(singleton.getLocalString("menu_purchase_abo_info"), singleton.getFonts().getClearTextStyle(), purchaseButtonWidth, singleton.getFonts().getClearFontScale(), true, Align.left);
				aboLabel.setColor(singleton.getAssets().getTextColor());
				hintLabels.add(aboLabel);
			}
			else if (!singleton.purchasesData.setsByModus.get(DataSet.Modus.STYLE).isEmpty() && colEntry.key == singleton.purchasesData.setsByModus.get(DataSet.Modus.STYLE).first().option)
				hintLabels.add(singleton.getButtons().createStandardHeadline(singleton.getLocalStringCheck("menu_purchase_headline_graphicsets"), true));
			else if (!singleton.purchasesData.setsByModus.get(DataSet.Modus.BACKGROUND).isEmpty() && colEntry.key == singleton.purchasesData.setsByModus.get(DataSet.Modus.BACKGROUND).first().option)
				hintLabels.add(singleton.getButtons().createStandardHeadline(singleton.getLocalStringCheck("menu_purchase_headline_backgrounds"), true));

			hintLabels.add(colEntry.value);
		}

		// The builder returns the scroll pane at index 0 and the button group at index 1, and both
		// go onto the stage.
		final Actor[] buttonPack = singleton.getButtons().buildButtonGroup(timeInSeconds, hintLabels);
		scrollPane = (ScrollPane) buttonPack[0];
		final Group packGroup = (Group) buttonPack[1];
		final Stage s = stage;
		s.addActor(scrollPane);
		s.addActor(packGroup);

		restoreButton = singleton.getButtons().createLabelButton(singleton.getLocalString("menu_purchase_restore"));
		restoreButton.addListener(new InputListener() {
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		// Touches on a button faded below 0.9 alpha are consumed without starting a
        		// restore.
        		if (restoreButton.getColor().a < 0.9f) return true;
    			singleton.getPurchases().startRestore();
                return true;
            }
        });
		final ExtendedButton backButton = singleton.getButtons().getHomeButton();
		s.addActor(restoreButton);
		s.addActor(backButton);
		ButtonsAbstract.distributeButtonsEdges(new ExtendedButton[] {restoreButton, backButton});		

		// The hint fills the gap between the two buttons minus 1.5 pads. With the restore right
		// edge at 200, the home button at x 800 and a pad of 20, it is 800 - 200 - 30 = 570 wide,
		// and it is centred vertically on the restore button.
		final float labelWidth = backButton.getX() - restoreButton.getRight() - ButtonsAbstract.pad * 1.5f;
		final float labelHeight = restoreButton.getHeight() - ButtonsAbstract.pad;
		final ExtendedLabel hintLabel = new ExtendedLabel(singleton.getLocalString("purchase_hint"), singleton.getFonts().getClearTextStyle(), labelWidth, labelHeight, singleton.getFonts().getClearFontScale(), true, Align.left);
		hintLabel.setPosition(restoreButton.getRight() + ButtonsAbstract.pad * 1.5f, restoreButton.getY() + restoreButton.getHeight() / 2.0f - hintLabel.getHeight() / 2.0f);
		hintLabel.fitFontSizeIfBigger(false, true);
		s.addActor(hintLabel);

    	// The pending scroll request is applied once and then cleared, so it affects only this
    	// build.
    	singleton.scrollToButtonPack(scrollPackIndex, scrollButtonIndex, scrollTargetIndex, scrollPane, purchaseButtons);
    	scrollPackIndex = -1;
    	scrollButtonIndex = -1;
    	scrollTargetIndex = -1;
	}

	/** Wird vor dem Aufbau des Inhalts aufgerufen */
	public void beforeBuildContent() {}

	/**
	 * Only options with a non-empty shop id get a button; the index 0, 1 or 2 passed to
	 * PurchaseButtonAction follows this order.
	 */
	public ScreenPurchaseAbstract(GameAbstract game) {
		super(game, SceneType.SCENE_PURCHASE);

		purchaseButtons = new OrderedMap<>(singleton.getPurchases().getPurchasesSize());
		if (!singleton.getPurchases().getShopId(PurchaseOptions.ABO).isEmpty())
			purchaseButtons.put(PurchaseOptions.ABO, new ExtendedButtonPurchase(singleton.getLocalString("menu_purchase_abo_6"), PurchaseOptions.ABO, new PurchaseButtonAction (this, 0)));
		if (!singleton.getPurchases().getShopId(PurchaseOptions.ABOYEAR).isEmpty())
			purchaseButtons.put(PurchaseOptions.ABOYEAR, new ExtendedButtonPurchase(singleton.getLocalString("menu_purchase_abo_12"), PurchaseOptions.ABOYEAR, new PurchaseButtonAction (this, 1)));
		if (!singleton.getPurchases().getShopId(PurchaseOptions.ADFREE).isEmpty())
			purchaseButtons.put(PurchaseOptions.ADFREE, new ExtendedButtonPurchase(singleton.getLocalString("menu_purchase_adfree"), PurchaseOptions.ADFREE, new PurchaseButtonAction (this, 2)));
	}

	@Override
	public void messageReceiver(final String message) {
		/* Kaufaufforderungs-Bestaetigungen */
		if (message != null && !message.isEmpty()) {
			// undo#OK must match exactly, while the other tokens may appear anywhere in the
			// message. purchased#OK refreshes the button states, and the two hint confirmations
			// start the matching subscription purchase.
			if (message.equals("undo#OK"))
				singleton.getPurchases().startRequestPurchase(PurchaseOptions.UNDO);
			else if (message.contains("purchased#OK"))
				updateButtonStates();
			else if (message.contains("abo6hint#OK"))
				singleton.getPurchases().startRequestPurchase(PurchaseOptions.ABO);
			else if (message.contains("abo12hint#OK"))
				singleton.getPurchases().startRequestPurchase(PurchaseOptions.ABOYEAR);
		}
	}
}
