/*
 * Category picker shown inside ActivityCategory. A tap on the doctor row and a call to
 * onItemSelected both report the choice by calling activity.onDialogResult with a bundle of
 * position and category_name, request 2 and the tag subcategory_fragment. onAttach must run first,
 * because it stores the host both as context and as the cast ActivityCategory that both paths use.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityCategory;
import main.java.com.impavidus.proelp.proelp_users.interfaces.TitledCallback;

public class CategoryFragment extends Fragment implements TitledCallback{
    Context context;
    ActivityCategory activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than ActivityCategory.
        this.activity = (ActivityCategory) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_category,container,false);
        root.findViewById(R.id.doctor_layout).setOnClickListener(new DoctorClickListener(this));
        if(savedInstanceState == null)
        {
            Bundle arguments = getArguments();
        }
        return root;
    }

    @Override
    public void onItemSelected(int position, String title) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("category_name",title);
        activity.onDialogResult(args,2,"subcategory_fragment");
    }
}
