package com.belnotix.real_cash;

public class Constants {
    // The action of the app's own connectivity broadcast, sent by InternetConnection
    public static final String broadcastString = "com.belnotix.real_cash.ONLINE_STATUS";
}
