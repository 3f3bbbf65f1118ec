package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hello.mj.ui.chat.ChatActivity;

import java.util.Map;

/**
 * Routes of the group "chat", in the form arouter-compiler generates. The numbers in the extras
 * maps are ARouter TypeKind ordinals (11 = OBJECT, a JSON string extra).
 */
public class ARouter$$Group$$chat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/chat/chat", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/chat/chat", "chat", new java.util.HashMap<String, Integer>(){{put("chatParams", 11);}}, -1, -2147483648));
  }
}
