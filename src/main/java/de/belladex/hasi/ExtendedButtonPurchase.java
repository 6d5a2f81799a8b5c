/*
 * Lays out a purchase row. The base button is built with the shared button width and size, and
 * with a font scale that maps the standard font's line height to buttonFontSize. The text is then
 * moved to the left and a right-aligned priceLabel is added. updatePrice asks the option's store
 * PurchaseManager for product information, and act keeps retrying while the price text is empty.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import java.util.concurrent.Callable;

/**
 * A purchase button of the content width: its text on the left and, on the right, a label named
 * "price" with the store's local price of the option, shown once the store has delivered it.
 */
public class ExtendedButtonPurchase extends ExtendedButtonLabel {
	/** Part of the width that the price takes on the right. */
	public static final float pricePart = 0.25f;

	public final PurchasesAbstract.PurchaseOptions option;
	public final ExtendedLabel priceLabel;

	public ExtendedButtonPurchase(String text, PurchasesAbstract.PurchaseOptions option, Callable call) {
		// The font scale is buttonFontSize divided by the line height; for example, 48 / 32 = 1.5.
		// A line height of 0 falls back to 1 instead of dividing by zero.
		super(text, ButtonsAbstract.buttonBounds.width, getSingleton().getFonts().getStandardTextStyle().font.getLineHeight() > 0 ? ButtonsAbstract.buttonFontSize / getSingleton().getFonts().getStandardTextStyle().font.getLineHeight() : 1,
				ButtonsAbstract.buttonSize, getSingleton().getFonts().getStandardTextStyle(), getSingleton().getAssets().getRegion("button_clear"), call);
		this.option = option;
		// The padding is a quarter of the height. For example, width 400 and height 80 give
		// padding 20, a text box 270 wide at x 20, and a price box 80 wide at x 300.
		final float padding = getHeight() * 0.25f;
		// The text takes the left part and is shrunk when it does not fit.
		extendedLabel.setBox(getWidth() * (1 - pricePart) - padding * 1.5f, getHeight());
		extendedLabel.setAlignment(Align.left);
		extendedLabel.fitFontSizeIfBigger(true, true);
		extendedLabel.setPosition(padding, 0);

		// The price shares the text's style and font scale, so both read the same size.
		priceLabel = new ExtendedLabel("", extendedLabel.getLabel().getStyle(), getWidth() * pricePart - padding, getHeight(), extendedLabel.getFontScale(), false, Align.right);
		priceLabel.setName("price");
		priceLabel.setTouchable(Touchable.disabled);
		priceLabel.setPosition(getWidth() - padding - priceLabel.getWidth(), 0);
		addActor(priceLabel);
		updatePrice();
	}

	public static SingletonAbstract getSingleton() {
		return ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
	}

	/** Shows the store's local price of the option; false while the store has none. */
	public final boolean updatePrice() {
		final PurchasesAbstract purchases = getSingleton().getPurchases();
		final PurchaseManager manager = purchases.getStore(option).purchaseManager;
		final String shopId = purchases.getShopId(option);
		// Returns before asking the store when there is no manager, no shop id, or the store is
		// not installed.
		if (manager == null || shopId.isEmpty() || !manager.installed())
			return false;
		final Information information = manager.getInformation(shopId);
		if (information == null || information.getLocalPricing() == null)
			return false;
		priceLabel.setText(information.getLocalPricing());
		return true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The store delivers its prices after install, possibly after the screen is built.
		if (priceLabel.getLabel().getText().length == 0)
			updatePrice();
	}

	/** The label in the middle stays left-aligned on the left. */
	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		if (extendedLabel != null)
			extendedLabel.setX(getHeight() * 0.25f);
	}
}
