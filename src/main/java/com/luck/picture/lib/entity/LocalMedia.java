/* Stand-in for the app's forked PictureSelector library (the served AAR lacks the fork's fields): only the members this app calls. */
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brimelor.base.tc.DetectResponse;

/** One picked image: its content uri (path, smartPath), file path (realPath) and what the face check adds. */
public class LocalMedia implements Parcelable {
    /**
     * MediaStore row id; samples leave it 0.
     */
    private long id;
    /**
     * A content uri string for gallery and camera images, or the remote url for samples; this is
     * what image loading uses.
     */
    private String path;
    /**
     * File path from MediaStore's DATA column.
     */
    private String realPath;
    private String smartPath;
    private String fileName;
    private long size;
    private int width;
    private int height;
    private String cacheFileName;
    /**
     * Face check result set after detection; it travels through the Parcel as a Serializable.
     */
    private DetectResponse detectResponse;
    /**
     * -1 until something sets a face shape.
     */
    private int faceShape = -1;
    /**
     * Set only on sample entries, to the sample's url and id.
     */
    private String i2VSampleOriginUrl;
    private String i2VSampleId;

    /**
     * Fields start at their defaults, 0 or null, except faceShape at -1.
     */
    public LocalMedia() {
    }

    /**
     * Reads in the exact order writeToParcel writes: id, path, realPath, smartPath, fileName,
     * size, width, height, cacheFileName, detectResponse, faceShape, then the two sample fields; a
     * field added to one side must go to the same place in the other.
     */
    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        realPath = in.readString();
        smartPath = in.readString();
        fileName = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        cacheFileName = in.readString();
        // readSerializable returns null when null was written, so a media without a check result
        // comes back with none.
        detectResponse = (DetectResponse) in.readSerializable();
        faceShape = in.readInt();
        i2VSampleOriginUrl = in.readString();
        i2VSampleId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(smartPath);
        dest.writeString(fileName);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(cacheFileName);
        // writeSerializable needs DetectResponse and everything it holds to be Serializable, or
        // writing throws.
        dest.writeSerializable(detectResponse);
        dest.writeInt(faceShape);
        dest.writeString(i2VSampleOriginUrl);
        dest.writeString(i2VSampleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getSmartPath() { return smartPath; }
    public void setSmartPath(String smartPath) { this.smartPath = smartPath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getCacheFileName() { return cacheFileName; }
    public void setCacheFileName(String cacheFileName) { this.cacheFileName = cacheFileName; }
    public DetectResponse getDetectResponse() { return detectResponse; }
    public void setDetectResponse(DetectResponse detectResponse) { this.detectResponse = detectResponse; }
    public int getFaceShape() { return faceShape; }
    public void setFaceShape(int faceShape) { this.faceShape = faceShape; }
    public String getI2VSampleOriginUrl() { return i2VSampleOriginUrl; }
    public void setI2VSampleOriginUrl(String i2VSampleOriginUrl) { this.i2VSampleOriginUrl = i2VSampleOriginUrl; }
    public String getI2VSampleId() { return i2VSampleId; }
    public void setI2VSampleId(String i2VSampleId) { this.i2VSampleId = i2VSampleId; }
}
