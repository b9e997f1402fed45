/*
 * Route path strings for the home module's pages, in ARouter's /group/name form, plus the path
 * that Service resolves to the IHomeService provider.
 */
package com.talvario.router.base;

public class HomeRouterConst extends RouterConst{

    public static final String HOME_CONSTRUCTION_PROJECT = "/home/constructionproject";
    public static final String HOME_CONSTRUCTION_MEAL = "/home/constructionmeal";
    public static final String HOME_BEISHU_MEAL = "/home/beishu";

    public static final String HOME_DESIGNER = "/home/main";
    public static final String HOME_MY_PROJECT = "/home/myproject";

    /**
     * This sits in its own /home_service group, apart from the /home page routes, and
     * Service.getHomeService builds its lookup from it.
     */
    public static final String HOME_SERVICE = "/home_service/home";

    public static final String HOME_CONSUMER_PROEJCT_LIST = "/home/consumerProjectList";
    public static final String HOME_CONSUMER_PROJECTDETAIL = "/home/consumerProjectDetail";
    public static final String HOME_CONSUMER_FREERESERVATION = "/home/freeReservation";

    public static final String HOME_NEW_PACKAGE = "/home/newpackage";

    public static final String HOME_PROTOTYPE = "/home/prototypeactivity";
}
