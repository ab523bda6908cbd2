/*
 * A process-wide singleton that keeps the current Account in memory and mirrors it to account.json
 * in the app's files directory. initialize must run first: it loads the file and registers this
 * object as the AccountHolder in ServiceRegistry, and saveAccount refuses to write before it has
 * run. Readers take one snapshot of the volatile field, so a save or removal running at the same
 * time cannot change the account partway through a check.
 */
package com.zhihu.android.app.accounts;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zhihu.android.accountapi.AccountHolder;
import com.zhihu.android.api.model.People;
import com.zhihu.android.module.ServiceRegistry;

import java.io.File;
import java.io.IOException;

/**
 * Holds the account (a guest's too) and keeps it in a file, so the token is kept across restarts.
 */
public class AccountManager implements AccountHolder {
    private static final String USER_TYPE_GUEST = "guest";
    private static final AccountManager INSTANCE = new AccountManager();

    /**
     * Unknown fields in the file are skipped rather than failing the read.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private File file;
    private volatile Account account;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    // Reads the saved account, if any.
    public synchronized void initialize(Context context) {
        file = new File(context.getApplicationContext().getFilesDir(), "account.json");
        // Reset first, so a missing or unreadable file leaves no account, which isGuest counts as
        // a guest.
        account = null;
        if (file.exists()) {
            try {
                account = mapper.readValue(file, Account.class);
            } catch (IOException e) {
                // A failed read is only logged, and start-up goes on with no account.
                e.printStackTrace();
            }
        }
        ServiceRegistry.register(AccountHolder.class, this);
    }

    @Override
    public boolean isSignedIn() {
        Account current = account;
        return current != null && !TextUtils.isEmpty(current.getAccessToken());
    }

    /**
     * isSignedIn checks only the token, so an account with a token whose person has user type
     * guest is both signed in and a guest.
     */
    public boolean isGuest() {
        Account current = account;
        return current == null || TextUtils.isEmpty(current.getAccessToken()) || current.getPeople() == null
                || USER_TYPE_GUEST.equals(current.getPeople().userType);
    }

    @Override
    public Account getAccount() {
        return account;
    }

    public synchronized void saveAccount(Account account) throws IOException {
        if (file == null) {
            throw new IOException("AccountManager is not initialized");
        }
        // The file is written before the field, so if writing throws, memory still holds the
        // previous account.
        mapper.writeValue(file, account);
        this.account = account;
    }

    // Forgets the account and its file.
    public synchronized void removeAccount() {
        account = null;
        // A file that cannot be deleted now is queued for deletion when the JVM exits; memory is
        // cleared either way.
        if (file != null && file.exists() && !file.delete()) {
            file.deleteOnExit();
        }
    }

    public boolean isCurrentUser(String peopleId) {
        Account current = account;
        // An empty peopleId never matches, even when the account has no people id either;
        // TextUtils.equals also copes with a null id.
        return current != null && !TextUtils.isEmpty(peopleId) && TextUtils.equals(peopleId, current.getPeopleId());
    }

    public boolean isCurrentPeople(People people) {
        return people != null && isCurrentUser(people.id);
    }
}
