package com.jalnelix.android.lib.protocol.thor;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

/**
 * Stand-in for the Thor library (the maker's, not available here). getService implements a
 * service interface with a proxy: a call reads the method's @ThorApi, hands its request object
 * to ThorServer by api name, turns the JSON answer into the callback's type argument with
 * fastjson and calls onSuccess or onFailure, then onFinished, on the main thread after the call
 * has returned.
 */
public class ThorManager {

    private static final ThorManager INSTANCE = new ThorManager();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static ThorManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                ThorApi api = method.getAnnotation(ThorApi.class);
                Type[] types = method.getGenericParameterTypes();
                Type resultType = ((ParameterizedType) types[types.length - 1]).getActualTypeArguments()[0];
                Object request = args.length > 1 ? args[0] : null;
                call(api.name(), request, resultType, (ThorCallback<Object>) args[args.length - 1]);
                return null;
            }
        });
    }

    private void call(final String api, final Object request, final Type resultType, final ThorCallback<Object> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(new ThorStatus(api), JSON.parseObject(ThorServer.answer(api, request), resultType));
                } catch (ThorException e) {
                    callback.onFailure(e);
                }
                callback.onFinished();
            }
        });
    }
}
