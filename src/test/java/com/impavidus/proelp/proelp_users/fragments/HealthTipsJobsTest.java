package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityHealthTips;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityHome;

import com.impavidus.proelp.proelp_users.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HealthTipsJobsTest extends AppTestCase {

    @Test
    public void browseCategories() throws Exception {
        signUp("Tips Reader");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.home_viewpager);
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.tips__recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        System.out.println("children " + grid.getChildCount() + " items " + grid.getAdapter().getItemCount());
        TextView title = (TextView) grid.getChildAt(1).findViewById(R.id.category);
        System.out.println("title " + title.getText());
        title.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        System.out.println("next " + next);
        ActivityHealthTips tips = Robolectric.buildActivity(ActivityHealthTips.class, next).setup().get();
        ListView list = (ListView) tips.findViewById(R.id.list_tips);
        System.out.println("count " + list.getAdapter().getCount());
    }
}
