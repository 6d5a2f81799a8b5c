/*
 * Tracks which notices the player has already seen by storing a fingerprint for each Mode: a hash
 * of the update text, or the number of purchasable styles or backgrounds. The constructor seeds
 * per-version defaults, and init restores saved values from the string that getData produces.
 * checkStatus compares the current fingerprint with the stored one and optionally stores the new
 * one.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;

public final class UpdateMessages {

    public enum Mode {
        UPDATE,
        NEWSTYLE,
        NEWBACKGROUND
    }

    public final SingletonAbstract singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
    public final ObjectMap messages = new ObjectMap<>(3);

    public UpdateMessages() {
        super();
        messages.put(Mode.UPDATE, "");
        messages.put(Mode.NEWSTYLE, "");
        messages.put(Mode.NEWBACKGROUND, "");
        // Without a game version all three entries stay empty, as they also do for the variants
        // the switch does not list.
        if (SingletonAbstract.gameVersion == null) {
            return;
        }
        String style;
        String background;
        switch (SingletonAbstract.gameVersion) {
            case CLASSIC:
                // These counts are the style and background totals that the variant starts with as
                // already seen, so checkStatus reports a change only once a different number is on
                // offer.
                style = "9";
                background = "4";
                break;
            case SPRINGTIME:
            case HALLOWEEN:
                style = "8";
                background = "4";
                break;
            case XMAS:
                style = "9";
                background = "3";
                break;
            case UNDERTHESEA:
                style = "6";
                background = "3";
                break;
            case FORKIDS:
                style = "8";
                background = "3";
                break;
            case SHUFFLE:
                style = "5";
                background = "0";
                break;
            case ANIMALKINGDOM:
                style = "6";
                background = "0";
                break;
            default:
                return;
        }
        messages.put(Mode.NEWSTYLE, style);
        messages.put(Mode.NEWBACKGROUND, background);
    }

    public boolean checkStatus(Mode mode, boolean saveString) {
        String messageNew = "";
        switch (mode) {
            case UPDATE:
                String deviceText = Gdx.app.getType() == Application.ApplicationType.iOS ? "ios" : "android";
                messageNew = SingletonAbstract.md5(singleton.getLocalString("menu_message_update_" + deviceText));
                // The flag is set only when a hash was stored before and differs from the current
                // one. On the first run the stored value is empty, so no update notice is shown
                // even though checkStatus returns false.
                PrefsAbstract.showUpdateMessage = !messageNew.equals(messages.get(Mode.UPDATE)) && !((String) messages.get(Mode.UPDATE)).isEmpty();
                break;
            case NEWSTYLE:
                messageNew = "" + singleton.getPurchases().getPurchasesStyleSize();
                break;
            case NEWBACKGROUND:
                messageNew = "" + singleton.getPurchases().getPurchasesBackgroundSize();
                break;
            default:
                break;
        }
        // Returns true when nothing has changed. Storing only when saveString is set lets callers
        // check without marking the notice as seen.
        boolean checkStatus = messageNew.equals(messages.get(mode));
        if (saveString) messages.put(mode, messageNew);
        return checkStatus;
    }

    public String getData() {
        return "update=" + messages.get(Mode.UPDATE) +
                "§newstyle=" + messages.get(Mode.NEWSTYLE) +
                "§newbackground=" + messages.get(Mode.NEWBACKGROUND);
    }

    /**
     * Expects the "§"-separated key=value form that getData produces. A string without "§" is
     * ignored and unknown keys are skipped. An entry with an empty value, such as "newstyle=",
     * splits into one part and keeps the current value.
     */
    public void init(String data) {
        String[] pairs = data.split("§");
        if (pairs.length > 1) {
            for (String pair : pairs) {
                String[] parts = pair.split("=");
                if (parts.length > 1) {
                    try {
                        switch (parts[0]) {
                            case "update":
                                messages.put(Mode.UPDATE, parts[1]);
                                break;
                            case "newstyle":
                                messages.put(Mode.NEWSTYLE, parts[1]);
                                break;
                            case "newbackground":
                                messages.put(Mode.NEWBACKGROUND, parts[1]);
                                break;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
