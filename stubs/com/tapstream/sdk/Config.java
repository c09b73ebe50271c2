// Stand-in for Tapstream's install-tracking configuration: holds the account name and secret.
package com.tapstream.sdk;

public class Config {

    final String account;
    final String secret;

    public Config(String account, String secret) {
        this.account = account;
        this.secret = secret;
    }
}
