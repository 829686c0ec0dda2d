// Stand-in for the recruit REST server: account endpoints.
package com.zentero.cn.recruit.server;

class AccountRoutes {
    static void register(StandInServer server) {
    }
}
