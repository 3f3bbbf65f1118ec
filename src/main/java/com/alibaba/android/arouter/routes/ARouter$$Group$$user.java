package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hello.mj.ui.register.CompleteInfoActivity;
import com.hello.mj.ui.register.MyPersonaltyLabelsActivity;

import java.util.Map;

/**
 * Routes of the group "user", in the form arouter-compiler generates. The numbers in the extras
 * Loaded by ARouter the first time a path of this group is used.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/perfect_user_info", RouteMeta.build(RouteType.ACTIVITY, CompleteInfoActivity.class, "/user/perfect_user_info", "user", null, -1, -2147483648));
    atlas.put("/user/select_label", RouteMeta.build(RouteType.ACTIVITY, MyPersonaltyLabelsActivity.class, "/user/select_label", "user", null, -1, -2147483648));
  }
}
