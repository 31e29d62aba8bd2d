package com.quadevan.scaishop;

import shopserver.ShopServer;

/** One replacement shop server per test JVM: Constants.SERVERIP is read once, from the setting below. */
public class TestServer {
    public static ShopServer server;

    public static synchronized String url() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("scaishop.server", server.baseUrl());
        }
        return server.baseUrl();
    }
}
