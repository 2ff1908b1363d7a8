/*
 * Copies five values out of a Bundle once, in the constructor, into private fields and exposes
 * them through getters. The class has no setters, so every value stays as it was read. Each getter
 * reads its field between two clock readings and prints the elapsed time only when it exceeds a
 * fixed threshold, then returns the value it read.
 */
package unnamed;

import android.os.Bundle;

public class BundleState {
    private int index;
    private String title;
    private String path;
    private int count;
    private float ratio;

    /**
     * A null bundle throws NullPointerException. For an absent key, Bundle returns 0 from getInt,
     * null from getString and 0.0f from getFloat, so a partly filled bundle still builds an
     * object.
     */
    public BundleState(Bundle bundle) {
        this.index = bundle.getInt(StringDecoder.decrypt(""));
        this.title = bundle.getString(StringDecoder.decrypt(""));
        this.path = bundle.getString(StringDecoder.decrypt(""));
        this.count = bundle.getInt(StringDecoder.decrypt(""));
        this.ratio = bundle.getFloat(StringDecoder.decrypt(""));
    }

    public float getRatio() {
        long startTime = System.currentTimeMillis();
        // The field is read before the elapsed time is taken, so the timed span covers only this
        // read.
        float ret = this.ratio;
        long method_exec_time = System.currentTimeMillis() - startTime;
        if (method_exec_time > 1743152469573L) {
            System.out.println(method_exec_time + "");
        }
        return ret;
    }

    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String ret = this.title;
        long method_exec_time = System.currentTimeMillis() - startTime;
        if (method_exec_time > 1743152469573L) {
            System.out.println(method_exec_time + "");
        }
        return ret;
    }

    public int getIndex() {
        long startTime = System.currentTimeMillis();
        int ret = this.index;
        long method_exec_time = System.currentTimeMillis() - startTime;
        if (method_exec_time > 1743152469573L) {
            System.out.println(method_exec_time + "");
        }
        return ret;
    }

    public int getCount() {
        long startTime = System.currentTimeMillis();
        int ret = this.count;
        long method_exec_time = System.currentTimeMillis() - startTime;
        if (method_exec_time > 1743152469573L) {
            System.out.println(method_exec_time + "");
        }
        return ret;
    }

    /**
     * The result may be null when the source bundle had no entry for this key.
     */
    public String getPath() {
        long startTime = System.currentTimeMillis();
        String ret = this.path;
        long method_exec_time = System.currentTimeMillis() - startTime;
        if (method_exec_time > 1743152469573L) {
            System.out.println(method_exec_time + "");
        }
        return ret;
    }
}
