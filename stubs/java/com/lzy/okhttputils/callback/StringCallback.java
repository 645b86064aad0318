// Stand-in for lzy's okhttputils StringCallback: receives a request's body as text on the main
// thread; failures go to onError, which does nothing unless overridden.
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    public abstract void onSuccess(String s, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    /** No cache is kept here, so this is never called; it is the hook callers may override. */
    public void onCacheError(Call call, Exception e) {
    }
}
