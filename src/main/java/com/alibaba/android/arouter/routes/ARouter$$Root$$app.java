package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the app module, in the form arouter-compiler generates: one group class per
 * first path segment. Registered by unnamed.Navigator (and found by ARouter's dex scan on a
 * device).
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("chat", ARouter$$Group$$chat.class);
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("service", ARouter$$Group$$service.class);
    routes.put("user", ARouter$$Group$$user.class);
  }
}
