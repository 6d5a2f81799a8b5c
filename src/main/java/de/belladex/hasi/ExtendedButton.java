/*
 * Turns taps into calls. The ClickListener's clicked runs tap, which calls call and secondCall at
 * once and schedules animationCall as a delayed action on this actor. act recolours the image
 * every frame from the listener's pressed state and the checked flag, with pressed taking
 * precedence over checked. sizeChanged keeps the image covering the whole button.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.concurrent.Callable;

/**
 * A button: an image (buttonImage) filling its bounds. A tap calls `call`, then `secondCall`, and
 * `animationCall` once the tap's feedback is over. The image darkens while pressed and turns green
 * while checked.
 */
public class ExtendedButton extends ExtendedActor {
	public static final Color pressedColor = new Color(0.7f, 0.7f, 0.7f, 1);
	public static final Color checkedColor = new Color(DefinedColors.PALEGREEN);
	/** Length in seconds of the tap feedback before animationCall. */
	public static final float tapTime = 0.15f;

	public final ExtendedImage buttonImage;
	public final ClickListener clickListener;
	public Callable call, secondCall, animationCall;
	/** Free text of the button's owner, e.g. the answer of a message box button. */
	public String tag = "";
	public boolean checked;

	public ExtendedButton(TextureRegion region, float width, float height, Callable call) {
		this.call = call;
		buttonImage = new ExtendedImage(region);
		// The image takes no touches, so hits land on this group, which holds the listener.
		buttonImage.setTouchable(Touchable.disabled);
		addActor(buttonImage);
		// setSize runs after buttonImage is assigned, because sizeChanged reads it.
		setSize(width, height);
		clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				tap();
			}
		};
		addListener(clickListener);
	}

	/** What a tap does; also reachable without a touch. */
	public void tap() {
		callIt(call);
		callIt(secondCall);
		if (animationCall != null) {
			// Captured now, so a later setAnimationCall does not change what this tap runs.
			final Callable afterAnimation = animationCall;
			// Actions advance in act, so the delayed call only fires while the button is being
			// acted on by its stage.
			addAction(Actions.delay(tapTime, Actions.run(new Runnable() {
				@Override
				public void run() {
					callIt(afterAnimation);
				}
			})));
		}
	}

	/**
	 * A null callable is skipped. Any exception is rethrown as GdxRuntimeException, so a failing
	 * call ends the tap; for example, secondCall then never runs.
	 */
	public static void callIt(Callable callable) {
		if (callable == null)
			return;
		try {
			callable.call();
		} catch (Exception e) {
			throw new GdxRuntimeException(e);
		}
	}

	public void setSecondCall(Callable secondCall) {
		this.secondCall = secondCall;
	}

	public void setAnimationCall(Callable animationCall) {
		this.animationCall = animationCall;
	}

	public void changeChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	/** Resizes the button and its content by the factor. */
	public void setButtonScale(float factor) {
		// Only the size changes here; sizeChanged passes it on to the image.
		setSize(getWidth() * factor, getHeight() * factor);
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		buttonImage.setBounds(0, 0, getWidth(), getHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// isVisualPressed stays true for a short while after release, so a quick tap still shows
		// the pressed colour.
		if (clickListener.isVisualPressed())
			buttonImage.setColor(pressedColor);
		else if (checked)
			buttonImage.setColor(checkedColor);
		else
			buttonImage.setColor(Color.WHITE);
	}
}
