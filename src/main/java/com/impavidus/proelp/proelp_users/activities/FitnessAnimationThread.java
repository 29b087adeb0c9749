/*
 * Background thread that drives the fitness gauge animation with 300 ticks about 15 ms apart,
 * about 4.5 seconds in all, each posted to the UI thread.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

class FitnessAnimationThread extends Thread {

    final ActivityFitnessDetail activity;

    FitnessAnimationThread(ActivityFitnessDetail activity) {
        this.activity = activity;
    }


    public void run() {
        for (int i = 0; i < 300; i++) {
            try {
                activity.runOnUiThread(new FitnessAnimationTick(this));
                Thread.sleep(15);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // After the last tick is posted, the loading flags are flipped from this background
            // thread; an interrupt only prints its stack trace, and the loop goes on.
            if (i == 299) {
                activity.isSearching = false;
                activity.isLoaded = true;
            }
        }
    }


}
