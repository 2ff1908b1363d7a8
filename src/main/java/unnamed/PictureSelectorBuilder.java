/*
 * Fluent builder that creates one PictureOptions, hands it to the OptionsRegistry singleton at
 * construction, and then changes that same object through each setter. startActivity opens the
 * transparent selector activity, while startPreview and startPreviewFragment add a preview
 * fragment to the host's support FragmentManager. Both launch paths ignore a fast repeated tap.
 * Both throw NullPointerException when the entry has no activity, when the loader engine is null
 * outside image mode, or when the media list is null or empty. Options should be set before a
 * launch, since the launched screen gets the registered object rather than a copy passed in the
 * intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public final class PictureSelectorBuilder {
    /**
     * Supplies the host activity and, when there is one, the fragment that starts the screen.
     */
    private final PictureSelectorEntry entry;
    private final PictureOptions options;

    public PictureSelectorBuilder(PictureSelectorEntry entry) {
        this.entry = entry;
        options = new PictureOptions();
        // The options are registered before any setter runs, so values set later go into the
        // registered object.
        OptionsRegistry.getInstance().setOptions(options);
        // Padding starts disabled, which selects the animStyle enter animation in startActivity
        // until applyPadding turns it on.
        options.isPaddingEnabled = false;
    }

    public PictureSelectorBuilder setMaxSelectNum(int num) {
        options.maxSelectNum = num;
        return this;
    }

    public PictureSelectorBuilder setImageEngine(PictureImageEngine engine) {
        options.imageEngine = engine;
        return this;
    }

    public PictureSelectorBuilder setMinSelectNum(int num) {
        options.minSelectNum = num;
        return this;
    }

    public PictureSelectorBuilder setCropEngine(PictureCropEngine engine) {
        options.cropEngine = engine;
        return this;
    }

    public PictureSelectorBuilder setCompressEngine(PictureCompressEngine engine) {
        PictureOptions p = options;
        // Compression is switched on exactly when an engine is given, so passing null also
        // disables it.
        p.isCompress = engine != null;
        p.compressEngine = engine;
        return this;
    }

    public PictureSelectorBuilder setCamera(boolean enabled) {
        options.isCameraEnabled = enabled;
        return this;
    }

    public PictureSelectorBuilder setPadding(boolean enabled, ViewGroup group) {
        // Uses the isAddSpace value current at this call, so setAddSpace must come before
        // setPadding to take effect here.
        return applyPadding(enabled, options.isAddSpace, group);
    }

    public void startActivity(int position, boolean flag, ArrayList<LocalMedia> list) {
        // A tap that follows the previous one too quickly makes this method return without doing
        // anything.
        if (!DoubleClickUtils.isFastDoubleClick()) {
            Activity activity = entry.getActivity();
            if (activity == null) {
                throw new NullPointerException(StringDecoder.decrypt(""));
            } else {
                PictureOptions p = options;
                // A loader engine is only optional in image mode; every other choose mode needs
                // one.
                if (p.loaderEngine == null && p.chooseMode != MediaType2.ofImage()) {
                    throw new NullPointerException(StringDecoder.decrypt(""));
                } else if (list != null && list.size() != 0) {
                    Intent intent = new Intent(activity, PictureSelectorTransparentActivity.class);
                    options.setSelectedMedia(list);
                    intent.putExtra(StringDecoder.decrypt(""), true);
                    intent.putExtra(StringDecoder.decrypt(""), 2);
                    intent.putExtra(StringDecoder.decrypt(""), position);
                    intent.putExtra(StringDecoder.decrypt(""), flag);
                    Fragment fragment = entry.getFragment();
                    // When the entry holds a fragment, the intent is started from that fragment;
                    // otherwise it is started from the activity.
                    if (fragment != null) {
                        fragment.startActivity(intent);
                    } else {
                        activity.startActivity(intent);
                    }

                    PictureOptions opts = options;
                    // With padding enabled, the fade-in animation is used for both enter and exit.
                    // Otherwise the enter animation comes from the configured animStyle, and
                    // fade-in is the exit.
                    if (opts.isPaddingEnabled) {
                        int ps_anim_fade_in = R.anim.ps_anim_fade_in;
                        activity.overridePendingTransition(ps_anim_fade_in, ps_anim_fade_in);
                    } else {
                        activity.overridePendingTransition(opts.animStyle.getAnimationStyle().enterAnim, R.anim.ps_anim_fade_in);
                    }

                } else {
                    throw new NullPointerException(StringDecoder.decrypt(""));
                }
            }
        }
    }

    public PictureSelectorBuilder setAddSpace(boolean enabled) {
        options.isAddSpace = enabled;
        return this;
    }

    public PictureSelectorBuilder setAnimationStyle(AnimationProvider provider) {
        // A null provider leaves the previous animation style in place.
        if (provider != null) {
            options.animStyle = provider;
        }

        return this;
    }

    public PictureSelectorBuilder setPreviewVideo(boolean enabled) {
        options.isPreviewVideo = enabled;
        return this;
    }

    public PictureSelectorBuilder setPreviewImage(boolean enabled) {
        options.isPreviewImage = enabled;
        return this;
    }

    public PictureSelectorBuilder setResultCallback(SelectResultListener<LocalMedia> callback) {
        options.resultCallback = callback;
        return this;
    }

    public PictureSelectorBuilder setOpenGif(boolean enabled) {
        options.isOpenGif = enabled;
        return this;
    }

    public PictureSelectorBuilder setQuickSelect(boolean enabled) {
        options.isQuickSelect = enabled;
        return this;
    }

    public void startPreviewFragment(PictureSelectorPreviewFragment fragment, int position, boolean flag, ArrayList<LocalMedia> list) {
        if (!DoubleClickUtils.isFastDoubleClick()) {
            Activity activity = entry.getActivity();
            if (activity == null) {
                throw new NullPointerException(StringDecoder.decrypt(""));
            } else {
                PictureOptions p = options;
                if (p.loaderEngine == null && p.chooseMode != MediaType2.ofImage()) {
                    throw new NullPointerException(StringDecoder.decrypt(""));
                } else if (list != null && list.size() != 0) {
                    FragmentManager manager = null;
                    // Only a FragmentActivity supplies a support FragmentManager, so any other
                    // host activity ends in the NullPointerException below.
                    if (activity instanceof FragmentActivity) {
                        manager = ((FragmentActivity) activity).getSupportFragmentManager();
                    }

                    if (manager == null) {
                        throw new NullPointerException(StringDecoder.decrypt(""));
                    } else {
                        String s;
                        // A given fragment keeps its own tag. With null, a new default preview
                        // fragment is created under the class TAG, which is how startPreview
                        // works.
                        if (fragment != null) {
                            s = fragment.getFragmentTag();
                        } else {
                            s = PictureSelectorPreviewFragment.TAG;
                            fragment = PictureSelectorPreviewFragment.newInstance();
                        }

                        // When the checker refuses this tag, the method ends silently and adds no
                        // fragment.
                        if (FragmentStateChecker.hasPermission((FragmentActivity) activity, s)) {
                            // A shallow copy keeps later changes the caller makes to its list away
                            // from the fragment. The copy's size is passed as the total count, for
                            // example 4 for a 4-item list.
                            ArrayList copy = new ArrayList<>(list);
                            fragment.setExternalPreviewData(position, copy.size(), copy, flag);
                            FragmentPushUtils.addFragment(manager, s, fragment);
                        }
                    }
                } else {
                    throw new NullPointerException(StringDecoder.decrypt(""));
                }
            }
        }
    }

    public PictureSelectorBuilder setDirectReturn(boolean enabled) {
        options.isDirectReturn = enabled;
        return this;
    }

    public PictureSelectorBuilder setLoaderEngine(LoaderEngine engine) {
        options.loaderEngine = engine;
        return this;
    }

    public PictureSelectorBuilder setInterceptor(Interceptor interceptor) {
        options.interceptor = interceptor;
        return this;
    }

    @Deprecated
    public PictureSelectorBuilder setPreviewImageLegacy(boolean enabled) {
        options.isPreviewImage = enabled;
        return this;
    }

    public PictureSelectorBuilder applyPadding(boolean enabled, boolean addSpace, ViewGroup group) {
        // Only a RecyclerView or ListView is accepted. Any other type throws
        // IllegalArgumentException naming the class, and a null group throws NullPointerException
        // from getClass.
        if (!(group instanceof RecyclerView) && !(group instanceof ListView)) {
            throw new IllegalArgumentException(group.getClass().getCanonicalName() + StringDecoder.decrypt("") + String.valueOf(RecyclerView.class) + StringDecoder.decrypt("") + String.valueOf(ListView.class));
        } else {
            if (enabled) {
                // With addSpace true the top padding is 0; otherwise it equals the status bar
                // height, for example 24 px when the bar is 24 px tall.
                if (addSpace) {
                    RecyclerViewPadding.apply(group, 0);
                } else {
                    RecyclerViewPadding.apply(group, ScreenUtils2.getStatusBarHeight(entry.getActivity()));
                }
            }

            // The flag is stored even when it is false, which resets startActivity to the
            // animStyle enter animation.
            options.isPaddingEnabled = enabled;
            return this;
        }
    }

    public PictureSelectorBuilder setSandboxFileEngine(PictureSandboxEngine engine) {
        options.sandboxFileEngine = engine;
        return this;
    }

    public void startPreview(int position, boolean flag, ArrayList<LocalMedia> list) {
        // Passing a null fragment makes startPreviewFragment create a default preview fragment.
        startPreviewFragment(null, position, flag, list);
    }
}
