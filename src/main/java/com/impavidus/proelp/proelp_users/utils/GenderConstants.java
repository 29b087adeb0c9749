/*
 * Gender strings "male" and "female", typed as CharSequence.
 */
package main.java.com.impavidus.proelp.proelp_users.utils;

public class GenderConstants {
    public static final CharSequence
            MALE = "male",
            FEMALE = "female";
}
