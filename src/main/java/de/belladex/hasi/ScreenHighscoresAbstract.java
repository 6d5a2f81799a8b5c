/*
 * Shows highscores in the Android text view that lies over the game, one page of PAGE_SIZE entries
 * at a time. setListModus picks the tab, resets the page and calls updateList. For the local list,
 * updateList builds the page text, sets the range title and labels and shows or hides the paging
 * buttons. buttonClicked maps button indices to these calls. The native view is not part of the
 * stage, so goBack and dispose must fade it out or hide it themselves.
 */
package de.belladex.hasi;

import com.badlogic.gdx.utils.Array;

/**
 * Highscore screen: the local list page by page in the native text view, tab buttons for the
 * lists and paging buttons forward and backward.
 */
public abstract class ScreenHighscoresAbstract extends ScreenAbstract {

    public enum ListModus {LOCAL, COUNTRY, GLOBAL}

    /** Entries shown on one page. */
    public static final int PAGE_SIZE = 100;

    public ExtendedButtonLabel buttonLocal, buttonCountry, buttonGlobal, buttonForward, buttonBackward;
    public ExtendedButton buttonImage;
    public ExtendedLabel listLabel;
    public ListModus listModus;
    /** Index of the first entry on the page shown. */
    public int pageStart;

    public ScreenHighscoresAbstract(GameAbstract game) {
        super(game, SceneType.SCENE_HIGHSCORE);
        // The native view is prepared with the screen, before any list is shown in it.
        singleton.nativeTextView.init();
    }

    /** Loads the online lists; a game without them does nothing. */
    public abstract void goOnline();

    public void setListModus(ListModus modus) {
        listModus = modus;
        // A new tab always starts on its first page.
        pageStart = 0;
        buttonLocal.changeChecked(modus == ListModus.LOCAL);
        buttonCountry.changeChecked(modus == ListModus.COUNTRY);
        buttonGlobal.changeChecked(modus == ListModus.GLOBAL);
        // Country and global tabs start loading before updateList shows their empty view.
        if (modus != ListModus.LOCAL)
            goOnline();
        updateList();
    }

    /** Shows the page from pageStart and labels the paging buttons with the pages before and after. */
    public void updateList() {
        // Online tabs show only their title, with an empty text view and no paging buttons.
        if (listModus != ListModus.LOCAL) {
            listLabel.setText(singleton.getLocalString(listModus == ListModus.COUNTRY ? "button_country" : "button_global"));
            buttonForward.setVisible(false);
            buttonBackward.setVisible(false);
            singleton.nativeTextView.setText("");
            singleton.nativeTextView.show();
            return;
        }
        Array<LocalHighscores.HighscoresEntry> list = singleton.getLocalScores().highscores;
        // Example with 250 local entries and pageStart 100: end is 200, the title reads "101 -
        // 200", forward reads 201 >> 250 and backward reads 1 << 100. On an empty list both paging
        // buttons stay hidden.
        int end = Math.min(pageStart + PAGE_SIZE, list.size);
        StringBuilder text = new StringBuilder();
        for (int i = pageStart; i < end; i++)
            text.append(i + 1).append(list.get(i).text);
        listLabel.setText(singleton.getLocalString("button_local") + " " + (pageStart + 1) + " - " + end);

        buttonForward.setVisible(end < list.size);
        // The forward label's upper bound is clamped to the list size, so the last page shows its
        // real end.
        buttonForward.extendedLabel.setText((end + 1) + "\n>>\n" + Math.min(end + PAGE_SIZE, list.size));
        buttonBackward.setVisible(pageStart > 0);
        // The backward label's lower bound is clamped to 1.
        buttonBackward.extendedLabel.setText(Math.max(pageStart - PAGE_SIZE + 1, 1) + "\n<<\n" + pageStart);

        singleton.nativeTextView.showText(singleton.nativeTextView.toHTML(text.toString()));
    }

    /** 0 local, 1 country, 2 global, 4 online, 5 next page, 6 previous page. */
    public void buttonClicked(int index) {
        switch (index) {
            case 0:
                setListModus(ListModus.LOCAL);
                break;
            case 1:
                setListModus(ListModus.COUNTRY);
                break;
            case 2:
                setListModus(ListModus.GLOBAL);
                break;
            case 4:
                goOnline();
                break;
            case 5:
                // Moves on only while a further page exists. With 200 entries and pageStart 100,
                // 200 < 200 fails and nothing happens, which matches the hidden forward button.
                if (pageStart + PAGE_SIZE < singleton.getLocalScores().highscores.size) {
                    pageStart += PAGE_SIZE;
                    updateList();
                }
                break;
            case 6:
                if (pageStart > 0) {
                    // Clamped at 0, so stepping back from any start lands on a page that exists.
                    pageStart = Math.max(pageStart - PAGE_SIZE, 0);
                    updateList();
                }
                break;
        }
    }

    @Override
    public void goBack() {
        // The native view sits in the Android layout above the game, so it would stay visible
        // after the screen leaves unless it is faded out first.
        singleton.nativeTextView.fadeOut();
        super.goBack();
    }

    @Override
    public void dispose() {
        // Hidden at once here, because the fade of goBack may not have run.
        singleton.nativeTextView.hide();
        super.dispose();
    }
}
