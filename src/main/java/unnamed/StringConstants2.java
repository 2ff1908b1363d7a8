package unnamed;

/**
 * A class implementing this interface inherits constant1 to constant3 by simple name, but grouped
 * constants still need qualification. The same simple names recur in every group, so an
 * unqualified constant1 inside a nested interface means that interface's own field, hiding the
 * outer ones.
 */
public interface StringConstants2 {
    /**
     * Reading any of these three fields initializes StringConstants2 alone, which calls decrypt
     * for constant1, constant2 and constant3 in that order. If decrypt throws, the first read
     * fails with ExceptionInInitializerError and every later read with NoClassDefFoundError.
     */
    public static final String constant1 = ObfuscatedStrings.decrypt("");
    public static final String constant2 = ObfuscatedStrings.decrypt("");
    public static final String constant3 = ObfuscatedStrings.decrypt("");

    /**
     * Reading GroupA.constant1 initializes only GroupA. Neither StringConstants2 nor GroupAInner
     * is initialized as a side effect, because nesting sets no initialization order.
     */
    public static interface GroupA {
        public static final String constant1 = ObfuscatedStrings.decrypt("");

        /**
         * These values are not compile-time constants, so they cannot be used as switch case
         * labels or annotation element values.
         */
        public static interface GroupAInner {
            public static final String constant1 = ObfuscatedStrings.decrypt("");
            public static final String constant2 = ObfuscatedStrings.decrypt("");
        }
    }

    public static interface GroupB {
        public static final String constant1 = ObfuscatedStrings.decrypt("");

        /**
         * Each inner interface has its own initializer, so decrypting its fields costs something
         * once, on the first read of any of them, and not again.
         */
        public static interface GroupBInner {
            public static final String constant1 = ObfuscatedStrings.decrypt("");
            public static final String constant2 = ObfuscatedStrings.decrypt("");
            public static final String constant3 = ObfuscatedStrings.decrypt("");
        }
    }

    public static interface GroupC {
        /**
         * Changing what a field here is set to needs no recompilation of the code that reads it,
         * since readers load the field rather than a copied value.
         */
        public static final String constant1 = ObfuscatedStrings.decrypt("");

        public static interface GroupCInner {
            public static final String constant1 = ObfuscatedStrings.decrypt("");
            public static final String constant2 = ObfuscatedStrings.decrypt("");
            public static final String constant3 = ObfuscatedStrings.decrypt("");
        }
    }

    public static interface GroupD {
        public static final String constant1 = ObfuscatedStrings.decrypt("");

        /**
         * The first time any field of GroupDInner is read, all eight decrypt calls run in
         * declaration order, even if only constant5 is wanted.
         */
        public static interface GroupDInner {
            public static final String constant1 = ObfuscatedStrings.decrypt("");
            public static final String constant2 = ObfuscatedStrings.decrypt("");
            public static final String constant3 = ObfuscatedStrings.decrypt("");
            public static final String constant4 = ObfuscatedStrings.decrypt("");
            public static final String constant5 = ObfuscatedStrings.decrypt("");
            public static final String constant6 = ObfuscatedStrings.decrypt("");
            public static final String constant7 = ObfuscatedStrings.decrypt("");
            public static final String constant8 = ObfuscatedStrings.decrypt("");
        }
    }

    public static interface GroupE {
        public static final String constant1 = ObfuscatedStrings.decrypt("");

        public static interface GroupEInner {
            /**
             * Although it is the only field, it still has its own initialization step, so
             * GroupEInner.constant1 is decrypted separately from GroupE.constant1.
             */
            public static final String constant1 = ObfuscatedStrings.decrypt("");
        }
    }

    public static interface GroupF {
        public static final String constant1 = ObfuscatedStrings.decrypt("");

        /**
         * GroupFInner is the largest group. Reading any one of its 54 fields first runs all 54
         * decrypt calls, from constant1 through constant54, so a failure in any call leaves every
         * field of this interface unusable.
         */
        public static interface GroupFInner {
            public static final String constant1 = ObfuscatedStrings.decrypt("");
            public static final String constant2 = ObfuscatedStrings.decrypt("");
            public static final String constant3 = ObfuscatedStrings.decrypt("");
            public static final String constant4 = ObfuscatedStrings.decrypt("");
            public static final String constant5 = ObfuscatedStrings.decrypt("");
            public static final String constant6 = ObfuscatedStrings.decrypt("");
            public static final String constant7 = ObfuscatedStrings.decrypt("");
            public static final String constant8 = ObfuscatedStrings.decrypt("");
            public static final String constant9 = ObfuscatedStrings.decrypt("");
            public static final String constant10 = ObfuscatedStrings.decrypt("");
            public static final String constant11 = ObfuscatedStrings.decrypt("");
            public static final String constant12 = ObfuscatedStrings.decrypt("");
            public static final String constant13 = ObfuscatedStrings.decrypt("");
            public static final String constant14 = ObfuscatedStrings.decrypt("");
            public static final String constant15 = ObfuscatedStrings.decrypt("");
            public static final String constant16 = ObfuscatedStrings.decrypt("");
            public static final String constant17 = ObfuscatedStrings.decrypt("");
            public static final String constant18 = ObfuscatedStrings.decrypt("");
            public static final String constant19 = ObfuscatedStrings.decrypt("");
            public static final String constant20 = ObfuscatedStrings.decrypt("");
            public static final String constant21 = ObfuscatedStrings.decrypt("");
            public static final String constant22 = ObfuscatedStrings.decrypt("");
            public static final String constant23 = ObfuscatedStrings.decrypt("");
            public static final String constant24 = ObfuscatedStrings.decrypt("");
            public static final String constant25 = ObfuscatedStrings.decrypt("");
            public static final String constant26 = ObfuscatedStrings.decrypt("");
            public static final String constant27 = ObfuscatedStrings.decrypt("");
            public static final String constant28 = ObfuscatedStrings.decrypt("");
            public static final String constant29 = ObfuscatedStrings.decrypt("");
            public static final String constant30 = ObfuscatedStrings.decrypt("");
            public static final String constant31 = ObfuscatedStrings.decrypt("");
            public static final String constant32 = ObfuscatedStrings.decrypt("");
            public static final String constant33 = ObfuscatedStrings.decrypt("");
            public static final String constant34 = ObfuscatedStrings.decrypt("");
            public static final String constant35 = ObfuscatedStrings.decrypt("");
            public static final String constant36 = ObfuscatedStrings.decrypt("");
            public static final String constant37 = ObfuscatedStrings.decrypt("");
            public static final String constant38 = ObfuscatedStrings.decrypt("");
            public static final String constant39 = ObfuscatedStrings.decrypt("");
            public static final String constant40 = ObfuscatedStrings.decrypt("");
            public static final String constant41 = ObfuscatedStrings.decrypt("");
            public static final String constant42 = ObfuscatedStrings.decrypt("");
            public static final String constant43 = ObfuscatedStrings.decrypt("");
            public static final String constant44 = ObfuscatedStrings.decrypt("");
            public static final String constant45 = ObfuscatedStrings.decrypt("");
            public static final String constant46 = ObfuscatedStrings.decrypt("");
            public static final String constant47 = ObfuscatedStrings.decrypt("");
            public static final String constant48 = ObfuscatedStrings.decrypt("");
            public static final String constant49 = ObfuscatedStrings.decrypt("");
            public static final String constant50 = ObfuscatedStrings.decrypt("");
            public static final String constant51 = ObfuscatedStrings.decrypt("");
            public static final String constant52 = ObfuscatedStrings.decrypt("");
            public static final String constant53 = ObfuscatedStrings.decrypt("");
            /**
             * A field added after constant54 adds one more decrypt call at the end of this
             * interface's initialization, which runs after all existing ones.
             */
            public static final String constant54 = ObfuscatedStrings.decrypt("");
        }
    }

    public static interface GroupG {
        public static final String constant1 = ObfuscatedStrings.decrypt("");

        /**
         * Reading GroupGInner.constant4 still runs the decrypt calls for constant1 to constant3
         * first, in declaration order.
         */
        public static interface GroupGInner {
            public static final String constant1 = ObfuscatedStrings.decrypt("");
            public static final String constant2 = ObfuscatedStrings.decrypt("");
            public static final String constant3 = ObfuscatedStrings.decrypt("");
            public static final String constant4 = ObfuscatedStrings.decrypt("");
        }
    }

    /**
     * Unlike the other groups, GroupH has no nested interface. Its three fields are read as
     * GroupH.constant1 to GroupH.constant3 and are decrypted together when any one of them is
     * first read.
     */
    public static interface GroupH {
        public static final String constant1 = ObfuscatedStrings.decrypt("");
        public static final String constant2 = ObfuscatedStrings.decrypt("");
        public static final String constant3 = ObfuscatedStrings.decrypt("");
    }
}
