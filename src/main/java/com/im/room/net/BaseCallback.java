/*
 * Base Kalle callback whose success type comes from the subclass's generic argument and whose
 * failure type is always HttpEntity, matching what GsonConverter places in the failed slot; every
 * lifecycle hook is an empty default for subclasses to override.
 */
package com.im.room.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.yanzhenjie.kalle.simple.Callback;

public abstract class BaseCallback<T> extends Callback<T, HttpEntity> {


    /**
     * Reads the type argument from the direct generic superclass, so new BaseCallback<Foo>(){}
     * yields Foo; a subclass that does not directly supply a type argument has no
     * ParameterizedType superclass and the cast throws.
     */
    @Override
    public Type getSucceed() {
        Type superclass = this.getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) superclass;
        return parameterizedType.getActualTypeArguments()[0];
    }

    @Override
    public Type getFailed() {
        return HttpEntity.class;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onResponse(Response<T, HttpEntity> response) {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onCancel() {

    }
}
