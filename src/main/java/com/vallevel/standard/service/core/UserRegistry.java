package com.vallevel.standard.service.core;

import com.vallevel.standard.service.database.contract.UserInfo;
import com.vallevel.standard.service.nanohttpd.User;
import com.vallevel.standard.service.nanohttpd.UserList;

import java.util.UUID;

/**
 * The users logged in to the service, found by id or by the token their requests carry.
 */
public class UserRegistry {
    /**
     * One registry for the whole process.
     */
    private static final UserRegistry instance = new UserRegistry();
    private final UserList users = new UserList();

    public static UserRegistry getInstance() {
        return instance;
    }

    /** Logs the account in with a new token, in place of an earlier login of the same user. */
    public User login(UserInfo account) {
        // One entry per user id: a new login drops the old entry, so the old token stops matching.
        User old = users.findById(account.getId());
        if (old != null) users.remove(old);
        // Each login gets a fresh random UUID token.
        User user = new User(account.getId(), account.getRoles(), UUID.randomUUID().toString());
        users.add(user);
        return user;
    }

    public User getUser(String userId) {
        return userId == null ? null : users.findById(userId);
    }

    public User findByToken(String token) {
        return token == null ? null : users.findByToken(token);
    }
}
