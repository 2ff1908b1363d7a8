/* Stand-in for the app's forked PictureSelector library (the fork is not published): only the members this app calls. */
package com.luck.picture.lib;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import unnamed.OptionsRegistry;
import unnamed.PictureImageEngine;

/** Shows media full screen, one page each. */
public class PictureSelectorPreviewFragment extends Fragment {
    /**
     * Tag used when this fragment is pushed onto a fragment manager.
     */
    public static final String TAG = PictureSelectorPreviewFragment.class.getSimpleName();
    /**
     * The fragment's own list; setExternalPreviewData copies items into it, so later edits to the
     * caller's list do not show here.
     */
    private final ArrayList<LocalMedia> data = new ArrayList<>();
    private int position;

    public static PictureSelectorPreviewFragment newInstance() {
        return new PictureSelectorPreviewFragment();
    }

    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Stores the start page and replaces the list; call it before the view is made, since
     * onCreateView reads both.
     */
    public void setExternalPreviewData(int position, int totalNum, ArrayList<LocalMedia> list, boolean isDisplayDelete) {
        this.position = position;
        data.clear();
        data.addAll(list);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager2 pager = new ViewPager2(requireContext());
        pager.setBackgroundColor(Color.BLACK);
        // Being clickable, the pager takes the touches, so taps do not fall through to pages
        // beneath it.
        pager.setClickable(true);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // One ImageView per page, sized to fill the pager.
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
                // The engine is looked up on each bind; without one the page stays blank.
                PictureImageEngine engine = OptionsRegistry.getInstance().getOptions().imageEngine;
                if (engine != null) {
                    engine.loadImage(holder.itemView.getContext(), data.get(index).getPath(), (ImageView) holder.itemView);
                }
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
        // Set after the adapter so the count is known; false jumps to the start page without a
        // scroll animation.
        pager.setCurrentItem(position, false);
        return pager;
    }
}
