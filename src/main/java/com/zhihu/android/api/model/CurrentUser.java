/*
 * Parses the lock-state JSON; any key outside the three mapped here is ignored.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The signed-in account's lock state: an unlock ticket (valid lockIn seconds) or the challenges
 * that get one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrentUser {

    @JsonProperty("unlock_ticket")
    public String unlockTicket;

    /**
     * A long; it stays 0 when the key is absent.
     */
    @JsonProperty("lock_in")
    public long lockIn;

    /**
     * Null when the key is absent, so check it before iterating.
     */
    @JsonProperty("challenges")
    public ArrayList<Challenge> challenges;
}
