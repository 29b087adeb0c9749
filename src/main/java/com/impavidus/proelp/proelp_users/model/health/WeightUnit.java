/*
 * Three weight unit names, in ordinal order kg, lbs, pounds.
 */
package main.java.com.impavidus.proelp.proelp_users.model.health;

public enum WeightUnit {
    kg, lbs, pounds
}
