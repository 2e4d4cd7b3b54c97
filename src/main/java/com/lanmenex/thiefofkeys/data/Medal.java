/*
 * Integer medal identifiers, such as GOLD passed to Acts.getRecordTime.
 */
package com.lanmenex.thiefofkeys.data;

public class Medal {

    public static final int GOLD = 1;
    public static final int SILVER  = 2;
    public static final int BRONZE = 3;
    public static final int UNBLOCK_SKELETON = 12;
}
