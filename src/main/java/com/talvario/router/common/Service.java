/*
 * Looks up the mall and home provider implementations through ARouter by their route paths and
 * casts them to their interfaces. A route bound to another type fails with ClassCastException.
 */
package com.talvario.router.common;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvario.router.base.HomeRouterConst;
import com.talvario.router.base.MallRouterConst;

public class Service {

    public static IMallService getMallService() {
        return (IMallService) ARouter.getInstance().build(MallRouterConst.MALL_SERVICE).navigation();
    }

    public static IHomeService getHomeService() {
        return (IHomeService) ARouter.getInstance().build(HomeRouterConst.HOME_SERVICE).navigation();
    }
}
