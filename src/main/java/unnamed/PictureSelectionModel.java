/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.entity.I2VSampleItem;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/** Options of the gallery; forResult opens it. */
public final class PictureSelectionModel {
    /**
     * The entry holds only weak references, so its activity may already be gone when forResult
     * runs.
     */
    private final PictureSelectorEntry entry;
    /**
     * Each model has its own PictureOptions; every setter writes into it and returns this, so
     * calls can be chained.
     */
    private final PictureOptions options = new PictureOptions();

    /**
     * Package-private: models come from PictureSelectorEntry.openGallery, which passes the chosen
     * mode.
     */
    PictureSelectionModel(PictureSelectorEntry entry, int chooseMode) {
        this.entry = entry;
        options.chooseMode = chooseMode;
    }

    public PictureSelectionModel setImageEngine(PictureImageEngine engine) {
        options.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setSelectorParams(SelectorParams params) {
        options.selectorParams = params;
        return this;
    }

    public PictureSelectionModel setFunctionScene(FunctionScene scene) {
        options.functionScene = scene;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int num) {
        options.maxSelectNum = num;
        return this;
    }

    public PictureSelectionModel setSingleDirectReturn(boolean enabled) {
        options.isDirectReturn = enabled;
        return this;
    }

    public PictureSelectionModel setImageSpanCount(int count) {
        options.imageSpanCount = count;
        return this;
    }

    public PictureSelectionModel setPreviewEnabled(boolean enabled) {
        options.isPreviewImage = enabled;
        return this;
    }

    public PictureSelectionModel setOpenType(String openType) {
        options.openType = openType;
        return this;
    }

    public PictureSelectionModel setOpenInterceptor(Interceptor interceptor) {
        options.interceptor = interceptor;
        return this;
    }

    public PictureSelectionModel setCheckFace(boolean checkFace) {
        options.checkFace = checkFace;
        return this;
    }

    public PictureSelectionModel setSingleImgType(boolean singleImgType) {
        options.singleImgType = singleImgType;
        return this;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show in the options.
     */
    public PictureSelectionModel setSampleList(List<I2VSampleItem> sampleList) {
        options.sampleList = sampleList;
        return this;
    }

    public PictureSelectionModel setImgToVideoMode(boolean enabled) {
        options.imgToVideoMode = enabled;
        return this;
    }

    /**
     * Call this last, because setters used after it change the options object that is already
     * published.
     */
    public void forResult(SelectResultListener<LocalMedia> listener) {
        Activity activity = entry.getActivity();
        // If the activity has been collected, it returns without opening anything or calling the
        // listener.
        if (activity == null) {
            return;
        }
        options.resultCallback = listener;
        // Replaces whatever options the registry held, so the registry holds only the options of
        // the most recently opened picker.
        OptionsRegistry.getInstance().setOptions(options);
        // The intent carries no extras; the options and the result callback travel only through
        // the registry set just above.
        activity.startActivity(new Intent(activity, PictureSelectorTransparentActivity.class));
    }
}
