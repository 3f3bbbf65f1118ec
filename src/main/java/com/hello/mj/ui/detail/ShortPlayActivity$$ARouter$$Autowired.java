/*
 * Fills ShortPlayActivity.params from the launching intent. inject looks up ARouter's
 * SerializationService and, when one is available, parses the videoParams string extra into a
 * MessageParams.ShortVideoParams. Without the service the field is left unchanged and only an
 * error is logged.
 */
package com.hello.mj.ui.detail;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.MessageParams;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShortPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is fetched again on every inject call and overwrites the stored field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShortPlayActivity substitute = (ShortPlayActivity)target;
    if (null != serializationService) {
      substitute.params = serializationService.parseObject(substitute.getIntent().getStringExtra("videoParams"), new TypeWrapper<MessageParams.ShortVideoParams>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'videoParams' in class 'ShortPlayActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
