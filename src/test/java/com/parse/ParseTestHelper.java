package com.parse;

/** Lets each Robolectric test start Parse afresh: the app initializes it in every Application. */
public final class ParseTestHelper {
    public static void reset() {
        Parse.eventuallyQueue = null;
        Parse.destroy();
    }
}
