/*
 * Invocation handler behind the input method service proxy. Each call is forwarded to the real
 * service held in target, never to the proxy argument, and an exception from that call turns into
 * invokeSafely's default value.
 */
package sg.bigo.game.collocation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class InputMethodProxyHandler implements InvocationHandler {
    final CollocationCompat.InputMethodFix owner;
    final Object target;

    InputMethodProxyHandler(CollocationCompat.InputMethodFix inputMethodFix, Object obj) {
        this.owner = inputMethodFix;
        this.target = obj;
    }

    @Override
    public Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        return CollocationCompat.invokeSafely(method, this.target, objArr);
    }
}
