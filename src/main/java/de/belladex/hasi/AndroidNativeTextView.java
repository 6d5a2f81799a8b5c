/*
 * Shows game text in a native Android ScrollView/TextView above the game view. Each display
 * operation is wrapped in a task and posted with runOnUiThread, so view changes happen on the UI
 * thread in call order. toHTML converts plain text into HTML and highlights the current player's
 * entry.
 */
package de.belladex.hasi;

import android.app.Activity;
import android.os.Build;
import android.widget.ScrollView;
import android.widget.TextView;

import com.badlogic.gdx.math.Rectangle;

public class AndroidNativeTextView implements NativeTextView {

	public final Activity activity;
	public ScrollView scrollView;
	public TextView textView;

	@Override
	public String toHTML(String text) {

		// On API levels below N (24) the text is returned unchanged, newlines included.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			String color;
			if(SingletonAbstract.gameVersion== SingletonAbstract.GameVersions.MINDSENSUS) {
				color="000000";
			}
			else {
				color="FFD700";
			}

			text=text.replace("\n", "<br>");

			if(!PrefsAbstract.playerName.equals("")) {
				// Matches a rank of one to five digits, a dot, the quoted player name and a
				// parenthesised part, followed by a line break. With the name "Player" on a
				// non-MINDSENSUS version, "12. Player (340)<br>" becomes "<font
				// color=#FFD700><b>12. Player (340)</b></font><br>". Pattern.quote makes regex
				// characters in the name match literally.
				String whatToReplace = "([0-9]{1,5}\\. " + java.util.regex.Pattern.quote(PrefsAbstract.playerName) + " \\(.*?\\))<br>";
				String replaceText = "<font color=#" + color + "><b>$1</b></font><br>";
				text = text.replaceAll(whatToReplace, replaceText);
			}
		}

		return text;
	}

	@Override
	public void fadeOut() {
		activity.runOnUiThread(new TextViewTask(this, 0));
	}

	@Override
	public void hide() {
		activity.runOnUiThread(new TextViewTask(this, 3));
	}

	@Override
	public void init() {
		activity.runOnUiThread(new TextViewTask(this, 1));
	}

	@Override
	public void resetFontsize() {
		// The base size scales with the global factor; for example, a scale of 2 gives 3.2.
		this.setFontsize(SingletonAbstract.scale * 1.6f);
	}

	@Override
	public void setBounds(Rectangle rect) {
		activity.runOnUiThread(new TextViewUpdateTask(4, this, rect));
	}

	@Override
	public void setFontsize(float size) {
		activity.runOnUiThread(new FontsizeTask(this, size));
	}

	@Override
	public void setText(String text) {
		activity.runOnUiThread(new TextViewUpdateTask(5, this, text));
	}

	@Override
	public void show() {
		activity.runOnUiThread(new TextViewTask(this, 2));
	}

	@Override
	public void showText(String text) {
		// Both calls post tasks in order, so the new text is queued before the show task.
		setText(text);
		show();
	}

	public AndroidNativeTextView(Activity activity) {
		this.activity=activity;
	}
}
