// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

/** The one place each part's handler is registered: one line per part. */
final class Handlers {

    private Handlers() {
    }

    static void registerAll(Routes routes) {
        new FoundationHandler().register(routes);
        new HomeHandler().register(routes);
        new MaterialHandler().register(routes);
        new LessonHandler().register(routes);
        new CasesHandler().register(routes);
        new ValriNorHandler().register(routes);
        new SharedWebHandler().register(routes);
        new SharedPushHandler().register(routes);
        new SharedReactHandler().register(routes);
        new SharedImHandler().register(routes);
        new SsoHandler().register(routes);
        new OwnerHandler().register(routes);
        new DesignerHandler().register(routes);
        new MallHandler().register(routes);
        new MallPluginHandler().register(routes);
        new ValriNorArHandler().register(routes);
    }
}
