/*
 * One animation step run on the UI thread: it adds one to both the rotation and the sweep counters
 * and grows whichever of the four gauge segments the sweep is now in.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

class FitnessAnimationTick implements Runnable {

    final FitnessAnimationThread thread;

    FitnessAnimationTick(FitnessAnimationThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.gaugeStartDegree++;
        thread.activity.sweepDegree++;

        // Rotation moves only while the start degree is below targetDegree.
        if (thread.activity.gaugeStartDegree < thread.activity.targetDegree) {
            thread.activity.gaugeView.setRotateDegree(thread.activity.gaugeStartDegree);
        }
        // Sweep ranges: up to 70 fills the first chart, 71 to 140 the second, 141 to 210 the third
        // and 211 to 270 the fourth; above 270 no segment grows. For example, a sweep of 75 adds
        // one to scaleMid.
        if (thread.activity.sweepDegree <= 70) {
            thread.activity.scaleLow++;
            thread.activity.gaugeView.setSweepAngleFirstChart(thread.activity.scaleLow);
        } else if (thread.activity.sweepDegree <= 140) {
            thread.activity.scaleMid++;
            thread.activity.gaugeView.setSweepAngleSecondChart(thread.activity.scaleMid);
        } else if (thread.activity.sweepDegree <= 210) {
            thread.activity.scaleHigh++;
            thread.activity.gaugeView.setSweepAngleThirdChart(thread.activity.scaleHigh);
        } else if (thread.activity.sweepDegree <= 270) {
            thread.activity.scaleMax++;
            thread.activity.gaugeView.setSweepAngleFourthChart(thread.activity.scaleMax);
        }
    }
}
