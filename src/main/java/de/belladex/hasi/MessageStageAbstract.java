/*
 * A scene2d Stage that shows one modal message dialog: an overlay group holding a black backdrop
 * and a content panel with a title, divider, info text, close button and a pool of reusable
 * buttons. showMessage splits and localizes the text, sizes and positions the panel, picks buttons
 * by ButtonStatus and starts the fade and scale animations. hide frees the buttons and scales the
 * panel out, leaving the final step to a MessageStageRunnable. A pooled button whose tag is "@"
 * counts as free. The constructor adds panel, divider and closeButton to the content group right
 * after calling initGraphics, so a subclass must create them there.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;

import de.belladex.hasi.extendedactions.ExtendedActions;

import java.util.Locale;

public abstract class MessageStageAbstract extends Stage {
	public final SingletonAbstract singleton;
	public boolean disposed;
	public final Group contentGroup;
	public final Group overlayGroup;
	public final ExtendedLabel infoLabel;
	public String receiver;
	public String defaultReceiver;
	public final ExtendedLabel titleLabel;
	public ExtendedButtonLabel closeButton;
	public final Image backdrop;
	public Image divider;
	/**
	 * Remembers the messageScale of the last showMessage call.
	 */
	public float infoScale;
	public ExtendedImage panel;
	/**
	 * Builds an invisible pooled button with the "button_clear" region and attaches a
	 * MessageButtonCall as its second call. It is tagged free, registered in allButtons and added
	 * to the content group.
	 */
	public final ExtendedButtonLabel createButton(final String text) {
		ButtonsAbstract buttons = singleton.getButtons();
		float buttonSpacing = ButtonsAbstract.buttonSpacing;
		float width = buttonSpacing;
		float height = buttonSpacing;
		float fontScale = 0.0F;
		Label.LabelStyle labelStyle = buttons.singleton.getFonts().getStandardTextStyle();

		TextureRegion img = buttons.singleton.getAssets().getRegion("button_clear");
		ExtendedButtonLabel button = buttons.createLabelButton(text, width, fontScale, height, labelStyle, img, null);
		button.setVisible(false);
		button.setSecondCall(new MessageButtonCall(this, button, 0));
		button.tag = "@";
		allButtons.add(button);
		contentGroup.addActor(button);
		return button;
	}
	/**
	 * Reuses the first free button in the pool and creates one only when none is free. It then
	 * resets the text, tag, actions and touchability, and sets scale to 0 so the pop-in animation
	 * in showMessage grows it from nothing.
	 */
	public final ExtendedButtonLabel obtainButton(final String text, final String tag) {
		Array<ExtendedButtonLabel> buttons = allButtons;
		int count = buttons.size;
		ExtendedButtonLabel freeButton = null;
		for(int i=0;i<count;++i) {
			// Every pooled button must carry a non-null tag; createButton and the reset loops set
			// "@".
			if (buttons.get(i).tag.equals("@")) {
				freeButton = buttons.get(i);
				break;
			}
		}
		if (freeButton == null) {
			freeButton = createButton(text);
		}

		freeButton.extendedLabel.setText(text);
		freeButton.tag = tag;
		freeButton.clearActions();
		freeButton.setTouchable(Touchable.enabled);
		freeButton.setScale(0.0F);
		freeButton.setAnimationCall(null);
		return freeButton;
	}
	public void initGraphics(float panelWidth, Label.LabelStyle labelStyle) {
	}
	public final void setInputEnabled(final boolean enabled) {
		// childrenOnly lets the overlay's children receive touches while the group itself does
		// not; disabled blocks the whole overlay. The game's messageBoxVisible flag follows the
		// same value.
		overlayGroup.setTouchable(enabled ? Touchable.childrenOnly : Touchable.disabled);
		((GameAbstract) Gdx.app.getApplicationListener()).messageBoxVisible = enabled;
	}
	/**
	 * positionY of -1 centers the dialog between the screen insets, and any other negative value
	 * gives the top edge. duration only matters for a NONE dialog without a close button. tag
	 * supplies the button tag prefix, or for THREEWAY six label/tag strings.
	 */
	public final void showMessage(final String message, final float duration, float positionY, final ButtonStatus status, final String[] tag, final boolean showBackdrop, final boolean isCrossButton, final String receiver, final float messageScale) {
		// Input stays off while the layout and animations are set up and is switched back on at
		// the end of the method.
		setInputEnabled(false);
		Actor backdropActor = backdrop;
		Actor overlayActor = overlayGroup;
		Actor contentActor = contentGroup;
		String localizedMessage = singleton.getLocalString(message);
		// An empty localization result falls back to the raw message text.
		String displayMessage = ! localizedMessage.isEmpty() ? localizedMessage : message;
		// title and text are separated by '#', a missing text defaults to "text"
		String[] splitMessage = displayMessage.split("#");
		// "Title#Body" gives the title "Title" and the info "Body", while "Hello" gives ["Hello",
		// "text"]. The <NOTRIM> marker is searched in the whole message but removed only from the
		// second part, which then keeps its whitespace.
		String[] textPair = new String[] {splitMessage[0], "text"};
		if (splitMessage.length > 1) {
			if (!displayMessage.contains("<NOTRIM>")) {
				textPair[1] = splitMessage[1].trim();
			} else {
				textPair[1] = splitMessage[1].replace("<NOTRIM>", "");
			}
		}

		this.receiver = receiver;
		overlayActor.clearActions();
		contentActor.clearActions();
		divider.clearActions();
		titleLabel.clearActions();
		infoLabel.clearActions();
		backdropActor.clearActions();

		titleLabel.setVisible(true);
		divider.setVisible(true);
		contentActor.setVisible(true);
		for (ExtendedButtonLabel button : allButtons)
			button.setVisible(false);

		closeButton.setVisible(false);

		// The backdrop shows as 0.6-alpha black only when showBackdrop is false; when it is true
		// the backdrop is hidden and fully transparent.
		backdropActor.setVisible(!showBackdrop);
		backdropActor.setColor(0.0F, 0.0F, 0.0F, !showBackdrop ? 0.6F : 0.0F);
		titleLabel.setText(textPair[0]);
		infoLabel.setText(textPair[1]);
		infoLabel.setScale(messageScale);
		this.infoScale = messageScale;

		// --------------- dimension----------
		float totalHeight = titleLabel.getHeight();

		// The match ignores case, so a literal second part of "Text" is treated like a single-part
		// message. In that case the info label shows the first part and the title adds no height.
		if (textPair[1].toLowerCase(Locale.US).equals("text")) {
			// hide title if no second text is provided
			titleLabel.setVisible(false);
			divider.setVisible(false);
			infoLabel.setText(textPair[0]);
			totalHeight = 0.0F;
		}

		float buttonsHeight = 0.0F;
		// Uses the height of the first pooled button, which always exists because the constructor
		// creates one.
		if (status != ButtonStatus.NONE)
			buttonsHeight = allButtons.first().getHeight() / 2.0F;

		// Example with scale 10, an info height of 30, no title and buttons contributing 20:
		// max(60, 40 + 30 + 20) = 90.
		float dialogHeight = SingletonAbstract.scale * 6.0F;
		float contentHeight = infoLabel.getHeight() + totalHeight;
		dialogHeight = Math.max(dialogHeight, SingletonAbstract.scale * 4.0F + contentHeight + buttonsHeight);
		contentActor.setHeight(dialogHeight);
		contentActor.setOrigin(Align.center);
		panel.setHeight(contentActor.getHeight());

		// position title
		titleLabel.setOrigin(Align.bottom);
		// The title's y is set totalHeight / 1.5 below the panel's top edge.
		titleLabel.setY(contentActor.getHeight() - totalHeight / 1.5F);

		float titleSpacing;
		// Without a title, the info text is centered vertically (half the panel height minus half
		// its own height). With a title, its top sits 1.5 grid units below the title's y.
		if (!titleLabel.isVisible()) {
			titleSpacing =  contentActor.getHeight() / 2.0F;
			totalHeight = infoLabel.getHeight() / 2.0F;
		} else {
			titleSpacing = titleLabel.getY() - SingletonAbstract.gridSize * 1.5F;
			totalHeight = infoLabel.getHeight();
		}
		infoLabel.setY(titleSpacing - totalHeight);

		// position divider
		divider.setWidth(titleLabel.getLabelBounds().width + SingletonAbstract.gridSize * 4.0F);
		// The divider is 4 grid units wider than the title text, centered horizontally and at the
		// title's vertical middle.
		divider.setPosition(contentActor.getWidth() / 2.0F - divider.getWidth() / 2.0F, titleLabel.getY() + titleLabel.getHeight() / 2.0F - divider.getHeight() / 2.0F);
		divider.setOrigin(Align.bottom);

		// -1 centers the dialog between the insets
		if (positionY == -1.0F) {
			// Example with screenHeight 1000, insetTop 50, insetBottom 100 and a panel 200 high:
			// 850 / 2 + 100 = 525, so y = 425. Under the other negative rule, -800 gives 800 - 200
			// = 600, putting the top edge at 800.
			float defaultPositionY = (SingletonAbstract.screenHeight - SingletonAbstract.insetTop - SingletonAbstract.insetBottom) / 2.0F + SingletonAbstract.insetBottom;
			positionY = defaultPositionY - contentActor.getHeight() / 2.0F;
		} else if (positionY < 0.0F) {
			// other negative values give the y position of the dialog's top edge
			positionY = -positionY - contentActor.getHeight();
		}

		contentActor.setY(positionY);

		// setupButtons

		for (int i = 0; i < allButtons.size; ++i)
			allButtons.get(i).tag = "@"; // reset buttons

		// All pooled buttons were tagged free just above, so obtainButton below reuses them before
		// creating new ones.
		activeButtons.clear();
		animatedButtons.clear();

		String tagname;

		if (status == MessageStageAbstract.ButtonStatus.OK) {
			// The tag prefix joins the answer, so a tag of "quit" gives "quit#OK"; a null tag
			// array gives "#OK".
			tagname = tag != null ? tag[0] : "";
			ExtendedButtonLabel okButton = obtainButton(singleton.getLocalString("ok"), tagname + "#OK");
			activeButtons.add(okButton);
			animatedButtons.add(okButton);
		} else if (status == MessageStageAbstract.ButtonStatus.YESNO) {
			tagname = tag != null ? tag[0] : "";
			ExtendedButtonLabel yesButton = obtainButton(singleton.getLocalString("yes"), tagname + "#YES");
			ExtendedButtonLabel noButton = obtainButton(singleton.getLocalString("no"), tagname + "#NO");
			activeButtons.add(yesButton, noButton);
			animatedButtons.add(yesButton, noButton);
		} else if (status == MessageStageAbstract.ButtonStatus.THREEWAY) {
			// THREEWAY reads tag[0] to tag[5] as label/tag pairs, so tag must be non-null with at
			// least six entries. All three buttons then take the smallest font scale among them so
			// their labels match in size.
			float minFontScale = 9999.0F;

			for (int i = 0; i < 6; i += 2) {

				ExtendedButtonLabel newButton = obtainButton(tag[i], tag[i + 1]);
				if (newButton.extendedLabel.getFontScale() < minFontScale)
					minFontScale = newButton.extendedLabel.getFontScale();

				activeButtons.add(newButton);
				animatedButtons.add(newButton);
			}

			for (ExtendedButtonLabel button : activeButtons)
				button.extendedLabel.setFontScale(minFontScale);
		} else {
			// info without buttons: close button or auto-hide
			if (showBackdrop && isCrossButton) {
				// The close button appears only when showBackdrop and isCrossButton are both true.
				// Its offset from the panel's top-right corner depends on the game version.
				float crossX;
				float crossY;

				switch (SingletonAbstract.gameVersion) {
					case HALLOWEEN:
						crossX = contentActor.getWidth() - closeButton.getWidth() * 0.8F;
						crossY = contentActor.getHeight() - closeButton.getHeight() * 0.8F;
						break;
					case SWISSXPLOSION:
						crossX = contentActor.getWidth() - closeButton.getWidth() / 1.25F;
						crossY = contentActor.getHeight() - closeButton.getHeight() / 1.25F;
						break;
					default:
						crossX = contentActor.getWidth() - closeButton.getWidth();
						crossY = contentActor.getHeight() - closeButton.getHeight() * 1.02F;
						break;
				}

				closeButton.setPosition(crossX, crossY);
				closeButton.setTouchable(Touchable.enabled);
				closeButton.setVisible(true);
			} else {
				// Without a close button, a positive duration schedules MessageStageRunnable type
				// 0 after that many seconds; zero or a negative value leaves the dialog open.
				if (duration > 0.0F) {
					overlayActor.clearActions();
					overlayActor.addAction(Actions.sequence(Actions.delay(duration), Actions.run(new MessageStageRunnable(this, 0))));
				}
			}
		}

		if (status != MessageStageAbstract.ButtonStatus.NONE)
			ButtonsAbstract.distributeButtons(contentActor.getWidth(), -ButtonsAbstract.buttonSpacing / 2.0F, activeButtons.toArray(ExtendedButton.class));

		for (ExtendedButtonLabel button : animatedButtons) {
			// Each button waits 0.22 s, shows, moves to the front and scales from 0 to 1 over 0.4
			// s. Transform is switched on for the animation because scene2d groups ignore scale
			// without it, then the button's earlier transform setting is restored.
			boolean isTransform = button.isTransform();
			button.clearActions();
			button.setScale(0.0F);
			button.setTransform(true);
			Array<Action> steps = new Array<>(5);
			steps.addAll(Actions.delay(0.22F), Actions.show(), ExtendedActions.actionToFront(), Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.fastSlow), ExtendedActions.actionSetTransform(isTransform));
			Action buttonAnimation = Actions.sequence(steps.toArray(Action.class));
			button.addAction(buttonAnimation);
		}

		// fade in / scale popup / scale animations
		overlayActor.setColor(0.0F, 0.0F, 0.0F, 0.0F);
		// The overlay fades from alpha 0 over 0.3 s while the panel grows from 0.4 to full size.
		// The info label starts at 80 % of messageScale.
		overlayActor.addAction(Actions.fadeIn(0.3F));
		contentActor.setScale(0.4F);
		contentActor.addAction(Actions.scaleTo(1.0F, 1.0F, 0.6F, Interpolation.swingOut));
		divider.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.4F, Interpolation.fade), Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.smoother)));
		titleLabel.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.5F, Interpolation.fade), Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.smoother)));
		infoLabel.addAction(Actions.sequence(Actions.scaleTo(messageScale * 0.8F, messageScale * 0.8F), Actions.scaleTo(messageScale, messageScale, 0.7F, Interpolation.swingOut)));
		overlayActor.toFront();

		setInputEnabled(true);

		}

	/**
	 * Clears both receivers, frees every pooled button and detaches the actors listed in
	 * removedButtons. Only while the game flag marks the box visible does it shrink the panel,
	 * fade the backdrop and run MessageStageRunnable type 1 after 0.4 s, with touches disabled at
	 * once.
	 */
	public void hide() {
		defaultReceiver = "";
		receiver = "";

		for (int i = 0; i < allButtons.size; ++i) {
			allButtons.get(i).tag = "@";
		}

		for (int i = 0; i < removedButtons.size; ++i) {
			removedButtons.get(i).remove();
		}

		removedButtons.clear();

		if (((GameAbstract) Gdx.app.getApplicationListener()).messageBoxVisible) {
			overlayGroup.clearActions();
			overlayGroup.addAction(Actions.sequence(Actions.delay(0.4F), Actions.run(new MessageStageRunnable(this, 1))));
			contentGroup.addAction(Actions.scaleTo(0.2F, 0.2F, 0.4F, Interpolation.slowFast));
			backdrop.addAction(Actions.fadeOut(0.4F));
			overlayGroup.setTouchable(Touchable.disabled);
		}

	}
	public void invokeNextMessage() {
		hide();
	}
	/**
	 * Duration -1 never auto-hides, and showBackdrop true hides the backdrop and shows the close
	 * button.
	 */
	public void showInfo(final String text) {
		showMessage(text, -1.0F, -1.0F, MessageStageAbstract.ButtonStatus.NONE, null, true, true, "", 1.0F);
	}
	/**
	 * showBackdrop false shows the dimmed backdrop but no close button, and duration -1 never
	 * auto-hides, so the dialog stays open until hide is called.
	 */
	public void showInfoNoTouch(final String text) {
		showMessage(text, -1.0F, -1.0F, MessageStageAbstract.ButtonStatus.NONE, null, false, true, "", 1.0F);
	}
	public void showInfoOk(final String message) {
		showMessage(message, -1.0F, -1.0F, MessageStageAbstract.ButtonStatus.OK, null, true, true, "", 1.0F);
	}
	public void showInfoOkWithReceiver(final String message, final String outputReceiver) {
		// outputReceiver becomes the OK button's tag prefix, while the receiver field is set to
		// "".
		showMessage(message, -1.0F, -1.0F, MessageStageAbstract.ButtonStatus.OK, new String[] {outputReceiver}, false, true, "",1.0F);
	}
	public void showInfoOk(final String message, final String tag) {
		showMessage(message, -1.0F, -1.0F, MessageStageAbstract.ButtonStatus.OK, new String[] {tag}, true, true, "", 1.0F);
	}
	public void showInfoOkBlockTouch(final String message, final String tag) {
		showMessage(message, -1.0F, -1.0F, MessageStageAbstract.ButtonStatus.OK, new String[] {tag}, false, true, "", 1.0F);
	}

	/**
	 * Order matters here: initGraphics must assign panel, divider and closeButton before they are
	 * added, and the first pooled button is created before showMessage reads its height.
	 */
	public MessageStageAbstract(final Viewport viewport, final Batch batch, final Label.LabelStyle labelStyle, final String outputReceiver, final String defaultReceiver) {
		super(viewport, batch);
		disposed = false;
		singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
		this.receiver = outputReceiver != null ? outputReceiver : "";
		this.defaultReceiver = defaultReceiver != null ? defaultReceiver : "";
		allButtons = new Array<>(3);
		removedButtons = new Array<>(3);
		activeButtons = new Array<>(3);
		animatedButtons = new Array<>(3);

		// The text scale is the smaller of the grid-based scale and 1.5 times the scale-based one,
		// computed against the font's line height.
		float fontScale1 = SingletonAbstract.scale * 2.25F / labelStyle.font.getLineHeight();
		float fontScale2 = SingletonAbstract.gridSize * 2.25F / labelStyle.font.getLineHeight();
		// Example in landscape with layoutWidth 1000 and scale 20: 1000 - 160 = 840, which a
		// screenHeight of 500 caps to 750.
		float panelWidth = SingletonAbstract.layoutWidth - SingletonAbstract.scale * (SingletonAbstract.isLandscape ? 8.0F : 4.0F);
		float maxPanelWidth = SingletonAbstract.screenHeight * 1.5F;
		panelWidth = panelWidth < maxPanelWidth ? panelWidth : maxPanelWidth;

		titleLabel = new ExtendedLabel("XXX", labelStyle, panelWidth, SingletonAbstract.scale * 2.0F, Math.min(fontScale2, fontScale1 * 1.5F) * 1.1F, false);
		titleLabel.setTransform(true);
		infoLabel = new ExtendedLabel("XXX", labelStyle, panelWidth - SingletonAbstract.scale * 4.0F, Math.min(fontScale2, fontScale1 * 1.5F));
		infoLabel.setPosition(panelWidth / 2.0F - infoLabel.getWidth() / 2.0F, 0.0F);
		infoLabel.setName("infotext");
		infoLabel.setTouchable(Touchable.disabled);
		infoLabel.setTransform(true);

		backdrop = new Image(singleton.getAssets().getRegion("black"));
		backdrop.setSize(SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);

		overlayGroup = new Group();
		overlayGroup.setSize(SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
		overlayGroup.setOrigin(Align.center);
		setInputEnabled(false);

		contentGroup = new Group();
		contentGroup.setSize(panelWidth, 1.0F);
		contentGroup.setOrigin(Align.center);
		contentGroup.setPosition(overlayGroup.getWidth() / 2.0F - contentGroup.getWidth() / 2.0F, 0.0F);
		initGraphics(panelWidth, labelStyle);
		contentGroup.addActor(panel);
		contentGroup.addActor(divider);
		contentGroup.addActor(titleLabel);
		contentGroup.addActor(infoLabel);
		contentGroup.addActor(closeButton);
		overlayGroup.addActor(backdrop);
		overlayGroup.addActor(contentGroup);
		addActor(overlayGroup);
		createButton("XXX");
		// The stage starts with an empty receiver, so outputReceiver only applies until this
		// point.
		this.receiver = "";
		contentGroup.setTouchable(Touchable.enabled);
		// Returning true from touchDown marks the event handled, so touches on the panel and
		// backdrop count as consumed by this stage.
		contentGroup.addListener(new InputListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
				return true;
			}
		});
		backdrop.setTouchable(Touchable.enabled);
		backdrop.addListener(new InputListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
				return true;
			}
		});
	}

	@Override
	public void dispose() {
		// The flag makes Stage.dispose run only once even when dispose is called repeatedly.
		if (!disposed) {
			disposed = true;
			super.dispose();
		}

	}
	/**
	 * NONE shows no answer buttons and relies on the close button or auto-hide, while the other
	 * values choose one, two or three answer buttons.
	 */
	public enum ButtonStatus {
		NONE, OK, YESNO, THREEWAY
	}

	/**
	 * allButtons is the pool of every created button, activeButtons holds those being laid out and
	 * animatedButtons those getting the pop-in. hide detaches the buttons in removedButtons from
	 * their parents.
	 */
	public final Array<ExtendedButtonLabel> allButtons;
	public final Array<ExtendedButtonLabel> removedButtons;
	public final Array<ExtendedButtonLabel> activeButtons;
	public final Array<ExtendedButtonLabel> animatedButtons;
}
