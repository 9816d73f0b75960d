// Stands in for the Facebook SDK's Profile: the signed-in user's profile; a change is told to every ProfileTracker.
package com.facebook;

public final class Profile {
    private static Profile current;
    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        if (old != profile) {
            for (ProfileTracker tracker : ProfileTracker.TRACKING) {
                tracker.onCurrentProfileChanged(old, profile);
            }
        }
    }
}
