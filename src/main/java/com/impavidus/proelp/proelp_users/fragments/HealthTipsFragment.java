/*
 * Inflates the health tips layout and fills its recycler view with a CategoryTipsAdapter over
 * ArticleCatalog.categories.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.adapters.CategoryTipsAdapter;
import main.java.com.impavidus.proelp.proelp_users.content.ArticleCatalog;

/**
 * Two-column grid of tip categories, using the context field inherited from SupportBaseFragment.
 */
public class HealthTipsFragment extends SupportBaseFragment {
    private View fragmentView;
    private CategoryTipsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_health_tips, container, false);
        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.tips__recycler_view);
        // Tells RecyclerView that adapter changes do not alter its own size, so it skips
        // re-measuring itself on each change.
        recyclerView.setHasFixedSize(true);
        // Span count 2, so for example five categories fill three rows, the last holding one cell.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new CategoryTipsAdapter(context, ArticleCatalog.categories);
        recyclerView.setAdapter(adapter);
        return fragmentView;
    }
}
