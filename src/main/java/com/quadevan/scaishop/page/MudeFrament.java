/*
 * newInstance stores a page index and the full tag list in the fragment's arguments. onCreateView
 * then cuts that page's slice out of the list and shows it in a four-column GridView through
 * ModuleAdapter. Tapping a tag opens ShoppingListActivity for it.
 */
package com.quadevan.scaishop.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quadevan.scaishop.activity.home.ShoppingListActivity;
import com.quadevan.scaishop.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/** One page (of HomeFragment.PAGE_SIZE) of the home category grid. */
public class MudeFrament extends Fragment {

    public static MudeFrament newInstance(int pageIndex, ArrayList<TagList> all) {
        Bundle args = new Bundle();
        args.putInt("pageIndex", pageIndex);
        args.putSerializable("all", all);
        MudeFrament fragment = new MudeFrament();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // start is the index of this page's first tag. If the page size were 8, page 2 would start
        // at 16, and with 19 tags the slice would end at min(24, 19) = 19, giving three tags.
        // pageIndex must keep start within the list size, or subList throws.
        final int start = getArguments().getInt("pageIndex") * HomeFragment.PAGE_SIZE;
        List<TagList> all = (List<TagList>) getArguments().getSerializable("all");
        // A copy: HomeFragment clears and refills its list on refresh.
        final List<TagList> tags = new ArrayList<>(all.subList(start, Math.min(start + HomeFragment.PAGE_SIZE, all.size())));
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(4);
        grid.setAdapter(new ModuleAdapter(getActivity(), tags));
        // Home categories are the top-level categories in the order of index/findAllType,
        // so the overall index is their position there.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), ShoppingListActivity.class);
            // id and name come from the page-local slice, so position here indexes that slice, not
            // the full list.
            intent.putExtra("id", tags.get(position).getId());
            intent.putExtra("typeName", tags.get(position).getName());
            intent.putExtra("typeName2", "全部");
            // Adding start turns the in-page position back into an index into the full list; page
            // 2's first cell, for example, becomes 16 in the size-8 case above.
            intent.putExtra("position", start + position);
            startActivity(intent);
        });
        return grid;
    }
}
