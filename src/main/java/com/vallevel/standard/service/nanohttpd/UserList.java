/*
 * Thread-safe list of logged-in users. Each lookup iterates a snapshot and returns the first match
 * or null.
 */
package com.vallevel.standard.service.nanohttpd;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The users logged in to the service.
 */
public class UserList extends CopyOnWriteArrayList<User> {

    public User findById(String id) {
        for (User user : this) {
            // Ids match ignoring case, while tokens must match exactly.
            if (user.getId().equalsIgnoreCase(id)) return user;
        }
        return null;
    }

    public User findByToken(String token) {
        for (User user : this) {
            if (user.getToken().equals(token)) return user;
        }
        return null;
    }
}
