/*
 * Wraps one store's purchase manager together with the observer that the manager reports to. Every
 * answer is posted to the render thread. There it goes to the shared purchases through
 * processTransaction, is saved through the prefs and is reported in a message box. The singleton
 * field must be set before the first answer arrives, and restoreByUser decides whether a restore
 * answer is shown to the player or handled silently.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

/**
 * The store of single purchases (consumables and entitlements): its purchase manager and the
 * observer that records the store's answers and reports them to the player.
 */
public class PurchasesSingle {

    public final PurchaseManager purchaseManager;
    /** Set by GameAbstract.create */
    public SingletonAbstract singleton;
    /** True from the player's restore request until its answer */
    public boolean restoreByUser;

    /**
     * The store may answer on another thread, so every answer is handled on the render thread.
     */
    public final PurchaseObserver observer = new PurchaseObserver() {
        @Override
        public void handleInstall() {
            // The owned items are synchronised silently as soon as the store is ready.
            Gdx.app.postRunnable(() -> {
                // restoreByUser stays false here, so this restore updates the flags and saves
                // without showing a box.
                if (purchaseManager.installed()) purchaseManager.purchaseRestore();
            });
        }

        @Override
        public void handleInstallError(Throwable e) {
            // At start there is no one to tell; purchases and restores then report the store as unavailable.
            Gdx.app.error("Purchases", "store install failed", e);
        }

        @Override
        public void handleRestore(Transaction[] transactions) {
            Gdx.app.postRunnable(() -> {
                // Runs first so that a subclass can clear flags the answer is about to set again.
                beforeRestore();
                int restored = 0;
                for (Transaction transaction : transactions) {
                    // Only transactions that changed something are counted, so two known items and
                    // one unknown give 2.
                    if (singleton.getPurchases().processTransaction(transaction, true) != PurchasesAbstract.PurchaseResults.NONE)
                        restored++;
                }
                // Saved even when nothing was restored, so flags cleared by beforeRestore are
                // written too.
                singleton.getPrefs().saveData();
                if (restoreByUser) {
                    // Cleared before the box is shown, so the next silent restore stays silent.
                    restoreByUser = false;
                    singleton.getMessageBox().showInfoOk(restored > 0 ? "purchase_restored" : "purchase_restore_none", "purchased");
                }
            });
        }

        @Override
        public void handleRestoreError(Throwable e) {
            Gdx.app.error("Purchases", "restore failed", e);
            Gdx.app.postRunnable(() -> {
                if (restoreByUser) {
                    restoreByUser = false;
                    singleton.getMessageBox().showInfoOk("purchase_error");
                }
            });
        }

        @Override
        public void handlePurchase(Transaction transaction) {
            Gdx.app.postRunnable(() -> {
                // A transaction with an unknown shop id, or one not in the purchased state, ends
                // in the error box.
                if (singleton.getPurchases().processTransaction(transaction, false) != PurchasesAbstract.PurchaseResults.NONE) {
                    singleton.getPrefs().saveData();
                    singleton.getMessageBox().showInfoOk("purchase_success", "purchased");
                } else
                    singleton.getMessageBox().showInfoOk("purchase_error");
            });
        }

        @Override
        public void handlePurchaseError(Throwable e) {
            Gdx.app.error("Purchases", "purchase failed", e);
            Gdx.app.postRunnable(() -> singleton.getMessageBox().showInfoOk("purchase_error"));
        }

        @Override
        public void handlePurchaseCanceled() {
            // A cancel changes no flag and saves nothing.
            Gdx.app.postRunnable(() -> singleton.getMessageBox().showInfoOk("purchase_canceled"));
        }
    };

    public PurchasesSingle(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }

    /** Runs before a restore's transactions are recorded. */
    public void beforeRestore() {
    }
}
