/*
 * Runtime cast checks for Kotlin code. Before casting, they test whether an object may be treated
 * as a mutable list, or whether it is a function of a given arity. A failed check ends in a
 * ClassCastException that names the object's class and the expected type. That exception is passed
 * to Intrinsics.sanitizeStackTrace with this class's name and then thrown. h, i and g never return
 * normally, so code placed after a call to them runs only when the check passed.
 */
package kotlin.jvm.internal

import kotlin.jvm.functions.*
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableList

open class n_2 {
    companion object {
        // Read-only Kotlin collections cannot be used as mutable lists
        @JvmStatic
        fun a(o: Any?): MutableList<Any?>? {
            // Any object carrying KMappedMarker but not KMutableList is rejected before the cast, because such an
            // object may also be a java.util.List and the cast in c alone would accept it.
            if (o is KMappedMarker && o !is KMutableList) {
                // h always ends by throwing, so such an object never reaches the cast in c.
                h(o, "kotlin.collections.MutableList")
            }
            return c(o)
        }

        // Checks that a non-null object is a function with the given arity
        @JvmStatic
        fun b(o: Any?, i: Int): Any? {
            // Null passes through unchanged. Example: a two-argument lambda checked with i = 1
            // gets arity 2 from d, fails, and throws with the message naming
            // kotlin.jvm.functions.Function1.
            if (o != null && !e(o, i)) {
                h(o, "kotlin.jvm.functions.Function$i")
            }
            return o
        }

        @JvmStatic
        fun c(o: Any?): MutableList<Any?>? {
            // Null succeeds as the nullable type and is returned as null; the element type is
            // erased, so only the list type itself is checked at runtime.
            return try {
                @Suppress("UNCHECKED_CAST")
                o as MutableList<Any?>?
            } catch (e1: ClassCastException) {
                // g throws by itself, so the outer throw is never reached.
                throw g(e1)
            }
        }

        // Returns the arity of a function object, or -1 if it is not one
        @JvmStatic
        fun d(function: Any?): Int {
            // FunctionBase is checked first, so its declared arity wins. Otherwise the first
            // matching interface, tried from Function0 up to Function22, decides, and an object
            // implementing several of them reports the lowest count.
            if (function is FunctionBase<*>) {
                return function.arity
            }
            if (function is Function0<*>) {
                return 0
            }
            if (function is Function1<*, *>) {
                return 1
            }
            if (function is Function2<*, *, *>) {
                return 2
            }
            if (function is Function3<*, *, *, *>) {
                return 3
            }
            if (function is Function4<*, *, *, *, *>) {
                return 4
            }
            if (function is Function5<*, *, *, *, *, *>) {
                return 5
            }
            if (function is Function6<*, *, *, *, *, *, *>) {
                return 6
            }
            if (function is Function7<*, *, *, *, *, *, *, *>) {
                return 7
            }
            if (function is Function8<*, *, *, *, *, *, *, *, *>) {
                return 8
            }
            if (function is Function9<*, *, *, *, *, *, *, *, *, *>) {
                return 9
            }
            if (function is Function10<*, *, *, *, *, *, *, *, *, *, *>) {
                return 10
            }
            if (function is Function11<*, *, *, *, *, *, *, *, *, *, *, *>) {
                return 11
            }
            if (function is Function12<*, *, *, *, *, *, *, *, *, *, *, *, *>) {
                return 12
            }
            if (function is Function13<*, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
                return 13
            }
            if (function is Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
                return 14
            }
            if (function is Function15<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
                return 15
            }
            if (function is Function16<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
                return 16
            }
            if (function is Function17<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
                return 17
            }
            if (function is Function18<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
                return 18
            }
            if (function is Function19<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
                return 19
            }
            if (function is Function20<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
                return 20
            }
            if (function is Function21<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
                return 21
            }
            return if (function is Function22<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
                22
            } else {
                -1
            }
        }

        @JvmStatic
        fun e(o: Any?, i: Int): Boolean {
            // Both conditions must hold: the object carries the kotlin.Function marker, and its
            // arity from d equals i.
            return o is kotlin.Function<*> && d(o) == i
        }

        private fun <T : Throwable> f(e1: T): T {
            // Passes the exception to Intrinsics.sanitizeStackTrace with this class's name, which
            // changes its stack trace in place; the same object is returned.
            Intrinsics.sanitizeStackTrace(e1, n_2::class.java.name)
            return e1
        }

        @JvmStatic
        fun g(e1: ClassCastException): ClassCastException {
            f(e1)
            // The return type lets callers write throw g(e), but the method always throws before
            // returning.
            throw e1
        }

        @JvmStatic
        fun h(o: Any?, s1: String?) {
            // Example: a String object gives the message "java.lang.String cannot be cast to
            // kotlin.collections.MutableList".
            i((if (o == null) "null" else o.javaClass.name) + " cannot be cast to " + s1)
        }

        @JvmStatic
        fun i(s1: String?) {
            // The message becomes a new ClassCastException, which g then throws.
            g(ClassCastException(s1))
        }
    }
}
