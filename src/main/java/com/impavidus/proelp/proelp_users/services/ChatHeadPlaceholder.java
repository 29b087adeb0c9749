/*
 * Declares an empty package-private class with no fields or methods.
 */
package main.java.com.impavidus.proelp.proelp_users.services;

class ChatHeadPlaceholder {
}
