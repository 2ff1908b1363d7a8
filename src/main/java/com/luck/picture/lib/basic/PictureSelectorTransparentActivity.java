/* Stand-in for the app's forked PictureSelector library (the fork is not published): only the members this app calls. */
package com.luck.picture.lib.basic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.PictureSelectorPreviewFragment;

import java.util.ArrayList;

import unnamed.OptionsRegistry;
import unnamed.PictureOptions;

/** Hosts the picker's page: the preview of the given media when there are some, else the gallery. */
public class PictureSelectorTransparentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PictureOptions options = OptionsRegistry.getInstance().getOptions();
        Fragment page;
        if (options.selectedMedia.isEmpty()) {
            page = new PictureSelectorFragment();
        } else {
            PictureSelectorPreviewFragment preview = PictureSelectorPreviewFragment.newInstance();
            preview.setExternalPreviewData(0, options.selectedMedia.size(), new ArrayList<>(options.selectedMedia), false);
            page = preview;
        }
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
    }
}
