/*
 * Runnable that FitnessDetailTextWatcher posts to a Handler after each edit, holding that watcher
 * as textWatcher.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

class FilterPostRunnable implements Runnable {
    final FitnessDetailTextWatcher textWatcher;

    FilterPostRunnable(FitnessDetailTextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public void run() {
    }
}
