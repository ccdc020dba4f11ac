package com.novell.beans.NWIDirUsrGrp;

/**
 * The interface NWSearchScope consists of static final ints that define the
 * scope of the search operations of this package.
 * <p>
 * Typically,  one of the constants in this interface is passed as an argument to
 * a search method.
 */
public interface NWSearchScope{

	/**
	 * Search only the object named by the search base DN.
	 */
	public static final int ugSearchBase = 0;

	/**
	 * Search only the children the search base object.
	 * The search base object itself is excluded from results.
	 */
	public static final int ugSearchSubordinates = 1;

	/**
	 * Search the search base and all entries below it.
	 */
	public static final int ugSearchSubtree = 2;

}
