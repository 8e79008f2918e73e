// Part of the stand-in for the Bigo service API: finds the message class a callback was declared for.
package sg.bigo.svcapi;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

final class ProtoTypes {

    private ProtoTypes() {
    }

    /**
     * The class bound to the first type parameter of base along obj's class chain, e.g.
     * PkCtrlNotify for a class extending PushListener&lt;PkCtrlNotify&gt;, also through generic
     * subclasses that pass their own parameter on. Null if it stays a type variable.
     */
    @SuppressWarnings("unchecked")
    static <E> Class<E> messageClass(Object obj, Class<?> base) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        for (Class<?> c = obj.getClass(); c != null && c != base; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (!(sup instanceof ParameterizedType)) {
                continue;
            }
            ParameterizedType p = (ParameterizedType) sup;
            Class<?> raw = (Class<?>) p.getRawType();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            Type[] args = p.getActualTypeArguments();
            for (int i = 0; i < vars.length; i++) {
                Type a = args[i];
                while (a instanceof TypeVariable && bound.containsKey(a)) {
                    a = bound.get(a);
                }
                bound.put(vars[i], a);
            }
        }
        Type t = bound.get(base.getTypeParameters()[0]);
        if (t instanceof ParameterizedType) {
            t = ((ParameterizedType) t).getRawType();
        }
        return t instanceof Class ? (Class<E>) t : null;
    }

    static <E> E newInstance(Class<E> clz) {
        if (clz == null) {
            return null;
        }
        try {
            Constructor<E> c = clz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clz.getName(), e);
        }
    }
}
