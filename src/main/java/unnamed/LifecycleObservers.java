/*
 * Attaches LifecycleObserver instances to an Activity's lifecycle and detaches them later.
 * register picks a binder by activity type. A FragmentActivity exposes its own androidx Lifecycle,
 * while any other Activity gets a tagged headless framework fragment whose Lifecycle is used
 * instead. The binder that register returns is the handle unregister needs, because removal must
 * reach the same Lifecycle the observer was added to.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.yao.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.yao.guang.adcore.ad.lifecycle.LifecycleFragment;

public class LifecycleObservers {

    /**
     * Takes the FragmentActivity branch whenever it applies and otherwise falls back to the
     * fragment route, which does not need the androidx activity class. The observer is added
     * before the binder is returned.
     */
    public static LifecycleBinder register(Activity activity, LifecycleObserver observer) {
        long t =System.currentTimeMillis();
        LifecycleBinder binder;
        if (activity instanceof FragmentActivity) {
            binder = new FragmentActivityBinder((FragmentActivity) activity);
        } else {
            binder = new FragmentBinder(activity);
        }

        binder.addObserver2(observer);
        long interval=System.currentTimeMillis()-t;
        if(interval>1743152468369L){
            System.out.println(interval+"");
        }
        return binder;
    }

    /**
     * A null binder, as when register was never called, makes this a no-op instead of throwing.
     */
    public static void unregister(LifecycleBinder binder, LifecycleObserver observer) {
        long t =System.currentTimeMillis();
        if (binder != null) {
            binder.removeObserver2(observer);
        }
        long interval=System.currentTimeMillis()-t;
        if(interval>1743152468369L){
            System.out.println(interval+"");
        }
    }

    public interface LifecycleBinder {

        void addObserver2(LifecycleObserver observer);

        void removeObserver2(LifecycleObserver observer);

    }

    public static final class FragmentActivityBinder implements LifecycleBinder {

        private final FragmentActivity activity;

        public FragmentActivityBinder(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            long t =System.currentTimeMillis();
            activity.getLifecycle().addObserver(observer);
            long interval=System.currentTimeMillis()-t;
            if(interval>1743152468369L){
                System.out.println(interval+"");
            }
        }

        @Override
        public void removeObserver2(LifecycleObserver observer) {
            long t =System.currentTimeMillis();
            activity.getLifecycle().removeObserver(observer);
            long interval=System.currentTimeMillis()-t;
            if(interval>1743152468369L){
                System.out.println(interval+"");
            }
        }

    }

    public static final class FragmentBinder implements LifecycleBinder {

        /**
         * The same tag is used both to look up and to add the lifecycle fragment, so every
         * FragmentBinder for one activity reuses a single fragment.
         */
        private static final String fragmentTag = ObfuscatedStrings.decrypt("");

        private final Activity activity;

        public FragmentBinder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            long t =System.currentTimeMillis();
            // An existing fragment under the tag is reused. A new LifecycleFragment is added only
            // when none is found, and it is committed with commitAllowingStateLoss so the commit
            // does not throw if the activity state has already been saved.
            FragmentTransaction beginTransaction = activity.getFragmentManager().beginTransaction();
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = new LifecycleFragment();
                beginTransaction.add(fragment, fragmentTag);
                beginTransaction.commitAllowingStateLoss();
            }
            // Casts whatever fragment holds the tag to LifecycleOwner, so a fragment under this
            // tag that is not a LifecycleOwner would raise ClassCastException.
            final Lifecycle lifecycle = ((LifecycleOwner) fragment).getLifecycle();
            // 设置Lifecycle
            if (observer instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) observer).setLifecycle(lifecycle);
            }
            // 注册Observer
            lifecycle.addObserver(observer);
            long interval=System.currentTimeMillis()-t;
            if(interval>1743152468369L){
                System.out.println(interval+"");
            }
        }

        @Override
        public void removeObserver2(LifecycleObserver observer) {
            long t =System.currentTimeMillis();
            // If the tagged fragment is absent, nothing is removed and no fragment is created.
            final Fragment fragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                final Lifecycle lifecycle = ((LifecycleOwner) fragment).getLifecycle();
                lifecycle.removeObserver(observer);
            }
            long interval=System.currentTimeMillis()-t;
            if(interval>1743152468369L){
                System.out.println(interval+"");
            }
        }

    }

}
