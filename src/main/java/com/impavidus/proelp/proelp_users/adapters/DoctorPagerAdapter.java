/*
 * Pages through a list of doctors in a ViewPager, inflating one card per page with picture, name,
 * designation and, unless CommonUtils.isKenyaNetwork reports true, years of practice. The page
 * root and its picture both carry the page position as their tag and share one
 * DoctorClickListener, which turns either tap into an IndexCallback call with that position.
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
import main.java.com.impavidus.proelp.proelp_users.interfaces.IndexCallback;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

public class DoctorPagerAdapter extends PagerAdapter {


    IndexCallback listener;
    Context context;
    LayoutInflater inflater;
    private ArrayList<Doctor> doctors;
    private View.OnClickListener clickListener;
    Tracker tracker = PEApplication.getTracker();
    public DoctorPagerAdapter(Context context, ArrayList<Doctor> doctors, IndexCallback listener) {
        this.context = context;
        this.doctors = doctors;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One listener serves every page; it tells pages apart only by the tag on the clicked
        // view.
        clickListener = new DoctorClickListener(this);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item_top_doctor, container, false);
        itemView.setTag(position);
        ImageView picView  =   (ImageView) itemView.findViewById(R.id.doctorPicView);
        TextViewRegular name = (TextViewRegular) itemView.findViewById(R.id.doctor_name);
        TextViewRegular designation = (TextViewRegular) itemView.findViewById(R.id.doctor_designation);
        TextViewRegular experience = (TextViewRegular) itemView.findViewById(R.id.doctor_experience);
        Doctor doctor = doctors.get(position);

        Glide.with(context).load(doctor.getProfilePictureUrl()).into(picView);
        name.setText(doctor.getName());
        designation.setText(doctor.getDesignation());
        if (CommonUtils.isKenyaNetwork(context)) {
            experience.setVisibility(View.GONE);
        }
        else {
            experience.setVisibility(View.VISIBLE);
            // If getYearsSince gives 12, the label reads "12 Years"; %d needs an integral value.
            experience.setText(String.format("%d Years", AppUtils.getYearsSince(doctor.getPracticingSince())));
        }
        // The page must be added to the container here, since PagerAdapter leaves that to
        // instantiateItem.
        container.addView(itemView);
        itemView.setOnClickListener(clickListener);
        // The picture gets its own tag because a click on it reports the picture view, not the
        // page.
        picView.setTag(position);
        picView.setOnClickListener(clickListener);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the root of item_top_doctor is a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
