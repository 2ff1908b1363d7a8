/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.luck.picture.lib.entity.I2VSampleItem;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** What one opening of the picker was asked for; the picker's pages read it from OptionsRegistry. */
public final class PictureOptions {
    public int chooseMode = MediaType2.ofImage();
    public int maxSelectNum = 1;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public boolean isCameraEnabled = true;
    public boolean isDirectReturn;
    public boolean isPreviewImage;
    public boolean isPreviewVideo;
    public boolean isOpenGif;
    public boolean isQuickSelect;
    public boolean isCompress;
    public boolean isPaddingEnabled;
    public boolean isAddSpace;
    public PictureImageEngine imageEngine;
    public PictureCropEngine cropEngine;
    public PictureCompressEngine compressEngine;
    public PictureSandboxEngine sandboxFileEngine;
    public LoaderEngine loaderEngine;
    public Interceptor interceptor;
    public AnimationProvider animStyle = new AnimationProvider();
    public SelectResultListener<LocalMedia> resultCallback;
    public final ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    // 以下为分支版本新增
    public SelectorParams selectorParams;
    public FunctionScene functionScene = FunctionScene.UNKNOWN;
    public String openType = "";
    public boolean checkFace = true;
    public boolean singleImgType;
    public List<I2VSampleItem> sampleList = new ArrayList<>();
    public boolean imgToVideoMode;
    // uri of the photo the camera is writing
    public String cameraPath;

    public void setSelectedMedia(List<LocalMedia> list) {
        selectedMedia.clear();
        selectedMedia.addAll(list);
    }

    public int getSelectedCount() {
        return selectedMedia.size();
    }
}
