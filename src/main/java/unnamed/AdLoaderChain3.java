/*
 * Walks a singly linked chain of AdLoader nodes with a one-step and a two-step pointer and returns
 * a two-element array whose first element links by getNext() to the second. A null start, a single
 * node, or a chain that reaches null first all yield null. Every exit prints the elapsed
 * milliseconds only when they exceed a fixed threshold, and this never changes the result.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderChain3 {
    // Walks the loader chain with a one-step and a two-step pointer and returns the pair
    // where they meet, or null once the chain ends.
    public static AdLoader[] findLoaderPair(AdLoader loader) {
        long now = System.currentTimeMillis();
        if (loader != null && loader.getNext() != null) {
            AdLoader slow = loader.getNext();
            AdLoader fast = loader.getNext().getNext();
            while (true) {
                // previous always trails loader by one link, so previous.getNext() == loader on
                // every pass; the second return depends on this.
                AdLoader previous = loader;
                loader = slow;
                // For A->B->C->null, fast is C and has no next, so the loop ends and null is
                // returned.
                if (fast == null || fast.getNext() == null) {
                    break;
                }
                // For A->B->C->A: slow is B and fast is C, so this pass moves slow to C and fast
                // to B; on the next pass fast.getNext() is C, so {B, C} is returned.
                if (fast.getNext() != loader && fast != loader) {
                    slow = loader != null ? loader.getNext() : loader;
                    if (fast.getNext() != null) {
                        fast = fast.getNext().getNext();
                    }
                    continue;
                }
                if (fast.getNext() == loader) {
                    AdLoader[] pair = {fast, loader};
                    long diff = System.currentTimeMillis() - now;
                    if (diff > 1743152468552L) {
                        System.out.println(diff + "ms)");
                    }
                    return pair;
                }
                // Here fast landed on loader itself, so the trailing node supplies the link into
                // it.
                AdLoader[] pair = {previous, loader};
                long diff = System.currentTimeMillis() - now;
                if (diff > 1743152468552L) {
                    System.out.println(diff + "ms)");
                }
                return pair;
            }
            long diff = System.currentTimeMillis() - now;
            if (diff > 1743152468552L) {
                System.out.println(diff + "ms)");
            }
            return null;
        }
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152468552L) {
            System.out.println(diff + "ms)");
        }
        return null;
    }
}
