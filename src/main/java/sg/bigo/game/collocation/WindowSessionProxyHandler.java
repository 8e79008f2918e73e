/*
 * Invocation handler behind the window session proxy. Each call is forwarded to the original
 * session held in target, so a failing call returns invokeSafely's default value instead of
 * propagating.
 */
package sg.bigo.game.collocation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class WindowSessionProxyHandler implements InvocationHandler {
    final CollocationCompat.WindowSessionFix owner;
    final Object target;

    WindowSessionProxyHandler(CollocationCompat.WindowSessionFix windowSessionFix, Object obj) {
        this.owner = windowSessionFix;
        this.target = obj;
    }

    @Override
    public Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        return CollocationCompat.invokeSafely(method, this.target, objArr);
    }
}
