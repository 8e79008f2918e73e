// Stand-in for the Bigo common library's StringBuilderPool (one reusable StringBuilder per thread).
package sg.bigo.common.text;

public final class StringBuilderPool {
    private static final ThreadLocal<StringBuilder> BUILDERS = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    private StringBuilderPool() {
    }

    /** This thread's builder, emptied; valid until the thread's next obtain. */
    public static StringBuilder obtain() {
        StringBuilder builder = BUILDERS.get();
        builder.setLength(0);
        return builder;
    }
}
