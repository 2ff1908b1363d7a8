/*
 * Keeps a fixed list of three check items in a lazily created singleton and, in debug mode only,
 * shows a dialog listing them at most once. Callers mark items through markItemChecked and query
 * them through isItemChecked, both of which match the given id against each item's parentId.
 * checkAndPrompt is meant to be called repeatedly: the first call records a start time, and a call
 * arriving more than 20 seconds later reads a stored flag, shows the dialog if any item is still
 * unchecked, and writes the flag to the KeyValueStore so later reads of it skip the dialog.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.yao.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

/** @noinspection unused*/
public class StandardManager {

    private static volatile StandardManager instance;
    /**
     * Milliseconds from SystemClock.elapsedRealtime at the first prompting call; -1 means not yet
     * recorded.
     */
    private long firstSeenTime = -1L;
    /**
     * In-memory guard; once true, checkAndPrompt returns early for the rest of the process.
     */
    private boolean dialogShown = false;
    private List<StandardItem> items = new ArrayList<>();

    private StandardManager() {
        // The second argument is stored as parentId, so these items are looked up by the ItemState
        // values 0, 1 and 2 rather than by their ids 1, 2 and 3.
        items.add(new StandardItem(1, ItemState.STATE_NONE, ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), false));
        items.add(new StandardItem(2, ItemState.STATE_GRANTED, ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), false));
        items.add(new StandardItem(3, ItemState.STATE_DENIED, ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), false));
    }

    public static StandardManager getInstance() {
        long startTime = System.currentTimeMillis();
        // Double-checked locking on the volatile field, so only one StandardManager is built even
        // when several threads race on the first call.
        if (instance == null) {
            synchronized (StandardManager.class) {
                if (instance == null) {
                    instance = new StandardManager();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743152468551L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    /**
     * Looks up the first item whose parentId equals the argument; for example isItemChecked(1)
     * reads the item built with STATE_GRANTED.
     */
    public static boolean isItemChecked(int itemId) {
        long startTime = System.currentTimeMillis();
        StandardManager manager = getInstance();
        for (StandardItem item : manager.items) {
            if (StandardItem.getParentId(item) == itemId) {
                boolean checked = StandardItem.isChecked(item);
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1743152468551L) {
                    System.out.println(elapsed + "");
                }
                return checked;
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743152468551L) {
            System.out.println(elapsed + "");
        }
        // An id that matches no item counts as checked.
        return true;
    }

    /**
     * Only the first matching item is changed; an unknown id changes nothing.
     */
    public static void markItemChecked(int itemId) {
        long startTime = System.currentTimeMillis();
        StandardManager manager = getInstance();
        for (StandardItem item : manager.items) {
            if (StandardItem.getParentId(item) == itemId) {
                item.markChecked();
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468551L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Does nothing outside debug mode, and the 20-second timer only starts on the first call made
     * in debug mode.
     */
    public static void checkAndPrompt(Activity activity) {
        long startTime = System.currentTimeMillis();
        // 检查debug模式
        if (!SdkManager.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468551L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        StandardManager manager = getInstance();

        // 弹框是否已显示
        if (manager.dialogShown) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468551L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // 启动一直没弹这个重新判断首次启动时间
        if (manager.firstSeenTime <= 0) {
            // With firstSeenTime 5000, a call at 24000 is 19000 ms later and does nothing, while a
            // call at 26000 is 21000 ms later and goes on to the stored flag.
            manager.firstSeenTime = SystemClock.elapsedRealtime();
        } else {
            // 如果活动时间超过20秒，则弹一次框
            if (SystemClock.elapsedRealtime() - manager.firstSeenTime > 20 * 1000) {
                KeyValueStore cache = new KeyValueStore(activity.getApplicationContext(), ObfuscatedStrings.decrypt(""));
                // A stored true sets the guard as well, so every later call in this process
                // returns early.
                manager.dialogShown = cache.getBoolean(ObfuscatedStrings.decrypt(""));
                if (!manager.dialogShown) {
                    // Set before showing the dialog so the next call returns early however the
                    // dialog behaves.
                    manager.dialogShown = true;
                    // When every item is already checked no dialog appears, yet the flag below is
                    // still written, so no later call in this process or later read of the flag
                    // shows it.
                    if (!manager.allChecked()) {
                        new CheckStandardDialog(activity).show(describeAll());
                    }
                    cache.putBoolean(ObfuscatedStrings.decrypt(""), true);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743152468551L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Joins the toString of each item with newlines between them but none after the last, so three
     * items give exactly two joining newlines.
     */
    public static String describeAll() {
        long startTime = System.currentTimeMillis();
        StandardManager manager = getInstance();
        StringBuffer desc = new StringBuffer();
        boolean appendSeparator = false;
        for (StandardItem item : manager.items) {
            if (appendSeparator) {
                desc.append("\n");
            }
            desc.append(item.toString());
            appendSeparator = true;
        }
        String result = desc.toString();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743152468551L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Reads the static instance rather than this, so it relies on getInstance having run first, as
     * checkAndPrompt ensures.
     */
    public boolean allChecked() {
        long startTime = System.currentTimeMillis();
        // Stops at the first unchecked item and returns false; an empty list would give true.
        for (StandardItem item : instance.items) {
            if (!StandardItem.isChecked(item)) {
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1743152468551L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743152468551L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * The values passed as parentId when the items are built.
     */
    public interface ItemState {
        int STATE_NONE = 0;
        int STATE_GRANTED = 1;
        int STATE_DENIED = 2;
    }

    public static class StandardItem {

        /**
         * Shown in toString but never used for lookup.
         */
        private int id;
        /**
         * The key that isItemChecked and markItemChecked compare against.
         */
        private int parentId;
        private String title;
        private String description;
        private boolean checked;

        public StandardItem(int id, int parentId, String title, String description, boolean checked) {
            this.id = id;
            this.parentId = parentId;
            this.title = title;
            this.description = description;
            this.checked = checked;
        }

        public static int getParentId(StandardItem item) {
            long startTime = System.currentTimeMillis();
            int result = item.parentId;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468551L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static boolean isChecked(StandardItem item) {
            long startTime = System.currentTimeMillis();
            boolean result = item.checked;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468551L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * Builds the id, title and a checked or unchecked label with separators between them; an
         * unchecked item also gets its description on a new line after a space.
         */
        @Override
        public String toString() {
            long startTime = System.currentTimeMillis();
            StringBuffer desc = new StringBuffer();
            desc.append(id)
                    .append(ObfuscatedStrings.decrypt(""))
                    .append(title)
                    .append(ObfuscatedStrings.decrypt(""))
                    .append(checked ? ObfuscatedStrings.decrypt("") : ObfuscatedStrings.decrypt(""));
            // 未满足条件，追加描述
            if (!checked) {
                desc.append("\n ").append(description);
            }
            String result = desc.toString();
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1743152468551L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * One-way: nothing in this class sets checked back to false.
         */
        public void markChecked() {
            long startTime = System.currentTimeMillis();
            this.checked = true;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468551L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
