/*
 * Three length units, declared in ordinal order cm, feet, m.
 */
package main.java.com.impavidus.proelp.proelp_users.model.health;

public enum LengthUnit {

    cm, feet, m
}
