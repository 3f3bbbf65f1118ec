package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hello.mj.ui.main.MainNewActivity;

import java.util.Map;

/**
 * Routes of the group "home", in the form arouter-compiler generates. The numbers in the extras
 * Loaded by ARouter the first time a path of this group is used.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/main", RouteMeta.build(RouteType.ACTIVITY, MainNewActivity.class, "/home/main", "home", null, -1, -2147483648));
  }
}
