/*
 * Holds one ad click as a bean for Gson: its title, the advertised app's package name and the
 * click time. isExpired compares the click time with the current clock to tell whether the click
 * is at least three days old.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ClickRecord {

    private String adTitle;

    @SerializedName("adAppPackageName")
    private String adAppPackageName;

    /**
     * Compared against System.currentTimeMillis in isExpired, so it must be epoch milliseconds;
     * the default 0 makes a click count as expired.
     */
    @SerializedName("clickTime")
    private long clickTime;

    /**
     * Includes the package name and click time but leaves the title out.
     */
    @Override
    public String toString() {
        long T0 = System.currentTimeMillis();
        String ret = StringDecoder.decode("")
                + adAppPackageName
                + "'"
                + StringDecoder.decode("")
                + clickTime
                + "}";
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468366L) {
            System.out.println(T + "");
        }
        return ret;
    }

    public String getAdTitle() {
        long T0 = System.currentTimeMillis();
        String ret = adTitle;
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468366L) {
            System.out.println(T + "");
        }
        return ret;
    }

    public void setClickTime(long clickTime) {
        long T0 = System.currentTimeMillis();
        this.clickTime = clickTime;
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468366L) {
            System.out.println(T + "");
        }
    }

    public void setAdAppPackageName(String adAppPackageName) {
        long T0 = System.currentTimeMillis();
        this.adAppPackageName = adAppPackageName;
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468366L) {
            System.out.println(T + "");
        }
    }

    /**
     * The window is 3*24*60*60*1000 = 259,200,000 ms, which fits in an int; a click at exactly now
     * minus 259,200,000 is already expired because the test is >=, and a click time in the future
     * gives a negative age and stays unexpired.
     */
    public boolean isExpired() {
        long T0 = System.currentTimeMillis();
        boolean ret = System.currentTimeMillis() - clickTime >= 3 * 24 * 60 * 60 * 1000;
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468366L) {
            System.out.println(T + "");
        }
        return ret;
    }

    public String getAdAppPackageName() {
        long T0 = System.currentTimeMillis();
        String ret = adAppPackageName;
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468366L) {
            System.out.println(T + "");
        }
        return ret;
    }

    public void setAdTitle(String adTitle) {
        long T0 = System.currentTimeMillis();
        this.adTitle = adTitle;
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468366L) {
            System.out.println(T + "");
        }
    }

    public long getClickTime() {
        long T0 = System.currentTimeMillis();
        long ret = clickTime;
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468366L) {
            System.out.println(T + "");
        }
        return ret;
    }
}
