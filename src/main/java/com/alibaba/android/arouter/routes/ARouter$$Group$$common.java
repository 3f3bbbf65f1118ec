package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hello.mj.base.BaseWebViewActivity;
import com.hello.mj.ui.detail.ShortPlayActivity;

import java.util.Map;

/**
 * Routes of the group "common", in the form arouter-compiler generates. The numbers in the extras
 * maps are ARouter TypeKind ordinals (11 = OBJECT, a JSON string extra).
 */
public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/common/short_player", RouteMeta.build(RouteType.ACTIVITY, ShortPlayActivity.class, "/common/short_player", "common", new java.util.HashMap<String, Integer>(){{put("videoParams", 11);}}, -1, -2147483648));
    atlas.put("/common/webview", RouteMeta.build(RouteType.ACTIVITY, BaseWebViewActivity.class, "/common/webview", "common", new java.util.HashMap<String, Integer>(){{put("shareParams", 11);}}, -1, -2147483648));
  }
}
