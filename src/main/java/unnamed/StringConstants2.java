/*
 * Holds public static string constants, each computed once when the class is initialized. text01
 * to text65 come from StringFog.decrypt called with two byte arrays, and text66 to text73 come
 * from StringTable getters. Because each value is set by a method call, it is not a compile-time
 * constant, and javac does not inline it into other classes.
 */
package unnamed;

import okhttp3.internal.connection.StringFog;

public final class StringConstants2 {

	/**
	 * The first access to any field here runs all 73 initializers in declaration order. If one of
	 * them throws, class initialization fails with ExceptionInInitializerError, and later accesses
	 * fail with NoClassDefFoundError.
	 */
	public static final String text01 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text02 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text03 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text04 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text05 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text06 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text07 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text08 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text09 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text10 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	@Deprecated
	public static final String text11 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text12 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text13 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text14 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text15 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text16 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text17 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text18 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text19 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text20 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text21 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text22 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text23 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text24 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text25 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text26 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text27 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text28 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text29 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text30 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text31 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text32 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text33 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text34 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text35 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text36 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text37 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text38 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text39 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text40 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text41 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text42 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text43 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text44 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text45 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text46 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text47 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text48 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text49 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text50 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text51 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text52 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text53 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text54 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text55 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text56 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text57 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text58 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text59 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text60 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text61 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text62 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text63 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text64 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	public static final String text65 = StringFog.decrypt(new byte[]{},
			new byte[]{});

	/**
	 * The StringTable getters are called in the order written, not in entry-number order, and
	 * StringTable is initialized at this point if it has not been already.
	 */
	public static final String text66 = StringTable.getEntry09();

	public static final String text67 = StringTable.getEntry12();

	public static final String text68 = StringTable.getEntry43();

	public static final String text69 = StringTable.getEntry15();

	public static final String text70 = StringTable.getEntry11();

	public static final String text71 = StringTable.getEntry16();

	public static final String text72 = StringTable.getEntry35();

	public static final String text73 = StringTable.getEntry47();
}
