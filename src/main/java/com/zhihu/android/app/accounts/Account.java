/*
 * Jackson reads and writes it as two properties, token and people, and ignores unknown properties
 * in a stored file.
 */
package com.zhihu.android.app.accounts;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Token;

// A signed-in account (a guest too): its token and its person.
@JsonIgnoreProperties(ignoreUnknown = true)
public class Account {
    @JsonProperty("token")
    private Token token;

    @JsonProperty("people")
    private People people;

    /**
     * Jackson needs this no-argument constructor to read an account back.
     */
    public Account() {
    }

    public Account(Token token, People people) {
        this.token = token;
        this.people = people;
    }

    public Token getToken() {
        return token;
    }

    public People getPeople() {
        return people;
    }

    @JsonIgnore
    public String getUid() {
        return token != null ? token.uid : null;
    }

    @JsonIgnore
    public long getUserId() {
        return token != null ? token.userId : 0;
    }

    @JsonIgnore
    public String getPeopleId() {
        return people != null ? people.id : null;
    }

    @JsonIgnore
    public String getAccessToken() {
        return token != null ? token.accessToken : null;
    }
}
