/*
 * Two gender values; their declared order gives ordinals 0 and 1.
 */
package main.java.com.impavidus.proelp.proelp_users.model.general;

public enum Gender {
    male, female;
}
