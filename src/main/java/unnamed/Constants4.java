/*
 * Holds named constants grouped into nested interfaces, each group a small set of int codes or
 * String values that other code reads by qualified name, such as Constants4.Codes8.nine. Every
 * field is implicitly public static final, so nothing here holds mutable state and no call order
 * is needed. The int fields are compile-time constants copied into each class that reads them,
 * while each String field is produced by a decrypt call when its own interface is first
 * initialized.
 */
package unnamed;

import java.io.File;

public interface Constants4 {

	/**
	 * Nested interfaces that declare their own textA and textB hide these two, so code inside
	 * Codes1 that writes plain textA gets Codes1.textA, not this field.
	 */
	String textA = ObfuscatedStrings.decrypt("");

	String textB = ObfuscatedStrings.decrypt("");
	/**
	 * File.separator is "/" on Unix-like systems and "\" on Windows; it is not a constant
	 * expression, so it is read when Constants4 initializes instead of being inlined into callers.
	 */
	String separator = File.separator;

	/**
	 * Initializing Constants4 does not initialize its nested interfaces; each one runs its decrypt
	 * calls only when one of its own String fields is first read.
	 */
	interface Codes1 {
		String textA = ObfuscatedStrings.decrypt("");

		String textB = ObfuscatedStrings.decrypt("");
	}

	interface Codes2 {
		/**
		 * Changing an int literal in any group means recompiling every class that reads it,
		 * because the value is copied into their bytecode; reading such a field also does not
		 * initialize the interface.
		 */
		int three = 3;
		int one = 1;
		int two = 2;
	}

	interface Codes3 {
		String textA = ObfuscatedStrings.decrypt("");

		String textB = ObfuscatedStrings.decrypt("");
	}

	interface Codes4 {
		int one = 1;
		int two = 2;
	}

	interface Codes5 {
		int three = 3;
		int one = 1;
		int two = 2;
	}

	interface Codes6 {
		int one = 1;
	}

	interface Codes7 {
		int three = 3;

		int one = 1;

		int two = 2;
	}

	/**
	 * The values are not contiguous: 1 to 6 and 9 are present, 7 and 8 are not, so a loop over 1
	 * to 9 would meet two unnamed codes.
	 */
	interface Codes8 {
		int three = 3;

		int six = 6;

		int five = 5;

		int four = 4;

		int one = 1;

		int nine = 9;

		int two = 2;
	}

	interface Codes9 {
		int three = 3;

		int twelve = 12;

		int eight = 8;

		int four = 4;

		int one = 1;

		int two = 2;
	}

	interface Codes10 {
		int three = 3;

		int six = 6;

		int five = 5;

		int four = 4;

		int one = 1;

		int twelve = 12;

		int two = 2;
	}

	interface Codes11 {
		int three = 3;

		int ten = 10;

		int nine = 9;

		int four = 4;

		int one = 1;

		int eight = 8;

		int two = 2;
	}

	interface Codes12 {
		int four = 4;

		int one = 1;

		int two = 2;
	}

	interface Codes13 {
		int four = 4;

		int twelve = 12;

		int nine = 9;

		int eight = 8;

		int one = 1;

		int two = 2;
	}

	interface Codes14 {
		int five = 5;

		int six = 6;

		int four = 4;

		int two = 2;

		int one = 1;

		int three = 3;

		@Deprecated
		int minusOne = -1;
	}

	interface Codes15 {
		int four = 4;

		int nine = 9;

		int eight = 8;

		int five = 5;

		int one = 1;

		int twelve = 12;

		int two = 2;
	}

	interface Codes16 {
		int eight = 8;

		int one = 1;

		int six = 6;
	}

	interface Codes17 {
		int four = 4;

		int one = 1;

		int two = 2;
	}

	interface Codes18 {
		int three = 3;

		int six = 6;

		int five = 5;

		int four = 4;

		int one = 1;

		int seven = 7;

		int two = 2;
	}

	interface Codes19 {
		String textC = ObfuscatedStrings.decrypt("");

		String textD = ObfuscatedStrings.decrypt("");

		String textA = ObfuscatedStrings.decrypt("");

		String textB = ObfuscatedStrings.decrypt("");
	}

	interface Codes20 {
		String textA = ObfuscatedStrings.decrypt("");

		String textB = ObfuscatedStrings.decrypt("");

		String textC = ObfuscatedStrings.decrypt("");
	}

	interface Codes21 {
		int three = 3;

		int four = 4;

		int one = 1;

		int two = 2;
	}

	interface Codes22 {
		/**
		 * This is the only group that contains 0; every other int group starts at 1 or higher.
		 */
		int zero = 0;

		int one = 1;
	}

	interface Codes23 {
		int four = 4;

		int eight = 8;

		int six = 6;

		int five = 5;

		int one = 1;

		int three = 3;
	}

	interface Codes24 {
		int one = 1;
	}

	interface Codes25 {
		int one = 1;
	}

	interface Codes26 {
		int three = 3;

		int four = 4;

		int one = 1;

		int two = 2;
	}

	interface Codes27 {
		int three = 3;

		int six = 6;

		int five = 5;

		int four = 4;

		int one = 1;

		int seven = 7;

		int two = 2;
	}

	interface Codes28 {
		int three = 3;

		int four = 4;

		int one = 1;

		int two = 2;
	}

	interface Codes29 {
		int three = 3;

		int six = 6;

		int five = 5;

		int four = 4;

		int one = 1;

		int two = 2;
	}

	interface Codes30 {
		int three = 3;

		int four = 4;

		int one = 1;

		int two = 2;
	}

	interface Codes31 {
		int thirteen = 13;

		int three = 3;

		int six = 6;

		int five = 5;

		int four = 4;

		int nine = 9;

		int twelve = 12;

		int one = 1;

		int eleven = 11;

		int seven = 7;

		int ten = 10;

		int two = 2;
	}

	interface Codes32 {
		int three = 3;

		int one = 1;

		int two = 2;
	}

	interface Codes33 {
		int three = 3;

		int seven = 7;

		int five = 5;

		int four = 4;

		int one = 1;

		int six = 6;

		int two = 2;
	}

	interface Codes34 {
		int three = 3;

		int six = 6;

		int five = 5;

		int four = 4;

		int one = 1;

		int two = 2;
	}

	interface Codes35 {
		int three = 3;

		int six = 6;

		int five = 5;

		int four = 4;

		int one = 1;

		int two = 2;
	}

	interface Codes36 {
		int three = 3;

		int six = 6;

		int five = 5;

		int four = 4;

		int one = 1;

		int two = 2;
	}

	interface Codes37 {
		int three = 3;

		int one = 1;

		int two = 2;
	}

	interface Codes38 {
		int one = 1;

		int two = 2;
	}

	interface Codes39 {
		int three = 3;

		int five = 5;

		int four = 4;

		int one = 1;

		int two = 2;
	}

	interface Codes40 {
		int eleven = 11;

		@Deprecated
		int three = 3;

		int five = 5;

		/**
		 * five2 repeats the value of five, so both cannot be case labels in one switch, because
		 * javac rejects the duplicate label.
		 */
		@Deprecated
		int five2 = 5;

		int four = 4;

		@Deprecated
		int seven = 7;

		int ten = 10;

		int one = 1;

		int nine = 9;

		int six = 6;

		int eight = 8;

		int two = 2;
	}

	interface Codes41 {
		int fourteen = 14;

		int thirteen = 13;

		@Deprecated
		int nine = 9;

		int six = 6;

		int five = 5;

		int four = 4;

		int eight = 8;

		int twelve = 12;

		int two = 2;

		int eleven = 11;

		@Deprecated
		int seven = 7;

		int ten = 10;

		/**
		 * Codes41 has no 1 and jumps from 15 to 18, leaving 16 and 17 undefined.
		 */
		int eighteen = 18;

		int fifteen = 15;

		int three = 3;
	}

	interface Codes42 {
		/**
		 * The highest value here is 29 but only 19 codes are defined, so an array indexed directly
		 * by these codes needs 30 slots, not 19.
		 */
		int twenty = 20;

		int seventeen = 17;

		int twentySeven = 27;

		int twentyFive = 25;

		int four = 4;

		int seven = 7;

		int six = 6;

		int twentyNine = 29;

		int five = 5;

		int eight = 8;

		int sixteen = 16;

		int one = 1;

		int fifteen = 15;

		int twentySix = 26;

		int twentyTwo = 22;

		int twelve = 12;

		int twentyThree = 23;

		int twentyOne = 21;

		int two = 2;
	}

	interface Codes43 {
		/**
		 * This group starts at 3 and has neither 1 nor 2.
		 */
		int twentyThree = 23;

		int six = 6;

		int twentyTwo = 22;

		int eight = 8;

		int seven = 7;

		int ten = 10;

		int thirteen = 13;

		int three = 3;

		int twelve = 12;

		int nine = 9;

		int eleven = 11;

		int five = 5;
	}

	interface Codes44 {
		/**
		 * If decrypt throws while Codes44 initializes, the first access fails with
		 * ExceptionInInitializerError and each later access gets NoClassDefFoundError.
		 */
		String textA = ObfuscatedStrings.decrypt("");

		String textB = ObfuscatedStrings.decrypt("");

		/**
		 * Although deprecated, textC is still computed together with the other fields, since all
		 * static initializers of an interface run in one pass in textual order.
		 */
		@Deprecated
		String textC = ObfuscatedStrings.decrypt("");

		String textD = ObfuscatedStrings.decrypt("");

		String textE = ObfuscatedStrings.decrypt("");

		String textF = ObfuscatedStrings.decrypt("");

		String textG = ObfuscatedStrings.decrypt("");

		String textH = ObfuscatedStrings.decrypt("");

		String textI = ObfuscatedStrings.decrypt("");

		String textJ = ObfuscatedStrings.decrypt("");

		String textK = ObfuscatedStrings.decrypt("");

		String textL = ObfuscatedStrings.decrypt("");

		String textM = ObfuscatedStrings.decrypt("");

		String textN = ObfuscatedStrings.decrypt("");

		String textO = ObfuscatedStrings.decrypt("");

		String textP = ObfuscatedStrings.decrypt("");

		String textQ = ObfuscatedStrings.decrypt("");

		String textR = ObfuscatedStrings.decrypt("");

		String textS = ObfuscatedStrings.decrypt("");

		String textT = ObfuscatedStrings.decrypt("");

		String textU = ObfuscatedStrings.decrypt("");

		String textV = ObfuscatedStrings.decrypt("");

		String textW = ObfuscatedStrings.decrypt("");

		String textX = ObfuscatedStrings.decrypt("");

		String textY = ObfuscatedStrings.decrypt("");

		String textZ = ObfuscatedStrings.decrypt("");

		String textAA = ObfuscatedStrings.decrypt("");
	}

	interface Codes45 {
		/**
		 * Codes45 and Codes46 reuse the names textA and textB, but each pair is a separate field
		 * set that initializes on its own.
		 */
		String textA = ObfuscatedStrings.decrypt("");

		String textB = ObfuscatedStrings.decrypt("");
	}

	interface Codes46 {
		String textA = ObfuscatedStrings.decrypt("");

		String textB = ObfuscatedStrings.decrypt("");
	}

	interface Codes47 {
		/**
		 * The 18 fields here are computed top to bottom, so a failure in an early decrypt call
		 * leaves the whole interface unusable.
		 */
		String textA = ObfuscatedStrings.decrypt("");

		String textB = ObfuscatedStrings.decrypt("");

		String textC = ObfuscatedStrings.decrypt("");

		String textD = ObfuscatedStrings.decrypt("");

		String textE = ObfuscatedStrings.decrypt("");

		String textF = ObfuscatedStrings.decrypt("");

		String textG = ObfuscatedStrings.decrypt("");

		String textH = ObfuscatedStrings.decrypt("");

		String textI = ObfuscatedStrings.decrypt("");

		String textJ = ObfuscatedStrings.decrypt("");

		String textK = ObfuscatedStrings.decrypt("");

		String textL = ObfuscatedStrings.decrypt("");

		String textM = ObfuscatedStrings.decrypt("");

		String textN = ObfuscatedStrings.decrypt("");

		String textO = ObfuscatedStrings.decrypt("");

		String textP = ObfuscatedStrings.decrypt("");

		String textQ = ObfuscatedStrings.decrypt("");

		String textR = ObfuscatedStrings.decrypt("");
	}
}
