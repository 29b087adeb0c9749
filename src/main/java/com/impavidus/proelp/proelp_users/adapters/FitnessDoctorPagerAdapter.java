/*
 * Supplies the pages of a horizontal doctor carousel from a list of Doctor objects. Each page is
 * inflated on demand, filled with the doctor's picture (loaded by Glide), name, designation and
 * years of practice, and added to the pager container. One shared click listener on each page
 * reports the page position back through the IndexCallback passed to the constructor.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import java.util.ArrayList;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.interfaces.IndexCallback;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

public class FitnessDoctorPagerAdapter extends PagerAdapter{

    Context context;
    private View.OnClickListener clickListener;
    LayoutInflater inflater;
    private ArrayList<Doctor> doctors;
    IndexCallback listener;
    /**
     * Shared with FitnessDoctorClickListener, which reads tracker and listener directly from this
     * adapter.
     */
    Tracker tracker = PEApplication.getTracker();

    public FitnessDoctorPagerAdapter(Context context, ArrayList<Doctor> doctors, IndexCallback listener) {
        this.context = context;
        this.doctors = doctors;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clickListener = new FitnessDoctorClickListener(this);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so identity comparison
        // is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item_top_doctor, container, false);
        // The position tag is what FitnessDoctorClickListener reads to report the selected index.
        itemView.setTag(position);

        ImageView imgDisplay = (ImageView) itemView.findViewById(R.id.doctorPicView);
        TextViewRegular name = (TextViewRegular) itemView.findViewById(R.id.doctor_name);
        TextViewRegular designation = (TextViewRegular) itemView.findViewById(R.id.doctor_designation);
        TextViewRegular experience = (TextViewRegular) itemView.findViewById(R.id.doctor_experience);
        Doctor doctor = doctors.get(position);

        Glide.with(context)
                .load(doctor.getProfilePictureUrl())
                .into(imgDisplay);

        name.setText(doctor.getName());
        designation.setText(doctor.getDesignation());
        // Years are counted from the practicing-since value, so a doctor whose count comes out as
        // 12 shows "12 Years".
        experience.setText(String.format("%d Years", AppUtils.getYearsSince(doctor.getPracticingSince())));

        container.addView(itemView);
        itemView.setOnClickListener(clickListener);
        // The picture gets its own tag and listener as well, so a tap on the image reports the
        // same index as a tap elsewhere on the page.
        imgDisplay.setTag(position);
        imgDisplay.setOnClickListener(clickListener);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of item_top_doctor to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 80% of the pager width, so part of the next page shows beside the
        // current one.
        return 0.80f;
    }
}
