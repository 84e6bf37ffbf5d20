package de.zaltatia.minewacheroleplaymod.util;

/**
 * Switches for parts that depend on other mods or libraries being present at run time.
 */
public class FeatureFlags {
	/** DynamX, whose classes the vehicle commands load by name. */
	public static final boolean VEHICLES_ENABLED = isPresent("fr.dynamx.common.contentpack.DynamXObjectLoaders");
	/** The MySQL JDBC driver. */
	public static final boolean MYSQL_ENABLED = isPresent("com.mysql.cj.jdbc.Driver");
	public static final boolean ACS_GUIS_ENABLED = true;

	private static boolean isPresent(String className) {
		try {
			Class.forName(className, false, FeatureFlags.class.getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
