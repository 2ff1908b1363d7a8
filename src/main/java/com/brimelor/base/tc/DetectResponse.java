/*
 * Serializable face-detection result. Image size and the detected faces come from the response.
 * selectFaceInfo is set afterwards through its setter to mark the face the user chose.
 */
package com.brimelor.base.tc;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 人脸检测结果（字段名与接口返回一致）
 */
@Keep
public class DetectResponse implements Serializable {
    /**
     * The capitalised names mirror the response keys, so keep them spelled exactly as they are.
     */
    private int ImageWidth;
    private int ImageHeight;
    private List<FaceInfo> FaceInfos;
    // 用户在多张人脸中选中的那一张
    private FaceInfo selectFaceInfo;

    public int getImageWidth() {
        return ImageWidth;
    }

    public int getImageHeight() {
        return ImageHeight;
    }

    public List<FaceInfo> getFaceInfos() {
        return FaceInfos;
    }

    public void setFaceInfos(List<FaceInfo> faceInfos) {
        FaceInfos = faceInfos;
    }

    public FaceInfo getSelectFaceInfo() {
        return selectFaceInfo;
    }

    public void setSelectFaceInfo(FaceInfo selectFaceInfo) {
        this.selectFaceInfo = selectFaceInfo;
    }
}
